/*
 * String helpers for changing the case of the first character, wrapping text in bold HTML tags,
 * turning HTML into a Spanned through FormatUtils, and adding a plural s for any count other than
 * 1, so a count of 0 also gives the plural.
 */
package com.jalnotor.baseball.android.next.extensions

import android.text.Spanned
import com.jalnotor.baseball.android.next.format.FormatUtils
import java.util.Locale

// capitalize
fun String.capitalize(): String = StringBuilder()
        .append(this.substring(0, 1).toUpperCase(Locale.US))
        .append(this.substring(1))
        .toString()

/**
 * Only the first character changes case; an empty string makes substring(0, 1) throw
 * StringIndexOutOfBoundsException.
 */
fun String.decapitalize(): String = StringBuilder()
        .append(this.substring(0, 1).toLowerCase(Locale.US))
        .append(this.substring(1))
        .toString()

// html
fun String.wrapInBold() = "<b>$this</b>"

/**
 * Same as String.wrapInBold, for callers that pass the text as an argument.
 */
@JvmName("wrapInBoldOf")
fun wrapInBold(text: String) = text.wrapInBold()
fun String.toSpanned(): Spanned = FormatUtils.toHtml(this)

// plural
fun String.pluralize(count: Int): String = if (count != 1) "${this}s" else this
