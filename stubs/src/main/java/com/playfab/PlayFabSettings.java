package com.playfab;

/**
 * Stand-in for PlayFab's settings: the values the app sets and reads. No login succeeds here, so
 * the session ticket stays null unless the app sets it.
 */
public class PlayFabSettings {

    public static String TitleId;
    public static String BuildIdentifier;
    public static String ClientSessionTicket;
}
