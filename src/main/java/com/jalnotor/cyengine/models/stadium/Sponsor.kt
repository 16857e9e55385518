/*
 * Holds a sponsor's id, defaulting to -1, and its name, CEO and description.
 */
package com.jalnotor.cyengine.models.stadium

class Sponsor {

    var id : Int = -1
    lateinit var name : String
    lateinit var ceo : String
    lateinit var description : String
}
