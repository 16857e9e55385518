package com.jalnotor.baseball.android.next.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links, the store page of the app and the share sheet.
 */
object BrowserLauncher {

    /**
     * Opens url (http or mailto) in the app that handles it. Does nothing without a context.
     */
    fun openUrl(context: Context?, url: String) {
        try {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles this url.
        }
    }

    /**
     * Opens the store page of this app, or its web page when no store app is installed.
     */
    fun rateApp(activity: Activity?) {
        if (activity == null) {
            return
        }
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    /**
     * Same as rateApp.
     */
    fun openRateApp(activity: Activity) = rateApp(activity)

    /**
     * Shares text as plain text through a chooser titled title.
     */
    fun shareText(context: Context, title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, title))
    }
}
