package com.jalnotor.cyengine.models;

import com.jalnotor.cyengine.models.baseball.GameHit;

import java.util.ArrayList;
import java.util.Map;

/**
 * Result of one game: teams, winner and the plays of each side by inning.
 */
public interface IGameScore {

    String getId();

    String getHomeTeamId();

    String getVisitorTeamId();

    String getWinnerTeamId();

    String getLoserTeamId();

    Map<Integer, ArrayList<GameHit>> getHomeHitResults();

    Map<Integer, ArrayList<GameHit>> getVisitorHitResults();

    /**
     * @param pitcherTeam team of the starting pitcher
     * @return game score of that team's starting pitcher
     */
    int getGameScoreForPitcher(SportsTeam pitcherTeam);
}
