package com.playfab;

/**
 * Stand-in for PlayFab's settings: the values the app sets and reads. A login sets the session
 * ticket.
 */
public class PlayFabSettings {

    public static String TitleId;
    public static String BuildIdentifier;
    public static String ClientSessionTicket;
}
