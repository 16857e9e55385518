package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.baseball.BaseballPlayer;

/**
 * Clicks on a player in a ranking.
 */
public interface IPlayerListener {

    void onPlayerClick(BaseballPlayer player);
}
