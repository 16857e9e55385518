/*
 * Describes one plot message, with chapter, day, repeat and reward flags plus sender, subject and
 * text.
 */
package com.jalnotor.cyengine.neverending

class NeverendingPlotMessage {
    var id: Int = -1
    var chapter: Int = -1
    var day: Int = -1
    var repeat: Boolean = false
    lateinit var sender: String
    lateinit var subject: String
    lateinit var message: String
    var offersReward: Boolean = false
}
