package com.jalnotor.baseball.android.next.models;

/**
 * A city of data/teams.json, sorted by name.
 */
public class City implements Comparable<City> {

    public String name;
    /**
     * Colour of the city's team, "#RRGGBB"
     */
    public String color;
    /**
     * Conference, 0 to 2
     */
    public int conference;

    @Override
    public int compareTo(City other) {
        return name.compareTo(other.name);
    }
}
