package com.jalnotor.baseball.android.next.api.ruth.models;

import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.cyengine.models.baseball.GameHit;

import java.util.ArrayList;
import java.util.List;

/**
 * A multiplayer game as the server sends it. The hit lists hold one list per inning, inning 1
 * first. detailsAsJson repeats the score fields as JSON; the teams come only with the response.
 */
public class MpGameScore {

    private String id;
    /**
     * One more than the innings played.
     */
    private int inningsCount;
    private int homeTeamScore;
    private int visitorTeamScore;
    private String summary;
    private String homeTeamId;
    private String visitorTeamId;
    private List<ArrayList<GameHit>> homeHitResults;
    private List<ArrayList<GameHit>> visitorHitResults;
    private String winnerCity;
    private String loserCity;
    private String detailsAsJson;
    private MpTeam homeTeam;
    private MpTeam visitorTeam;

    /**
     * A team of the game, with the lineup its owner saved.
     */
    public static class MpTeam {

        private BaseballTeam teamJson;

        public BaseballTeam getTeamJson() {
            return teamJson;
        }
    }

    public String getId() {
        return id;
    }

    public int getInningsCount() {
        return inningsCount;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getVisitorTeamScore() {
        return visitorTeamScore;
    }

    public String getSummary() {
        return summary;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getVisitorTeamId() {
        return visitorTeamId;
    }

    public List<ArrayList<GameHit>> getHomeHitResults() {
        return homeHitResults;
    }

    public List<ArrayList<GameHit>> getVisitorHitResults() {
        return visitorHitResults;
    }

    public String getWinnerCity() {
        return winnerCity;
    }

    public String getLoserCity() {
        return loserCity;
    }

    public String getDetailsAsJson() {
        return detailsAsJson;
    }

    public MpTeam getHomeTeam() {
        return homeTeam;
    }

    public MpTeam getVisitorTeam() {
        return visitorTeam;
    }
}
