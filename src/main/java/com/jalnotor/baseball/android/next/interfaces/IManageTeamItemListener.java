package com.jalnotor.baseball.android.next.interfaces;

/**
 * Clicks in the team management menu.
 */
public interface IManageTeamItemListener {

    void onItemClick(int position);
}
