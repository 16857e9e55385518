package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.SportsTeamStats;

/**
 * Standings row of a baseball team.
 */
public class BaseballTeamStats extends SportsTeamStats {

    public BaseballTeamStats() {
    }

    public BaseballTeamStats(String teamId) {
        super(teamId);
    }
}
