package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for a Google sign-in result: always unsuccessful, as nobody can sign in here.
 */
public class GoogleSignInResult {

    public boolean isSuccess() {
        return false;
    }

    public Status getStatus() {
        return new Status(CommonStatusCodes.SIGN_IN_REQUIRED);
    }
}
