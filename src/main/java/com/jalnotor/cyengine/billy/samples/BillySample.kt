package com.jalnotor.cyengine.billy.samples

/**
 * Both fields are mutable; text is lateinit and throws if read before it is set.
 */
class BillySample {

    /**
     * The sample of text.
     */
    lateinit var text: String

    /**
     * The type of the sample.
     */
    var type = 0
}
