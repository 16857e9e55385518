package com.jalnotor.baseball.android.next.util

import com.jalnotor.baseball.android.next.extensions.pluralize

/**
 * Text helpers for player screens.
 */
object PlayerUtils {

    /**
     * Adds an "s" to an already formatted text unless quantity is 1: "2 out" gives "2 outs".
     */
    fun formatQuantity(text: String, quantity: Int): String = text.pluralize(quantity)

    /**
     * The singular or plural label for count: "day" gives "days" unless count is 1.
     */
    fun formatWithNumber(label: String, count: Int): String = label.pluralize(count)

    fun pluralize(word: String, count: Int): String = word.pluralize(count)

    /**
     * @return true when text is null or empty
     */
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /**
     * Only legendary players carry a unique id; generated ones have none.
     *
     * @return true when the player has no unique id, false for a legendary player
     */
    fun isUniqueIdTracked(uniqueId: String?): Boolean = uniqueId.isNullOrEmpty()
}
