package com.jalnotor.cyengine.postman

/**
 * A draft scouting report template. JSON keys: those of [PostmanMessage] plus potential, the
 * player potential it describes (-1 fits any player).
 */
class PostmanDraftScoutingMessage : PostmanMessage() {
    var potential: Int = -1
}
