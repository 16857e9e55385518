package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.SportsTeam;

/**
 * Clicks on a team. Java, so that Kotlin implementers may take the team as nullable or not.
 */
public interface ITeamListener {

    void onTeamClick(SportsTeam team);

    void onTeamLongClick(SportsTeam team);
}
