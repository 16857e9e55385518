package com.gameanalytics.sdk;

import android.util.Log;

/**
 * Stand-in for GameAnalytics' event calls under the name some callers use: logs them only.
 */
public class b_2 {

    /** addDesignEvent */
    public static void g(String eventId) {
        Log.d("GameAnalytics", "design " + eventId);
    }

    /** addResourceEvent */
    public static void a(GAResourceFlowType flowType, String currency, float amount, String itemType, String itemId) {
        Log.d("GameAnalytics", "resource " + flowType + " " + amount + " " + currency + " " + itemType + ":" + itemId);
    }

    /** addBusinessEvent */
    public static void a(String currency, int amount, String itemType, String itemId, String cartType,
                         String receipt, String store, String signature) {
        GameAnalytics.addBusinessEventWithCurrency(currency, amount, itemType, itemId, cartType, receipt, store, signature);
    }
}
