package com.jalnotor.baseball.android.next.util

/**
 * String checks for Java callers.
 */
object StringHelper {

    /**
     * @return true when s is null or empty
     */
    @JvmStatic fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
}
