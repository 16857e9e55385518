package com.jalnotor.cyengine.postman

/**
 * A mail template, loaded by Gson inside [PostmanData]. JSON keys: sender, subject, body. All
 * three may carry tokens (CITY, TEAM, COACH, PLAYER, PARK...) that the postman replaces.
 */
open class PostmanMessage {
    var sender: String = ""
    var subject: String = ""
    var body: String = ""
}
