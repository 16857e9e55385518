package com.jalnotor.cyengine.models.realm.ruth;

import io.realm.RealmObject;

/**
 * A multiplayer account: the user's own, kept in the store, or an opponent from the server. Gson
 * reads the JSON keys id, gamerTag, teamName, teamCity, teamColor, teamLogo, pts, ranking and
 * energy.
 */
public class RealmRuthUser extends RealmObject {

    /**
     * The account id given by the server.
     */
    private String id;
    private String gamerTag;
    private String teamName;
    private String teamCity;
    /**
     * "#RRGGBB".
     */
    private String teamColor;
    /**
     * Index of the team logo.
     */
    private int teamLogo;
    private int pts;
    private int ranking;
    /**
     * Games the user can still play; 0 means none.
     */
    private int energy;

    public RealmRuthUser() {
    }

    public String getId() {
        return id;
    }

    public String getGamerTag() {
        return gamerTag;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamCity() {
        return teamCity;
    }

    public String getTeamColor() {
        return teamColor;
    }

    public int getTeamLogo() {
        return teamLogo;
    }

    public int getPts() {
        return pts;
    }

    public int getRanking() {
        return ranking;
    }

    public int getEnergy() {
        return energy;
    }
}
