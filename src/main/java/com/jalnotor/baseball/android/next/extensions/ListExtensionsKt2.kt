package com.jalnotor.baseball.android.next.extensions

import com.jalnotor.cyengine.tools.RandomExtension

// list
fun <T> List<T>.randomElement(): T = RandomExtension.getRandomElementOfList(this)
