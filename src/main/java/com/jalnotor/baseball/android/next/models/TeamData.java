package com.jalnotor.baseball.android.next.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content of data/teams.json: cities, team names, the logo of each named team and the colours
 * offered for a team.
 */
public class TeamData {

    public List<City> listCities = new ArrayList<>();
    public List<TeamColor> listTeamColors = new ArrayList<>();
    private List<String> listTeamNames = new ArrayList<>();
    /**
     * Team name to index in DataContainer.getListTeamLogos()
     */
    private Map<String, Integer> teamLogos = new HashMap<>();

    public List<String> getListTeamNames() {
        return listTeamNames;
    }

    /**
     * @return the index of the team's logo, -1 when the name has none
     */
    public int getLogoFromTeamName(String name) {
        Integer logo = teamLogos.get(name);
        return logo == null ? -1 : logo;
    }
}
