/*
 * Holds the outcome of one baseball game: team ids, final scores, an innings count, a summary and
 * per-team hit lists keyed by inning. It is filled either from a finished local BaseballGame
 * through initFromGame, or from another score through copy. A multiplayer MpGameScore has its
 * per-inning lists turned into inning-keyed maps. Winner, loser and pitching queries compare the
 * two final scores or match a team id against homeTeamId. prepareForSave drops the hit maps and
 * team objects, after which the hit getters return null.
 */
package com.jalnotor.baseball.android.next.models;

import android.annotation.SuppressLint;

import com.jalnotor.baseball.android.next.api.ruth.models.MpGameScore;
import com.jalnotor.baseball.android.next.game.GameStatistics;
import com.jalnotor.cyengine.models.IGameScore;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.GameHit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameScore implements IGameScore, Serializable {

    private static final long serialVersionUID = 624953550756197546L;

    public String homeTeamId;
    public String visitorTeamId;
    /**
     * Set to a random UUID on construction and overwritten by either copy method.
     */
    public String id;

    private BaseballTeam homeTeam;
    private BaseballTeam visitorTeam;

    public int finalHomeTeamScore;
    public int finalVisitorTeamScore;

    public String summary;
    private int inningsCount;

    public static final int GAME_TURN_HOME = 0;
    public static final int GAME_TURN_AWAY = 1;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, ArrayList<GameHit>> homeHitResults = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ArrayList<GameHit>> visitorHitResults = new HashMap<>();

    public GameScore() {
        id = UUID.randomUUID().toString();
    }

    public void initFromGame(BaseballGame game) {
        // A null game leaves the score untouched, so hasBeenPlayed keeps reporting it as unplayed.
        if (game == null) {
            return;
        }

        homeTeamId = game.getHomeTeam().getId();
        visitorTeamId = game.getVisitorTeam().getId();
        finalHomeTeamScore = game.homeTeamScore;
        finalVisitorTeamScore = game.visitorTeamScore;
        homeHitResults = game.getHomeHitResults();
        visitorHitResults = game.getVisitorHitResults();
        if (game.getHomeHitResults() != null) {
            inningsCount = game.getVisitorHitResults().keySet().size();
        }
        summary = "Completed";
    }

    /**
     * Copies id, scores, innings count, summary and the hit-map references; team ids and team
     * objects keep their current values.
     */
    public void copy(GameScore score) {
        id = score.id;
        inningsCount = score.inningsCount;
        finalHomeTeamScore = score.finalHomeTeamScore;
        finalVisitorTeamScore = score.finalVisitorTeamScore;
        summary = score.summary;
        homeHitResults = score.homeHitResults;
        visitorHitResults = score.visitorHitResults;
    }

    public void copy(MpGameScore score) {
        id = score.getId();
        // The innings count is stored one lower than the multiplayer value, so a count of 10
        // becomes 9.
        inningsCount = score.getInningsCount() - 1;
        finalHomeTeamScore = score.getHomeTeamScore();
        finalVisitorTeamScore = score.getVisitorTeamScore();
        summary = score.getSummary();
        homeTeamId = score.getHomeTeamId();
        visitorTeamId = score.getVisitorTeamId();

        //We get the hit result lists and we make them a map keyed by inning
        homeHitResults = createHitsMapFromList(score.getHomeHitResults());
        visitorHitResults = createHitsMapFromList(score.getVisitorHitResults());
    }

    /**
     * List positions become 1-based inning keys, so [[a], [b, c]] gives {1: [a], 2: [b, c]}. An
     * empty list gives an empty map.
     */
    private Map<Integer, ArrayList<GameHit>> createHitsMapFromList(List<ArrayList<GameHit>> listIn) {
        Map<Integer, ArrayList<GameHit>> result = new HashMap<>();
        int i = 1;
        for (ArrayList<GameHit> hits : listIn) {
            if (!result.containsKey(i)) {
                result.put(i, new ArrayList<GameHit>());
            }
            result.get(i).addAll(hits);
            i++;
        }
        return result;
    }

    /**
     * Any team whose id is not homeTeamId is treated as the visitor, so an unknown team gets the
     * home team's hits.
     */
    @Override
    public int getGameScoreForPitcher(SportsTeam pitcherTeam) {
        //We invert team to get the opposite team score
        return GameStatistics.getPitchingScore(pitcherTeam.getId().equals(homeTeamId) ?
                getVisitorHitResults() : getHomeHitResults());
    }

    /**
     * As in the pitcher lookup, any id other than homeTeamId selects the visitor side.
     */
    public Map<Integer, ArrayList<GameHit>> getTeamHitResults(String teamId) {
        return teamId.equals(homeTeamId) ? homeHitResults : visitorHitResults;
    }

    public Map<Integer, ArrayList<GameHit>> getOtherTeamHitResults(String teamId) {
        return teamId.equals(homeTeamId) ? visitorHitResults : homeHitResults;
    }


    /**
     * On a tie both branches give the same number, so the choice does not matter.
     */
    public int getWinnerScore() {
        return finalHomeTeamScore > finalVisitorTeamScore ? finalHomeTeamScore : finalVisitorTeamScore;
    }

    public int getLoserScore() {
        return finalHomeTeamScore > finalVisitorTeamScore ? finalVisitorTeamScore : finalHomeTeamScore;
    }

    /**
     * Scores, ids, summary and innings count survive, so the winner, loser and hasBeenPlayed
     * methods still work afterwards.
     */
    public void prepareForSave() {
        homeHitResults = null;
        visitorHitResults = null;
        homeTeam = null;
        visitorTeam = null;
    }

    /**
     * This utility method helps to know if the game has been played yet or not (because the
     * scores are zero by default).
     *
     * @return a boolean showing if the game has been played or not yet
     */
    public boolean hasBeenPlayed() {
        // Any game with both scores at zero, played or not, reports false.
        return finalHomeTeamScore > 0 || finalVisitorTeamScore > 0;
    }

    public BaseballTeam getHomeTeam() {
        return homeTeam;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<Integer, ArrayList<GameHit>> getHomeHitResults() {
        return homeHitResults;
    }

    @Override
    public Map<Integer, ArrayList<GameHit>> getVisitorHitResults() {
        return visitorHitResults;
    }

    public int getHomeTeamScore() {
        return finalHomeTeamScore;
    }

    public int getVisitorTeamScore() {
        return finalVisitorTeamScore;
    }

    public int getInningsCount() {
        return inningsCount;
    }

    @Override
    public String getHomeTeamId() {
        return homeTeamId;
    }

    @Override
    public String getVisitorTeamId() {
        return visitorTeamId;
    }

    /**
     * A tie falls to the else branch, so with 3-3 the visitor is returned as winner and
     * getLoserTeamId returns the home team.
     */
    @Override
    public String getWinnerTeamId() {
        return finalHomeTeamScore > finalVisitorTeamScore ? homeTeamId : visitorTeamId;
    }

    @Override
    public String getLoserTeamId() {
        return finalHomeTeamScore > finalVisitorTeamScore ? visitorTeamId : homeTeamId;
    }
}
