package com.jalnotor.cyengine.tools;

import android.util.Log;

/**
 * Debug log of the engine.
 */
public final class Logger {

    private static final String TAG = "CyEngine";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
