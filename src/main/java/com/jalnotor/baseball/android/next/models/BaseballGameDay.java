package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.GameDay;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the baseball schedule: its games, in schedule order.
 */
public class BaseballGameDay extends GameDay {

    private ArrayList<GameScore> listGameScores = new ArrayList<>();

    public void addGameScore(GameScore gameScore) {
        listGameScores.add(gameScore);
    }

    public List<GameScore> getListGameScores() {
        return listGameScores;
    }

    /**
     * @return the game of the team this day, null on a rest day
     */
    public GameScore getGameScoreByTeamId(String teamId) {
        for (GameScore gameScore : listGameScores) {
            if (gameScore.homeTeamId.equals(teamId) || gameScore.visitorTeamId.equals(teamId)) {
                return gameScore;
            }
        }
        return null;
    }

    public GameScore getGameScoreById(String id) {
        for (GameScore gameScore : listGameScores) {
            if (gameScore.id.equals(id)) {
                return gameScore;
            }
        }
        return null;
    }

    /**
     * Drops the play-by-play of the day's games.
     */
    @Override
    public void prepareForSave() {
        for (GameScore gameScore : listGameScores) {
            gameScore.prepareForSave();
        }
    }
}
