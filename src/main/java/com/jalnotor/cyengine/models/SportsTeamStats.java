package com.jalnotor.cyengine.models;

import java.io.Serializable;

/**
 * Season record of one team: regular season, playoffs and current streak.
 */
public class SportsTeamStats implements Serializable {

    /**
     * Streak before the first game. It reads as no streak ("W3" and "L1" come later).
     */
    private static final String NO_STREAK = "-";

    private String teamId;
    private int wins;
    private int loses;
    private int playoffsWins;
    private int playoffsLoses;
    private String streak = NO_STREAK;

    public SportsTeamStats() {
    }

    public SportsTeamStats(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public int getPlayoffsWins() {
        return playoffsWins;
    }

    public void setPlayoffsWins(int playoffsWins) {
        this.playoffsWins = playoffsWins;
    }

    public int getPlayoffsLoses() {
        return playoffsLoses;
    }

    public void setPlayoffsLoses(int playoffsLoses) {
        this.playoffsLoses = playoffsLoses;
    }

    public String getStreak() {
        return streak;
    }

    public void setStreak(String streak) {
        this.streak = streak;
    }

    /**
     * Regular season winning percentage, 0.0 before the first game.
     */
    public double getPercentage() {
        int games = wins + loses;
        return games == 0 ? 0.0 : (double) wins / games;
    }

    /**
     * Clears the whole record for a new season.
     */
    public void reinitStats() {
        wins = 0;
        loses = 0;
        streak = NO_STREAK;
        reinitPlayoffsStats();
    }

    /**
     * Clears the playoff series record, between two rounds.
     */
    public void reinitPlayoffsStats() {
        playoffsWins = 0;
        playoffsLoses = 0;
    }
}
