package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.content.res.Configuration
import android.support.annotation.StringRes
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.Toast

/**
 * Short toasts, plus screen measures and device shape checks. Toasts do nothing without a context.
 */
object Toaster {

    /** A null text shows an empty toast, as on the phone. */
    @JvmStatic fun show(context: Context?, text: String?) {
        context?.let { Toast.makeText(it, text ?: "", Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic fun show(context: Context?, @StringRes res: Int) {
        context?.let { Toast.makeText(it, res, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Same as show.
     */
    @JvmStatic fun showToast(context: Context?, text: String?) = show(context, text)

    /**
     * Same as show.
     */
    @JvmStatic fun showToast(context: Context?, @StringRes res: Int) = show(context, res)

    /**
     * @return dp converted to pixels for the screen density
     */
    @JvmStatic fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * @return true when the smallest screen width is at least 600dp
     */
    @JvmStatic fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * @return true when the device has an on-screen navigation bar, i.e. neither a menu nor a back
     * hardware key
     */
    @JvmStatic fun hasNavigationBar(context: Context): Boolean =
        !ViewConfiguration.get(context).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
}
