package com.jalnotor.baseball.android.next.api.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper

/**
 * Sends the screens' analytics events: to Firebase with the app version, and as GameAnalytics
 * design events (see AnalyticsHelper).
 */
class AnalyticsManager {

    companion object {
        @JvmField
        val instance = AnalyticsManager()
    }

    /**
     * A null context sends nothing.
     */
    fun logEvent(context: Context?, analytics: FirebaseAnalytics?, event: String) {
        AnalyticsHelper.logEvent(context, analytics, event)
    }

    /**
     * A null context sends nothing; the bundle gets ARG_APP_VERSION.
     */
    fun logEventWithBundle(context: Context?, analytics: FirebaseAnalytics?, event: String, bundle: Bundle) {
        AnalyticsHelper.logEventWithBundle(context, analytics, event, bundle)
    }
}
