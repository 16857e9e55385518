package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.cyengine.models.GameDay;

/**
 * Clicks on a game of a scoreboard.
 */
public interface IScoreboardListener {

    /**
     * @param gameDay the day the game belongs to
     */
    void onScoreboardClick(GameDay gameDay, GameScore gameScore);
}
