/*
 * Unlike Crashlytics, keys set here are not kept for later reports.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics: reports go to the log only.
 */
public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }

    public static void setString(String key, String value) {
        Log.d("Crashlytics", key + "=" + value);
    }

    public static void setBool(String key, boolean value) {
        Log.d("Crashlytics", key + "=" + value);
    }
}
