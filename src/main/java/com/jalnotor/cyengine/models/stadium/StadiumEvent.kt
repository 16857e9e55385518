package com.jalnotor.cyengine.models.stadium

/**
 * price is multiplied by 1000 when charged by organizeEvent.
 */
class StadiumEvent : java.io.Serializable {

    companion object {
        const val TYPE_CONCERT = 0
        const val TYPE_MOVIE = 1
        const val TYPE_PLAYER_PROMO = 2
        const val TYPE_PROMO = 3
        const val TYPE_RETRO = 4
    }

    var id = 0
    // The name of the event, ex: Concert
    lateinit var name : String
    lateinit var description : String
    var price = 0
    var bonus = 0
    var type = 0

    // The name of the artist or the movie, promo name
    lateinit var eventAttractionName : String

    lateinit var fieldHint : String

    lateinit var help : String

    lateinit var personaTexts : Array<String>

    /**
     * Retro and promo events cannot be customized; every other type can.
     */
    fun isCustomizable() = type != TYPE_RETRO && type != TYPE_PROMO

}
