package com.jalnotor.baseball.android.next.extensions

import com.jalnotor.cyengine.tools.RandomExtension

// list
fun <T> List<T>.randomElement(): T = RandomExtension.getRandomElementOfList(this)

/**
 * Same as List.randomElement, for callers that pass the list as an argument.
 */
@JvmName("randomElementOf")
fun <T> randomElement(list: List<T>): T = list.randomElement()
