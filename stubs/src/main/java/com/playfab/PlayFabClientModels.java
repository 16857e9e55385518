package com.playfab;

/**
 * Stand-in for PlayFab's client models used by the login.
 */
public class PlayFabClientModels {

    public static class LoginWithCustomIDRequest {
        public String CustomId;
        public Boolean CreateAccount;
    }

    public static class LoginResult {
        public String PlayFabId;
    }
}
