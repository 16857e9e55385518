/*
 * View helper that takes a view out of layout by setting its visibility to GONE.
 */
package com.jalnotor.baseball.android.next.extensions

import android.view.View

fun View.hide() {
    this.visibility = View.GONE
}
