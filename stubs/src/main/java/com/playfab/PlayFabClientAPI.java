package com.playfab;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for PlayFab's client API: a custom-ID login, as the sign-in service answers it, without
 * a server. The account's PlayFab id follows from the custom id, so one device keeps one id; each
 * login starts a new session, whose ticket begins with that id. A custom id that has no account
 * logs in only when the request asks to create one.
 */
public class PlayFabClientAPI {

    private static final Set<String> ACCOUNTS = new HashSet<>();

    /**
     * The answer of a call: its result, or null and an error.
     */
    public static class PlayFabResult<T> {
        public T Result;
        public String Error;
    }

    public static PlayFabResult<PlayFabClientModels.LoginResult> LoginWithCustomID(PlayFabClientModels.LoginWithCustomIDRequest request) {
        PlayFabResult<PlayFabClientModels.LoginResult> result = new PlayFabResult<>();
        if (!Boolean.TRUE.equals(request.CreateAccount) && !ACCOUNTS.contains(request.CustomId)) {
            result.Error = "AccountNotFound";
            return result;
        }
        ACCOUNTS.add(request.CustomId);
        result.Result = new PlayFabClientModels.LoginResult();
        result.Result.PlayFabId = UUID.nameUUIDFromBytes(request.CustomId.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 16).toUpperCase();
        PlayFabSettings.ClientSessionTicket = result.Result.PlayFabId + "-" + UUID.randomUUID().toString().replace("-", "");
        Log.i("PlayFab", "Logged in as " + result.Result.PlayFabId);
        return result;
    }
}
