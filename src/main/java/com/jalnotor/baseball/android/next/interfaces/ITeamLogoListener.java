package com.jalnotor.baseball.android.next.interfaces;

/**
 * Picks a team logo.
 */
public interface ITeamLogoListener {

    /**
     * @param position the index of the logo in the list
     */
    void onTeamLogoSelected(int position);
}
