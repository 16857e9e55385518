package com.jalnotor.cyengine.postman

/**
 * A contract refusal template. JSON keys: those of [PostmanMessage] plus isPreferringAnotherOffer
 * and isNegociating. A free agent's refusal is picked among the templates whose two flags match
 * whether another team made a better offer and whether the player is negotiating.
 */
class PostmanRefusalMessage : PostmanMessage() {
    var isPreferringAnotherOffer: Boolean = false
    var isNegociating: Boolean = false
}
