package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import io.paperdb.Paper

/**
 * Paper key of the moment the WHIP trial started, kept once when a trial is granted. Paper keeps it
 * across new games (AppInitializer.clearAll does not reach it).
 */
private const val PREFS_TRIAL_START = "PREFS_TRIAL_START"

/**
 * How long the trial lasts from its start: 7 days.
 */
private const val TRIAL_DURATION_MS = 7L * 24 * 3600 * 1000

/**
 * @return a tinted copy of the icon res; every caller passes a team colour
 */
fun getIconDrawable(context: Context, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
    ColorUtils.tintDrawable(context, res, color)

/**
 * Premium state comes from the purchase record the store screen writes to Paper
 * ("PREFS_HAS_BOUGHT_LEGENDARY") once the billing library reports a legendary player bought.
 */
fun isPremiumUser(context: Context): Boolean = Paper.book().read<Boolean>("PREFS_HAS_BOUGHT_LEGENDARY", false) == true

/**
 * Trial state comes from a start time stored once in Paper, active for a fixed [TRIAL_DURATION_MS]
 * after it; no stored start, no trial.
 */
fun isTrialActive(context: Context): Boolean {
    val start: Long = Paper.book().read<Long>(PREFS_TRIAL_START) ?: return false
    return System.currentTimeMillis() - start < TRIAL_DURATION_MS
}

/**
 * Same as [BrowserLauncher.shareText].
 */
fun shareText(context: Context, title: String, text: String) = BrowserLauncher.shareText(context, title, text)

/**
 * @return this many dp in pixels
 */
fun Float.toPixels(context: Context): Float = Toaster.dpToPx(this, context)
