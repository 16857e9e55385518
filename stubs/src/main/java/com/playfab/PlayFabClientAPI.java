package com.playfab;

import android.util.Log;

/**
 * Stand-in for PlayFab's client API. No PlayFab server is reachable here, so a login answers as
 * an unreachable server does: no result, with the error.
 */
public class PlayFabClientAPI {

    /**
     * The answer of a call: its result, or null and an error.
     */
    public static class PlayFabResult<T> {
        public T Result;
        public String Error;
    }

    public static PlayFabResult<PlayFabClientModels.LoginResult> LoginWithCustomID(PlayFabClientModels.LoginWithCustomIDRequest request) {
        PlayFabResult<PlayFabClientModels.LoginResult> result = new PlayFabResult<>();
        result.Error = "ServiceUnavailable: the PlayFab server of title " + PlayFabSettings.TitleId + " can't be reached";
        Log.w("PlayFab", result.Error);
        return result;
    }
}
