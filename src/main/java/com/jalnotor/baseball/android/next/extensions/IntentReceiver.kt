/*
 * Intent handler function object whose invoke ignores every intent it receives.
 */
package com.jalnotor.baseball.android.next.extensions

import android.content.Intent

object IntentReceiver: Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        // do nothing
    }
}
