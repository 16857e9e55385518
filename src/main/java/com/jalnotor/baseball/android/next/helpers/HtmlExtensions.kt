package com.jalnotor.baseball.android.next.helpers

import android.text.Spanned
import com.jalnotor.baseball.android.next.format.FormatUtils

/**
 * Same as [FormatUtils.toHtml].
 */
fun String.toHtml(): Spanned = FormatUtils.toHtml(this)
