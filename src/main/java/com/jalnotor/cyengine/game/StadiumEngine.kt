/*
 * Simulates the business side of stadiums. After each game, onGameEnded turns the score and the
 * stadium's prices, shops, events and season ticket holders into an attendance figure held between
 * set bounds. It also works out a money result, and records both on the Stadium. Then it either
 * lets the stadium invest or checks attendance milestones for postman messages. Shops come from
 * the shared StadiumData catalog and are matched to a stadium by id through getListStadiumShops.
 * onSeasonEnded lets non-player stadiums change strategy or extend, and giveAwards picks four
 * stadiums and reports them through the billy, persona and postman engines.
 */
package com.jalnotor.cyengine.game

import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.models.stadium.StadiumData
import com.jalnotor.cyengine.models.stadium.StadiumEvent
import com.jalnotor.cyengine.models.stadium.StadiumShop
import com.jalnotor.cyengine.persona.PersonaEngine
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.Logger
import com.jalnotor.cyengine.tools.RandomExtension
import kotlin.math.max
import kotlin.math.min

object StadiumEngine {

    private const val LOG_STADIUM_INFO = true

    /**
     * One stadium per team, in list order and keyed by team id; stadiumNameFormatter is a format
     * string that receives the team name.
     */
    fun generateStadiumsForTeams(
        listTeams: List<SportsTeam>,
        stadiumNameFormatter: String
    ): ArrayList<Stadium> {
        val listStadiums = ArrayList<Stadium>()

        for (team in listTeams) {
            listStadiums.add(
                Stadium(
                    team.id,
                    String.format(stadiumNameFormatter, team.name)
                )
            )
        }
        return listStadiums
    }

