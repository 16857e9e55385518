/*
 * Keeps the player's persisted progress: team and season ids, a season counter, the story chapter,
 * the last plot and rival message ids sent, earned award titles, and challenge ids split across
 * in-progress, waiting and finished lists. The season counter and chapter start at 1, and both
 * message ids start at -1 until set. The list getters return the live lists, so callers that
 * change them change the saved state directly.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.IPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This player can be considered as the MODEL of the Player. It holds all data that will be persisted
 * in the save and only this data.
 */
public class Player implements IPlayer, Serializable {

    private int seasonsCount = 1;
    private String playerTeamId;
    private String currentSeasonId;

    private int currentChapter = 1;
    private int lastSentPlotMessageId = -1;

    private int lastSentRivalMessageId = -1;

    private List<Integer> listPlayerTitles = new ArrayList<>();

    private List<Integer> listChallengesInProgress = new ArrayList<>();
    private List<Integer> listWaitingChallenges = new ArrayList<>();
    private List<Integer> listFinishedChallenges = new ArrayList<>();

    public Player() {
    }

    /**
     * Casting to Integer calls List.remove(Object), which removes the first matching value;
     * passing the int would remove by index instead. An id absent from a list is ignored, and the
     * finished list is left as it is.
     */
    public void removeChallengeInProgress(int id) {
        listChallengesInProgress.remove((Integer) id);
        listWaitingChallenges.remove((Integer) id);
    }

    /**
     * Duplicates are not checked, so the same award can be listed more than once; hasAward only
     * tests whether it is present.
     */
    public void addAwardTitle(int awardId) {
        listPlayerTitles.add(awardId);
    }

    public boolean hasAward(int awardId) {
        return listPlayerTitles.contains(awardId);
    }

    @Override
    public int getCurrentChapter() {
        return currentChapter;
    }

    @Override
    public void startNewChapter(int chapter) {
        this.currentChapter = chapter;
    }

    @Override
    public int getSeasonsCount() {
        return seasonsCount;
    }

    @Override
    public int getLastSentPlotMessageId() {
        return lastSentPlotMessageId;
    }

    @Override
    public void setLastSentPlotMessageId(int lastSentPlotMessageId) {
        this.lastSentPlotMessageId = lastSentPlotMessageId;
    }

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public void setCurrentSeasonId(String currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }

    public String getPlayerTeamId() {
        return playerTeamId;
    }

    public void setPlayerTeamId(String playerTeamId) {
        this.playerTeamId = playerTeamId;
    }

    public void increaseSeasonsCount() {
        seasonsCount++;
    }

    public List<Integer> getListPlayerTitles() {
        return listPlayerTitles;
    }

    public List<Integer> getListChallengesInProgress() {
        return listChallengesInProgress;
    }

    public List<Integer> getListWaitingChallenges() {
        return listWaitingChallenges;
    }

    public List<Integer> getListFinishedChallenges() {
        return listFinishedChallenges;
    }

    /**
     * The IPlayer view of titles is the same live list that getListPlayerTitles returns.
     */
    @Override
    public List<Integer> getListTitles() {
        return getListPlayerTitles();
    }

    public static final int AWARD_COACH_YEAR = 5;
    public static final int AWARD_CONFERENCE_CHAMPION = 8;
    public static final int AWARD_BASEBALL_CUP_CHAMPION = 10;
    public static final int AWARD_DEREK_AWARD = 11;
    public static final int AWARD_JOHN_AWARD = 12;

    @Override
    public int getLastSentRivalMessageId() {
        return lastSentRivalMessageId;
    }

    @Override
    public void setLastSentRivalMessageId(int lastSentRivalMessageId) {
        this.lastSentRivalMessageId = lastSentRivalMessageId;
    }
}
