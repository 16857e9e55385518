package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account (the result type of sign-in tasks; none succeeds here).
 */
public class GoogleSignInAccount {
}
