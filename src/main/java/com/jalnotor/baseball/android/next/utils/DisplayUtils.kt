package com.jalnotor.baseball.android.next.utils

import android.content.Context
import com.jalnotor.baseball.android.next.util.Toaster

/**
 * Screen measures.
 */
object DisplayUtils {

    /**
     * @return dp converted to pixels for the screen density
     */
    fun dpToPx(dp: Float, context: Context): Float = Toaster.dpToPx(dp, context)
}