    /**
     * Returns the money made, which has already been added to the stadium by the time it returns.
     * Each point of scoreTeam1 is worth 120 fans and each point of scoreTeam2 only 40.
     */
    fun onGameEnded(
        stadiumData: StadiumData,
        stadium: Stadium,
        scoreTeam1: Int,
        scoreTeam2: Int,
        scoreDifference: Int,
        shouldBuild: Boolean,
        gameDayId: String,
        gamescoreId: String,
        isSoldOut: Boolean?,
        personaEngine: PersonaEngine,
        postmanEngine: IPostmanEngine?
    ): Int {
        // Create attendance based on game results
        var attendance =
            (scoreTeam1 * 120 + scoreTeam2 * 40 + (if (scoreDifference < 0) max(
                scoreDifference,
                -5
            ) else min(scoreDifference, 5)) * 1000).toDouble()
        // The base above limits scoreDifference to -5..5 before multiplying by 1000. Scores 3 and
        // 1 with a difference of 2 give 360 + 40 + 2000 = 2400, and a difference of 8 counts as
        // 5000. Season ticket holders then add 80% of their count.
        attendance += stadium.seasonTicketHolders * 0.8

        // Resolves the stadium's shop ids once; this list feeds both the attendance bonus and the
        // new ticket holders further down.
        val listShops = getListStadiumShops(stadiumData, stadium)

        // Add shop bonus based on quality
        val shopBonus = getShopsAttendanceBonus(listShops, stadium)

        // Add more fans for good ticket price, less for bad
        val ticketPriceBonus = getTicketPriceAttendanceBonus(
            stadium.ticketPrice,
            attendance
        )
        // Add more fans for cheap parking, less for high price
        val parkingBonus = when (stadium.parkingPrice) {
            Stadium.PriceRange.HIGH -> -500
            Stadium.PriceRange.MEDIUM -> 0
            Stadium.PriceRange.LOW -> 500
        }

        // Add bonus if an event is organized
        var eventBonus = 0

        // The event bonus is counted in thousands of fans, so an event with bonus 2 adds 2000.
        if (stadium.upcomingEvent != null) {
            eventBonus = (stadium.upcomingEvent?.bonus ?: 0) * 1000
        }

        // if the stadium is sold out
        var salesoutBonus = 0

        // Only an explicit true counts; null and false both leave the bonus at 0. A sold-out game
        // adds 20% of capacity, e.g. 4000 for 20000 seats.
        if (isSoldOut == true) {
            salesoutBonus = (stadium.maxAttendance * 0.2).toInt()
        }

        // The sum of all bonuses is held between 35% of capacity and full capacity. The
        // ticket-price bonus is ±12% of the base attendance only, e.g. +288 on 2400. With 20000
        // seats, a total of 5000 becomes 7000 and a total of 25000 becomes 20000.
        val finalAttendance = min(
            max(
                attendance + shopBonus + parkingBonus + eventBonus + ticketPriceBonus + salesoutBonus,
                stadium.maxAttendance * 0.35
            ).toInt(),
            stadium.maxAttendance
        )

        // Create money from the game according to the audience and business quality
        val adminCost =
            getTicketPrice(Stadium.PriceRange.MEDIUM) * stadium.maxAttendance / 2
        // Parking pulls against attendance. A high price loses 500 fans but earns 15000, and a low
        // price gains 500 fans but costs 15000. The admin cost is half the capacity at the medium
        // ticket price, e.g. 50 * 20000 / 2 = 500000.
        val parkingIncome = when (stadium.parkingPrice) {
            Stadium.PriceRange.HIGH -> 15000
            Stadium.PriceRange.MEDIUM -> 0
            Stadium.PriceRange.LOW -> -15000
        }
        // Ticket and parking income minus admin costs, never below -50000
        val generatedMoney = max(
            -50000,
            (
                    finalAttendance * 0.9 * getTicketPrice(stadium.ticketPrice) + parkingIncome - adminCost
                    ).toInt()
        )

        // With 15000 fans, low tickets and low parking, 15000 * 0.9 * 45 - 15000 - 500000 = 92500
        // is recorded. With 8000 fans at medium prices the result is -140000, which the floor
        // raises to -50000.
        stadium.addMoney(generatedMoney)
        stadium.addAttendance(finalAttendance)
        stadium.addGamePlayed(gameDayId, gamescoreId)

        var newTicketHolders = 0

        // Shops with bonusType 1 grow the season ticket base instead of attendance;
        // getShopsAttendanceBonus skips them.
        for (s in listShops.filter { s -> s.bonusType == 1 }) {
            newTicketHolders += s.bonus
        }

        stadium.addTicketHolders(newTicketHolders)

        // A random multiplier on the score difference, so a negative difference removes ticket
        // holders.
        stadium.addTicketHolders(RandomExtension.nextInt(2, 5) * scoreDifference)

        // The fan message and the postman report read the event before onEventEnded is called.
        // onEventEnded runs on every call that has an event, whether shouldBuild is set or not.
        if (stadium.upcomingEvent != null) {
            if (!shouldBuild) {
                val text =
                    stadium.upcomingEvent!!.personaTexts.sample()
                // EVENT and PARK in the persona text are replaced by the attraction name and the
                // stadium name.
                personaEngine.addArbitraryFanMessage(
                    text.replace("EVENT", stadium.upcomingEvent!!.eventAttractionName)
                        .replace("PARK", stadium.name)
                )

                if (postmanEngine != null) {
                    postmanEngine.sendStadiumAfterEventMessage(
                        stadium,
                        stadium.upcomingEvent!!,
                        finalAttendance
                    )
                }
            }
            stadium.onEventEnded()
        }

        // shouldBuild picks one of two paths per game: the stadium may invest, or the postman
        // checks attendance milestones, never both.
        if (shouldBuild) {
            buildSomethingIfNeeded(stadiumData, stadium)
        } else {
            sendPostmanMessagesIfNeeded(stadium, postmanEngine)
        }

        Logger.log("Game in ${stadium.name} with $finalAttendance fans, making $generatedMoney bucks")

        return generatedMoney
    }

    /**
     * Non-player stadiums averaging under half capacity pick new strategies. The others build an
     * extension when its price is strictly below their money. Every stadium, the player's
     * included, then gets onSeasonEnded, after these checks have read its averages.
     */
    fun onSeasonEnded(listStadiums: List<Stadium>, playerTeamId: String) {
        // Update stadiums
        for (stadium in listStadiums) {
            if (stadium.teamId != playerTeamId) {
                if (stadium.averageAttendance < stadium.maxAttendance / 2) {
                    stadium.initStrategies()
                } else {
                    if (stadium.extensionPrice < stadium.money) {
                        stadium.buildExtension()
                    }
                }
            }
            stadium.onSeasonEnded()
        }
    }

