package com.jalnotor.baseball.android.next.format

/**
 * Baseball text helpers.
 */
object BaseballStringUtils {

    /**
     * Same as [FormatUtils.toOrdinal]: 1 gives "1st", 11 gives "11th".
     */
    fun getOrdinalFor(value: Int): String = FormatUtils.toOrdinal(value)
}
