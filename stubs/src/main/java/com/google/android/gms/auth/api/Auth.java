package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Stand-in for Google Play services' Auth entry point. There is no Google account service here,
 * so nobody is ever signed in.
 */
public class Auth {

    public static final SignInApi GoogleSignInApi = new SignInApi();

    /**
     * Stand-in for the Google sign-in API.
     */
    public static class SignInApi {

        /**
         * @return a failed sign-in (sign-in required), whatever the intent holds
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult();
        }
    }
}