    /**
     * Only shops that are not type 2 and have bonusType 0 count. Type 0 is scaled by the food
     * price and type 1 by the memorabilia price. Each shop's bonus is cut to an Int before the sum
     * is multiplied by 500, so a type 0 shop with bonus 2 at low food prices gives 2.5 -> 2 ->
     * 1000 fans.
     */
    private fun getShopsAttendanceBonus(
        listShops: List<StadiumShop>,
        stadium: Stadium
    ): Int {
        val priceFactors = HashMap<Int, Float>()

        priceFactors[0] =
            getShopPriceFactor(
                stadium.foodPrice
            )
        priceFactors[1] =
            getShopPriceFactor(
                stadium.memorabiliaPrice
            )

        var bonus = 0

        for (s in listShops.filterNot { s -> s.type == 2 }.filter { s -> s.bonusType == 0 }) {
            val factor = priceFactors[s.type]
            bonus += (s.bonus * factor!!).toInt()
        }

        return bonus * 500
    }

    /**
     * Keeps catalog order and drops any stadium shop ids that are not in the catalog.
     */
    fun getListStadiumShops(
        stadiumData: StadiumData,
        stadium: Stadium
    ): List<StadiumShop> {
        return stadiumData.listShops.filter { s ->
            stadium.listShops.contains(
                s.id
            )
        }
    }

    /**
     * The budget is money in thousands (123456 -> 123), the unit shop and event prices are
     * compared in. Each option rolls its own d100 and is tried only if the previous one failed, so
     * at most one thing is started per game. Under BUILD_SHOPS the shop chance is 50.
     */
    private fun buildSomethingIfNeeded(
        stadiumData: StadiumData,
        stadium: Stadium
    ) {
        val budget = stadium.money / 1000

        var chanceToBuildShop = 20

        var chanceToBuildDecoration = 10

        var chanceToOrganizeEvent = 5

        if (stadium.stadiumStrategy == Stadium.StadiumStrategy.BUILD_SHOPS) {
            chanceToBuildShop += 30
        } else if (stadium.stadiumStrategy == Stadium.StadiumStrategy.BUILD_DECORATIONS) {
            chanceToBuildDecoration += 30
        } else if (stadium.stadiumStrategy == Stadium.StadiumStrategy.MAKE_EVENTS) {
            chanceToOrganizeEvent += 35
        }

        if (RandomExtension.rollD100() < chanceToBuildShop) {
            addNewShop(stadiumData, stadium, budget)
        } else if (RandomExtension.rollD100() < chanceToBuildDecoration) {
            addNewDecoration(stadiumData, stadium, budget)
        } else if (RandomExtension.rollD100() < chanceToOrganizeEvent) {
            addNewEvent(stadiumData, stadium, budget)
        }
    }

    /**
     * Candidates are type 2 catalog entries that fit the stadium size, cost strictly less than the
     * budget and are not yet owned.
     */
    private fun addNewDecoration(
        stadiumData: StadiumData,
        stadium: Stadium,
        budget: Int
    ) {
        val nextDecoration =
            stadiumData.listShops.filter { s -> s.type == 2 }
                .filter { s -> s.sizeRequired <= stadium.size }
                .filter { s -> s.price < budget }
                .filterNot { s -> stadium.listShops.contains(s.id) }.sample()

        if (nextDecoration != null) {
            stadium.buildShop(nextDecoration)
            Logger.log("${stadium.name} is gonna build decoration ${nextDecoration.name}")
        }
    }

    /**
     * Uses the same filters as addNewDecoration, but over every entry except type 2.
     */
    private fun addNewShop(
        stadiumData: StadiumData,
        stadium: Stadium,
        budget: Int
    ) {
        val nextShop =
            stadiumData.listShops.filterNot { s -> s.type == 2 }
                .filter { s -> s.sizeRequired <= stadium.size }
                .filter { s -> s.price < budget }
                .filterNot { s -> stadium.listShops.contains(s.id) }.sample()

        if (nextShop != null) {
            stadium.buildShop(nextShop)
            Logger.log("${stadium.name} is gonna build ${nextShop.name}")
        }
    }

