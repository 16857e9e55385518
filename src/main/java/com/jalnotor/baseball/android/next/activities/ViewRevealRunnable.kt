package com.jalnotor.baseball.android.next.activities

import android.view.View

/**
 * Reveals the given view with a circular animation from its middle.
 */
internal class ViewRevealRunnable(private val view: View) : Runnable {
    /**
     * Run through View.post, so the reveal starts after the view is laid out.
     */
    override fun run() {
        BaseActivity.revealWithCircularViewFromMiddle(view)
    }
}
