/*
 * The activity and secret key are ignored. Unlike GameAnalytics, events are logged even before
 * initialization.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for GameAnalytics: keeps the configuration and logs the events; sends nothing.
 */
public class GameAnalytics {

    static volatile String build;
    static volatile String[] currencies = {};
    static volatile String[] itemTypes = {};
    static volatile String gameKey;

    public static void configureBuild(String build) {
        GameAnalytics.build = build;
    }

    public static void configureAvailableResourceCurrencies(String... currencies) {
        GameAnalytics.currencies = currencies;
    }

    public static void configureAvailableResourceItemTypes(String... itemTypes) {
        GameAnalytics.itemTypes = itemTypes;
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        GameAnalytics.gameKey = gameKey;
        Log.d("GameAnalytics", "init build " + build + ", currencies " + Arrays.toString(currencies)
                + ", item types " + Arrays.toString(itemTypes));
    }

    public static void addDesignEventWithEventId(String eventId) {
        Log.d("GameAnalytics", "design " + eventId);
    }

    public static void addResourceEventWithFlowType(GAResourceFlowType flowType, String currency, float amount,
                                                    String itemType, String itemId) {
        Log.d("GameAnalytics", "resource " + flowType + " " + amount + " " + currency + " " + itemType + ":" + itemId);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression) {
        Log.d("GameAnalytics", "progression " + status + " " + progression);
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
                                                    String cartType, String receipt, String store, String signature) {
        Log.d("GameAnalytics", "business " + currency + " " + amount + " " + itemType + ":" + itemId);
    }
}
