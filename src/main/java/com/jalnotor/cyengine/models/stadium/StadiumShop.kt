package com.jalnotor.cyengine.models.stadium

class StadiumShop {

    companion object {
        const val TYPE_FOOD = 0
        const val TYPE_MEMORABILIA = 1
        const val TYPE_DECORATIONS = 2

        const val BONUS_TYPE_MONEY = 0
        const val BONUS_TYPE_SEASON_TICKET = 1
    }

    var id = -1
    lateinit var name: String
    lateinit var description : String
    /**
     * Multiplied by 1000 when charged by buildShop.
     */
    var price = 0
    var bonus: Int = 0
    lateinit var personaText: String

    var sizeRequired = -1

    var isVip: Boolean = false
    /**
     * One of the TYPE_ constants; food and memorabilia shops feed the stadium ratings.
     */
    var type: Int = 0

    // Tells if the bonus is given in money or as season ticket
    var bonusType: Int = 0

}
