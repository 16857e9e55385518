/*
 * Sends gameplay analytics to Firebase Analytics and GameAnalytics and keeps no state of its own.
 * The event methods stamp the app's version name into a Bundle under ARG_APP_VERSION, pass that
 * Bundle to Firebase, and record the same event id as a GameAnalytics design event. The other
 * methods set Firebase user properties or record money moving into or out of the "Money" resource.
 * No method here initializes either SDK.
 */
package com.jalnotor.baseball.android.next.api.a

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import com.gameanalytics.sdk.GAResourceFlowType
import com.gameanalytics.sdk.GameAnalytics
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {

    /**
     * The helper itself, for callers that read it as `AnalyticsHelper.instance`.
     */
    val instance: AnalyticsHelper
        get() = this

    /**
     * A null context makes this a no-op, so neither Firebase nor GameAnalytics gets the event. A
     * NameNotFoundException is only printed, and the event is still sent without ARG_APP_VERSION.
     */
    fun logEvent(context: Context?, analytics: FirebaseAnalytics?, event : String) {
        context?.let {
            val bundle = Bundle()

            try {
                bundle.putString("ARG_APP_VERSION", it.packageManager.getPackageInfo(it.packageName, 0).versionName)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            analytics?.logEvent(event, bundle)

            GameAnalytics.addDesignEventWithEventId(event)
        }
    }

    /**
     * The caller's bundle is changed in place. Here the version lookup shares one try block with
     * both sends, so a NameNotFoundException skips Firebase and GameAnalytics alike. A null
     * analytics skips only Firebase.
     */
    fun logEventWithBundle(context: Context?, analytics: FirebaseAnalytics?, event : String, bundle : Bundle) {
        context?.let {
            try {
                bundle.putString("ARG_APP_VERSION", it.packageManager.getPackageInfo(it.packageName, 0).versionName)
                analytics?.logEvent(event, bundle)

                GameAnalytics.addDesignEventWithEventId(event)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Arguments are joined to the event with colons, so ("match", "win", "home") sends
     * "match:win:home". With no arguments, the event id is sent unchanged.
     */
    fun logDesignEvent(event : String, vararg args : String) {
        val builder = StringBuilder(event)
        for(arg in args) {
            builder.append(":").append(arg)
        }
        GameAnalytics.addDesignEventWithEventId(builder.toString())
    }

    fun setCityProperty(analytics: FirebaseAnalytics, cityName: String) {
        analytics.setUserProperty("PROPERTY_CITY_NAME", cityName)
    }

    fun setUserProperty(analytics: FirebaseAnalytics, propertyName : String, propertyValue: String) {
        analytics.setUserProperty(propertyName, propertyValue)
    }

    /**
     * Records a Sink flow, meaning money leaves the player, tagged with the caller's item type and
     * id.
     */
    fun spendMoney(amount : Float, itemType : String, itemId : String) {
        GameAnalytics.addResourceEventWithFlowType(GAResourceFlowType.Sink, "Money", amount,
                itemType,
                itemId)
    }

    /**
     * Records a Source flow under the fixed item type "Game" and item id "Money".
     */
    fun earnMoney(amount: Float) {
        GameAnalytics.addResourceEventWithFlowType(GAResourceFlowType.Source, "Money", amount,
                "Game",
                "Money")
    }

}
