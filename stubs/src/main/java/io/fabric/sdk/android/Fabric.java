package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric: {@link #with} only marks it started; nothing is sent anywhere.
 */
public class Fabric {

    private static volatile boolean initialized;

    public static void with(Context context, Kit... kits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
