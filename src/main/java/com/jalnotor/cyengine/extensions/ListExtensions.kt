/*
 * Adds sample() to lists and arrays, returning one element picked by RandomExtension.
 */
package com.jalnotor.cyengine.extensions

import com.jalnotor.cyengine.tools.RandomExtension

fun <T> List<T>.sample(): T {
    return RandomExtension.getRandomElementOfList(this)
}

fun <T> Array<out T>.sample(): T {
    return RandomExtension.getRandomElementOfArray(this)
}
