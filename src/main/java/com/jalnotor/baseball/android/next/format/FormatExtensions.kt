package com.jalnotor.baseball.android.next.format

import android.text.Spanned

/**
 * Same as [FormatUtils.toHtml].
 */
fun String.toHtml(): Spanned = FormatUtils.toHtml(this)

/**
 * Same as [FormatUtils.toOrdinal]: 2 gives "2nd".
 */
fun Int.toOrdinal(): String = FormatUtils.toOrdinal(this)
