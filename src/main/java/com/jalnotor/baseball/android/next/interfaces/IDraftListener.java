package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.SportsPlayer;

/**
 * Clicks on a prospect in the draft lists.
 */
public interface IDraftListener {

    /**
     * @param position the row of the player in the list
     */
    void onPlayerClick(SportsPlayer player, int position);

    /**
     * Called when the university of the player is tapped.
     */
    void onUniversityClick(SportsPlayer player, int position);
}
