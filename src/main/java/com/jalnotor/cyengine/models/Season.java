package com.jalnotor.cyengine.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * State of a season. Day loop: the day's game is played, prepareToFinishDay() is called, then the
 * subclass finishes the day and moves currentDay on. The regular season (seasonType 0) is
 * followed by the playoffs (seasonType 1: semi-finals, then the final) and by the offseason.
 */
public abstract class Season implements Serializable {

    private static final int SEASON_TYPE_REGULAR = 0;
    private static final int SEASON_TYPE_PLAYOFFS = 1;
    /**
     * Draft day of the regular season.
     */
    private static final int DRAFT_DAY = 60;
    /**
     * Last regular season day on which trades are allowed.
     */
    private static final int TRADE_DEADLINE_DAY = 43;

    protected String id = UUID.randomUUID().toString();
    /**
     * Index into listGamedaysIds, starting at 0.
     */
    protected int currentDay;
    /**
     * 0 for the regular season, 1 for the playoffs.
     */
    protected int seasonType;
    protected boolean arePlayoffsFinished;
    /**
     * 1 for the semi-finals, 2 for the final.
     */
    protected int currentPlayoffsStep;
    protected int playoffsDay;
    protected String playoffsChampionTeamId;
    /**
     * The four seeds of the semi-finals.
     */
    protected List<String> listPlayoffsTeamIds = new ArrayList<>();
    /**
     * The two finalists.
     */
    protected List<String> listPlayoffsFinaleTeamIds = new ArrayList<>();
    /**
     * Game day ids in calendar order; playoff days come after the regular season ones.
     */
    protected List<String> listGamedaysIds = new ArrayList<>();
    protected boolean hasToFinishDay;
    protected int offseasonDay;
    protected boolean offseason;
    protected boolean hasDraftedPlayers;

    public String getId() {
        return id;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public int getPlayoffsDay() {
        return playoffsDay;
    }

    public int getOffseasonDay() {
        return offseasonDay;
    }

    public boolean getHasToFinishDay() {
        return hasToFinishDay;
    }

    public List<String> getListPlayoffsTeamIds() {
        return listPlayoffsTeamIds;
    }

    public List<String> getListPlayoffsFinaleTeamIds() {
        return listPlayoffsFinaleTeamIds;
    }

    public List<String> getListGamedaysIds() {
        return listGamedaysIds;
    }

    public boolean isOffseason() {
        return offseason;
    }

    public void setOffseason(boolean offseason) {
        this.offseason = offseason;
    }

    public boolean isInPlayoffs() {
        return seasonType == SEASON_TYPE_PLAYOFFS;
    }

    /**
     * Trades are open during the offseason and in the regular season up to the deadline.
     */
    public boolean areTradesOpen() {
        return offseason || (!isInPlayoffs() && currentDay <= TRADE_DEADLINE_DAY);
    }

    public int getDraftDay() {
        return DRAFT_DAY;
    }

    /**
     * The draft opens on draft day and stays open until the user has drafted.
     */
    public boolean isDraftOpen() {
        return !offseason && currentDay >= DRAFT_DAY && !hasDraftedPlayers;
    }

    public void setHasDraftedPlayers(boolean hasDraftedPlayers) {
        this.hasDraftedPlayers = hasDraftedPlayers;
    }

    /**
     * Marks the current day as played, to be finished.
     */
    public void prepareToFinishDay() {
        hasToFinishDay = true;
    }

    /**
     * @return 1 for the champion, 2 for the other finalist, 3 for a semi-finalist and 0 for a
     * team out of the playoffs
     */
    public int getTeamPlayoffsRanking(String teamId) {
        if (teamId.equals(playoffsChampionTeamId)) {
            return 1;
        } else if (listPlayoffsFinaleTeamIds.contains(teamId)) {
            return 2;
        } else if (listPlayoffsTeamIds.contains(teamId)) {
            return 3;
        }
        return 0;
    }

    /**
     * Starts a brand-new season on its first day.
     */
    public void startSeason() {
        resetSeason();
        offseason = false;
        offseasonDay = 0;
    }

    /**
     * Brings the season back to its first day for the next year, keeping its id. Its game days
     * have been deleted before and are generated again after.
     */
    public void restartSeason(Context context) {
        resetSeason();
    }

    private void resetSeason() {
        currentDay = 0;
        seasonType = SEASON_TYPE_REGULAR;
        arePlayoffsFinished = false;
        currentPlayoffsStep = 0;
        playoffsDay = 0;
        playoffsChampionTeamId = null;
        listPlayoffsTeamIds.clear();
        listPlayoffsFinaleTeamIds.clear();
        hasToFinishDay = false;
        hasDraftedPlayers = false;
    }

    public abstract boolean isSeasonComplete();

    public abstract void addNewTeam(SportsTeam team);

    public abstract SportsTeam getTeamById(String id);

    public abstract void saveGamedays();

    public abstract void generateGameDayForDay(int day);

    public abstract int getDaysInSeason();
}
