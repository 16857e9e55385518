/*
 * Names an NPC by id with its own plot messages.
 */
package com.jalnotor.cyengine.neverending

class NeverendingNpc {
    var id: Int = -1
    lateinit var name: String
    lateinit var listMessages: List<NeverendingPlotMessage>
}
