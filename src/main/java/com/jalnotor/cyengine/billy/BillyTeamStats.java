package com.jalnotor.cyengine.billy;

/**
 * A team's record as an article quotes it.
 */
public class BillyTeamStats {

    private final int wins;
    private final int loses;

    public BillyTeamStats(int wins, int loses) {
        this.wins = wins;
        this.loses = loses;
    }

    public int getWins() {
        return wins;
    }

    public int getLoses() {
        return loses;
    }
}
