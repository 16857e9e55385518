/*
 * Tracks one team's stadium: balance, size, season ticket holders, a strategy, four price levels,
 * built shops, events, awards and this season's attendances and earnings. Construction sets a
 * random ticket-holder count and random strategy and prices. Shop and event purchases take prices
 * in thousands and do nothing when the balance is short. Food and shopping ratings need a
 * StadiumData catalog to turn stored shop ids into bonuses. onSeasonEnded clears the season lists,
 * so averages cover only the current season.
 */
package com.jalnotor.cyengine.models.stadium

import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.tools.RandomExtension

class Stadium(val teamId : String, var name : String) : java.io.Serializable {

    companion object {

        const val EVENT_NAME_TOKEN = "EVENT"
        const val PARK_NAME_TOKEN = "PARK"

        const val MAX_SIZE = 4

        /**
         * Award codes kept in listAwards through addAward.
         */
        const val AWARD_BEST_FOOD = 0
        const val AWARD_BEST_SHOPPING = 1
        const val AWARD_BEST_FAMILY_VALUE = 2
        const val AWARD_BEST_BALLPARK = 3
    }

    enum class PriceRange {
        LOW, MEDIUM, HIGH
    }

    enum class StadiumStrategy {
        BUILD_SHOPS, BUILD_DECORATIONS, MAKE_EVENTS, BUILD_BIGGER
    }

    var size = 0
        private set
    var upcomingEvent : StadiumEvent? = null
        private set
    var lastEvent: StadiumEvent? = null
        private set
    var isBuilding: Boolean = false
        private set

    var money: Int = 500000
        private set
    var seasonTicketHolders: Int = 0
        private set

    var lastGameGameDayId : String? = null
    var lastGameGamescoreId : String? = null

    lateinit var stadiumStrategy : StadiumStrategy
        private set

    var astonishingPoints : Int = 0
        private set

    lateinit var foodPrice : PriceRange
    lateinit var parkingPrice : PriceRange
    lateinit var memorabiliaPrice : PriceRange
    lateinit var ticketPrice : PriceRange

    // Award types won by the stadium
    val listAwards : ArrayList<Int> = ArrayList()
    /**
     * Shop ids added by buildShop, matched against the catalog by the rating methods.
     */
    val listShops : ArrayList<Int> = ArrayList()
    val listSeasonAttendances : ArrayList<Int> = ArrayList()
    val listSeasonEarnings : ArrayList<Int> = ArrayList()

    init {
        // Scales 1000 by a random factor drawn with bounds .9 and 1.1, so a factor of 1.05 gives
        // 1050.
        seasonTicketHolders = (1000 * RandomExtension.nextDouble(.9, 1.1)).toInt()
        // Runs in init so every lateinit strategy and price field is set before toString or the
        // price getters read it.
        initStrategies()
    }

    fun initStrategies() {
        stadiumStrategy = StadiumStrategy.values().sample()
        foodPrice = PriceRange.values().sample()
        ticketPrice = PriceRange.values().sample()
        memorabiliaPrice = PriceRange.values().sample()
        parkingPrice = PriceRange.values().sample()
    }

    fun addMoney(amount: Int, recordAsEarning : Boolean = true) {
        this.money += amount
        // The clamp applies only to the balance: adding -300 to 200 leaves money at 0 but records
        // -300 as an earning.
        this.money = Math.max(0, money)// Prevent negative balance

        if (recordAsEarning) {
            this.listSeasonEarnings.add(amount)
        }
    }

    fun addAttendance(attendance : Int) {
        this.listSeasonAttendances.add(attendance)
    }

    fun addTicketHolders(count : Int) {
        this.seasonTicketHolders += count
    }

    fun addGamePlayed(gameDayId: String, gamescoreId: String) {
        this.lastGameGameDayId = gameDayId
        this.lastGameGamescoreId = gamescoreId
        // A played game ends the building state set by buildShop.
        isBuilding = false
    }

    fun buildShop(shop : StadiumShop) {
        // A price of 50 costs 50000.
        val shopCost = shop.price * 1000
        if (shopCost <= money) {
            this.listShops.add(shop.id)
            this.money -= shopCost
            this.isBuilding = true
        }
    }

    fun organizeEvent(event : StadiumEvent) {
        val eventPrice = event.price * 1000
        if (eventPrice <= money) {
            // Replaces any event already upcoming, and the earlier payment is not returned.
            this.upcomingEvent = event
            this.money -= eventPrice
        }
    }

    fun onEventEnded() {
        // With no upcoming event this sets lastEvent to null.
        this.lastEvent = this.upcomingEvent
        this.upcomingEvent = null
    }

    fun onSeasonEnded() {
        // Money, size, shops, awards, ticket holders and upcomingEvent carry over into the next
        // season.
        isBuilding = false
        lastEvent = null
        listSeasonEarnings.clear()
        listSeasonAttendances.clear()
    }

    val averageAttendance : Int get() {
        if (listSeasonAttendances.isEmpty()) return 0
        return listSeasonAttendances.average().toInt()
    }

    fun getAveragePriceLevel() : Int {
        // Uses LOW=0, MEDIUM=1, HIGH=2 and truncates the mean, so 0+1+2+2=5 gives 1.25 and then 1.
        return ((foodPrice.ordinal + ticketPrice.ordinal + memorabiliaPrice.ordinal + parkingPrice.ordinal) / 4.0).toInt()
    }

    fun getFoodRating(stadiumData: StadiumData) : Int {
        // A catalog shop counts once even if its id appears twice in listShops, and ids missing
        // from the catalog add nothing.
        return stadiumData.listShops.filter { it.type == StadiumShop.TYPE_FOOD && this.listShops.contains(it.id) }.sumBy { it.bonus }
    }

    fun getShoppingRating(stadiumData: StadiumData) : Int {
        return stadiumData.listShops.filter { it.type == StadiumShop.TYPE_MEMORABILIA && this.listShops.contains(it.id) }.sumBy { it.bonus }
    }

    val familyValue : Double get() {
        // Lower means cheaper: price level 1 with 3 shops gives 1 - 0.3 = 0.7.
        return getAveragePriceLevel() - this.listShops.size * 0.1
    }

    val maxAttendance : Int get() {
        // Size 2 allows 40000.
        return 20000 + size * 10000
    }

    override fun toString() : String {
        return "$name: with money $money and sth $seasonTicketHolders. " +
                "Strategy is $stadiumStrategy. " +
                "Prices are Food $foodPrice Shops $memorabiliaPrice Parking $parkingPrice Tickets $ticketPrice. " +
                "Average attendance is $averageAttendance"
    }

    fun addAward(awardType : Int) {
        listAwards.add(awardType)
    }

    /**
     * Cost to grow from the current size, and any size above 3 falls back to 8000000.
     */
    val extensionPrice get() = when(this.size) {
        0 -> 8000000
        1 -> 16000000
        2 -> 32000000
        3 -> 200000000
        else -> 8000000
    }

    fun buildExtension() {
        // The price is read before size grows, so at size 0 this deducts 8000000 and leaves size
        // 1.
        money -= extensionPrice
        size++
    }

}
