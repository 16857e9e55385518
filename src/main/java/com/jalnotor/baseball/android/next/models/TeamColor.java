package com.jalnotor.baseball.android.next.models;

/**
 * A colour offered for a team, from data/teams.json.
 */
public class TeamColor {

    /**
     * "#RRGGBB"
     */
    public String code;
    public String name;

    @Override
    public String toString() {
        return name + " (" + code + ")";
    }
}