    /**
     * Events are filtered by price only; events organized before are not excluded.
     */
    private fun addNewEvent(
        stadiumData: StadiumData,
        stadium: Stadium,
        budget: Int
    ) {
        val organizedEvent =
            stadiumData.listEvents.filter { e -> e.price < budget }.sample()

        if (organizedEvent != null) {
            stadium.organizeEvent(organizedEvent)

            Logger.log("${stadium.name} is organizing an event ${organizedEvent.name}")
        }
    }

    /**
     * Multiplies each counted shop's bonus in getShopsAttendanceBonus.
     */
    private fun getShopPriceFactor(priceRange: Stadium.PriceRange): Float {
        return when (priceRange) {
            Stadium.PriceRange.LOW -> 1.25f // Sell more, more fans
            Stadium.PriceRange.MEDIUM -> 1f // Let's say normal
            Stadium.PriceRange.HIGH -> 0.75f // Sell less, less fans
        }
    }

    private fun getTicketPriceAttendanceBonus(
        priceRange: Stadium.PriceRange,
        attendance: Double
    ): Int {
        return when (priceRange) {
            Stadium.PriceRange.LOW -> (attendance * 0.12).toInt()
            Stadium.PriceRange.MEDIUM -> 0 // Let's say normal
            Stadium.PriceRange.HIGH -> -(attendance * 0.12).toInt()
        }
    }

    /**
     * The MEDIUM value also sets the admin cost in onGameEnded, whatever the stadium's own ticket
     * price is.
     */
    private fun getTicketPrice(priceRange: Stadium.PriceRange): Int {
        return when (priceRange) {
            Stadium.PriceRange.LOW -> 45
            Stadium.PriceRange.MEDIUM -> 50 // Let's say normal
            Stadium.PriceRange.HIGH -> 55
        }
    }

    /**
     * Fires only at exactly 10 and at exactly 16 recorded season attendances. At 10 it sends a
     * bad-performance message if the average is under half capacity. At 16 it sends a
     * good-performance message if the average is above two thirds of capacity (capacity / 1.5,
     * e.g. 13333.3 for 20000 seats).
     */
    private fun sendPostmanMessagesIfNeeded(
        stadium: Stadium,
        postmanEngine: IPostmanEngine?
    ) {
        if (postmanEngine != null) {
            if (stadium.listSeasonAttendances.size == 10 && stadium.averageAttendance < stadium.maxAttendance / 2) {
                postmanEngine.sendStadiumBadPerfsMessage(stadium)
            } else if (stadium.listSeasonAttendances.size == 16) {
                if (stadium.averageAttendance > stadium.maxAttendance / 1.5) {
                    postmanEngine.sendStadiumGoodPerfsMessage(stadium)
                }
            }
        }
    }

    /**
     * Does nothing unless both engines are given, and needs a non-empty list for first(). Ties go
     * to the earlier stadium because the sorts are stable. The family award goes to the smallest
     * familyValue, and one stadium may collect several award codes (3 popular, 0 food, 1 shopping,
     * 2 family).
     */
    fun giveAwards(
        stadiumData: StadiumData,
        listStadiums: List<Stadium>,
        personaEngine: PersonaEngine,
        billyEngine: INewBillyEngine?,
        postmanEngine: IPostmanEngine?
    ) {
        if (billyEngine != null && postmanEngine != null) {
            val popularStadium = listStadiums.sortedByDescending { it.averageAttendance }.first()
            val foodStadium = listStadiums.sortedByDescending { it.getFoodRating(stadiumData) }
                .first()
            val shoppingStadium =
                listStadiums.sortedByDescending { it.getShoppingRating(stadiumData) }.first()
            val familyStadium = listStadiums.sortedBy { it.familyValue }.first()

            val billyArticle = billyEngine.createArticleAboutStadiumAwards(
                personaEngine.getRandomReporter(),
                popularStadium,
                foodStadium,
                shoppingStadium,
                familyStadium
            )

            postmanEngine.sendStadiumAwardsMessage(billyArticle)
            personaEngine.createStadiumAwardsMessage(billyArticle)

            popularStadium.addAward(3)
            foodStadium.addAward(0)
            shoppingStadium.addAward(1)
            familyStadium.addAward(2)
        }
    }
}
