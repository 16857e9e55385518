/*
 * Formats doubles to a fixed three or one decimals using Locale.US, so the separator is always a
 * dot, e.g. 0.3 gives "0.300" and "0.3".
 */
package com.jalnotor.baseball.android.next.extensions

import java.util.Locale

fun Double.formatThreeDecimals(): String = String.format(Locale.US, "%.3f", this)
fun Double.formatOneDecimal(): String = String.format(Locale.US, "%.1f", this)
