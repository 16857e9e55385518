package com.jalnotor.baseball.android.next.util

import android.util.Log

/**
 * Debug log of the app.
 */
object Logger {

    fun log(message: String) {
        Log.d("Baseball", message)
    }
}
