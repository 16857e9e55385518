/*
 * Builds computer-generated trade offers between baseball teams and carries trades out.
 * generateOffers looks at each team other than the user's that has needs above 1.0. For each,
 * addOfferForNeeds picks a player at a needed position from another team, and findMatchingPlayer
 * looks on the needing team for a player to send back. isTradeValid accepts a pair only if both
 * payrolls fit (withinBudget, computePayrolls) and both rosters keep their minimum sizes
 * (keepsRosterBalanced). removeInvalidOffers drops offers whose players have left either roster,
 * and executeTrade rechecks presence and budgets before moving players. The companion holds no
 * state; every change is made to the teams and offer lists passed in.
 */
package com.jalnotor.baseball.android.next.game

import android.support.v4.util.ArrayMap
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.tools.Tuple
import kotlin.math.abs
import kotlin.math.pow

class TradeManager {
    companion object {
        /**
         * Produces at most one offer for each team other than playerTeamId, so the result is never
         * longer than the number of such teams. The user's team can still be picked as the trading
         * partner, because the inner loop runs over every team. When sender is non-null, one
         * analytics event is sent per offer.
         */
        @JvmStatic
        fun generateOffers(listTeams: List<BaseballTeam>, playerTeamId: String, sender: IAnalyticsSender?): List<TradeOffer> {
            // Check if some teams have big needs
            val listOffers = mutableListOf<TradeOffer>()
            listTeams.forEach {
                if (it.id != playerTeamId) {
                    // Only needs strictly above 1.0 count, so a need of exactly 1.0 is ignored.
                    val listTeamNeeds = it.listTeamNeeds.filter { it.second > 1.0 }
                    // Needs are sorted highest first. If a position appears twice, the map below
                    // keeps the later, lower value.
                    val listNeeds = listTeamNeeds.sortedWith(NeedValueDescComparator())
                    if (listNeeds.isNotEmpty()) {
                        // We have a need, we should check for an adapted offer :
                        // 1. We compile the list of all needs
                        val neededPositions = ArrayMap<String, Double>()
                        listNeeds.forEach {
                            neededPositions[it.first] = it.second
                        }

                        // 2. We iterate over the other teams
                        for (otherTeam in listTeams) {
                            // If it's not the original team, we can find trades for this position
                            if (addOfferForNeeds(otherTeam, it, neededPositions, listOffers)) {
                                // Stops at the first partner that gives a valid offer, so teams
                                // earlier in listTeams are tried first.
                                break
                            }
                        }
                    }
                }
            }


            listOffers.forEach { _ ->
                sender?.sendEvent("EVENT_TRADE_OFFER")
            }
            return listOffers
        }

        /**
         * Moves the proposing players from firstTeam to secondTeam and the wanted players the
         * other way. This happens only when each side has at least one listed player on its roster
         * and both payrolls fit after the swap. Ids not found on a roster are skipped rather than
         * cancelling the trade, which then goes ahead with the players that were found. Roster
         * minimums are not rechecked here, and inversedTransfer is passed straight to
         * addNewPlayer.
         */
        @JvmStatic
        fun executeTrade(tradeOffer: TradeOffer, firstTeam: BaseballTeam, secondTeam: BaseballTeam, inversedTransfer: Boolean) {
            // We check that the players selected are available
            val playersSentToSecond: MutableList<BaseballPlayer> = ArrayList<BaseballPlayer>(firstTeam.listBatters.filter {
                tradeOffer.listProposingTeamPlayersId.contains(it.id)
            })
            playersSentToSecond.addAll(firstTeam.listPitchers.filter { tradeOffer.listProposingTeamPlayersId.contains(it.id) })

            val playersSentToFirst: MutableList<BaseballPlayer> = ArrayList<BaseballPlayer>(secondTeam.listBatters.filter {
                tradeOffer.listWantedPlayersId.contains(it.id)
            })
            playersSentToFirst
                    .addAll(secondTeam.listPitchers.filter { tradeOffer.listWantedPlayersId.contains(it.id) })

            if (playersSentToSecond.isNotEmpty() && playersSentToFirst.isNotEmpty()) {
                // Safety check 1 : Both teams have their players
                for (baseballPlayer in playersSentToSecond) {
                    if (firstTeam.getPlayerById(baseballPlayer.id) == null) {
                        Logger2.log("Cancelling the trade!")
                        return
                    }
                }

                for (baseballPlayer in playersSentToFirst) {
                    if (secondTeam.getPlayerById(baseballPlayer.id) == null) {
                        Logger2.log("Cancelling the trade!")
                        return
                    }
                }

                // Safety check 2 : Both teams are still able to make the trade (enough money)
                if (withinBudget(firstTeam, playersSentToSecond, playersSentToFirst) &&
                        withinBudget(secondTeam, playersSentToFirst, playersSentToSecond)) {
                    // We can make the trade

                    // We move the player from the proposing team to the other
                    for (baseballPlayer in playersSentToSecond) {
                        Logger2.log(firstTeam.city + " sending " + baseballPlayer.name)
                        baseballPlayer.listOfferedContract.clear()
                        // Each player is added to the receiving team before being removed from the
                        // sender. Both payroll checks were done beforehand with the full lists, so
                        // nothing is checked between individual moves.
                        secondTeam.addNewPlayer(baseballPlayer, inversedTransfer)
                        firstTeam.removePlayerById(baseballPlayer.id)
                    }

                    // We move the player from the other team to the proposing team
                    for (baseballPlayer in playersSentToFirst) {
                        Logger2.log(secondTeam.city + " sending " + baseballPlayer.name)
                        baseballPlayer.listOfferedContract.clear()
                        firstTeam.addNewPlayer(baseballPlayer, inversedTransfer)
                        secondTeam.removePlayerById(baseballPlayer.id)
                    }
                } else {
                    // Cancel the trade
                    Logger2.log("Cancelling the trade! A team has not enough money!")
                }
            } else {
                // Cancel the trade
                Logger2.log("Cancelling the trade!")
            }
        }

        /**
         * Removes, in place, every offer whose proposing or wanted players are no longer on the
         * team named in the offer, and returns true when anything was removed. A team id that
         * getTeamById cannot resolve throws at the !! instead of marking the offer invalid.
         */
        @JvmStatic
        fun removeInvalidOffers(season: BaseballSeason, listOffers: MutableList<TradeOffer>): Boolean {
            val listInvalidOffers = mutableListOf<TradeOffer>()
            listOffers.forEach {
                val proposingTeam = season.getTeamById(it.proposingTeamId)
                for (playerId in it.listProposingTeamPlayersId) {
                    if (proposingTeam!!.getPlayerById(playerId) == null) {
                        listInvalidOffers.add(it)
                        // One missing player is enough, and break keeps this side from adding the
                        // offer more than once. An offer that fails on both sides is listed twice,
                        // which removeAll handles.
                        break
                    }
                }

                val secondTeam = season.getTeamById(it.secondTeamId)
                for (playerId in it.listWantedPlayersId) {
                    if (secondTeam!!.getPlayerById(playerId) == null) {
                        listInvalidOffers.add(it)
                        break
                    }
                }
            }
            if (listInvalidOffers.isNotEmpty()) {
                listOffers.removeAll(listInvalidOffers)
            }
            return listInvalidOffers.isNotEmpty()
        }

        /**
         * Runs both budget checks first and only then the roster-size minimums. playersSentToFirst
         * go from secondTeam to firstTeam, and playersSentToSecond go the other way. When called
         * from addOfferForNeeds, the needing team is firstTeam and receives the chosen player.
         */
        fun isTradeValid(firstTeam: BaseballTeam, secondTeam: BaseballTeam,
                         playersSentToFirst: List<SportsPlayer>, playersSentToSecond: List<SportsPlayer>): Boolean {
            val firstValidBudget = withinBudget(firstTeam, playersSentToSecond, playersSentToFirst)
            val secondValidBudget = withinBudget(secondTeam, playersSentToFirst, playersSentToSecond)
            return if (firstValidBudget && secondValidBudget) {
                // Both teams have enough money, we check that both rosters keep their minimum sizes

                // We will need to compute roster minimums
                keepsRosterBalanced(firstTeam, playersSentToSecond, playersSentToFirst) &&
                        keepsRosterBalanced(secondTeam, playersSentToFirst, playersSentToSecond)
            } else {
                false
            }
        }

        /**
         * Check the rating difference between the two teams
         * @return The difference between the two lists (values are positive if the second team is stronger)
         */
        fun ratingGap(listFirstTeamPlayers: List<BaseballPlayer>, listSecondTeamPlayers: List<BaseballPlayer>): Int {
            // Returns 1000 when either list is empty. Otherwise the gap is 0 when three things
            // hold: the second list's best rating is under 85, it is below the first list's best,
            // and the first list's sum of rating plus potential beats the second list's plain
            // rating sum.
            if (listFirstTeamPlayers.isNotEmpty() && listSecondTeamPlayers.isNotEmpty()) {
                // The 100 fallback cannot be reached, because the list is non-empty here.
                val maxRatingSecondTeam = listSecondTeamPlayers.maxOfOrNull { it.playerRating } ?: 100
                // If the second team doesn't have a good player (85 rating or more), and that the first team is better
                // we would rather keep the player for this team
                if (!(maxRatingSecondTeam >= 85 || maxRatingSecondTeam >= (listFirstTeamPlayers.maxOfOrNull { it.playerRating } ?: 0))) {
                    // If the first team's ratings and potentials outweigh the second team's ratings, there is no gap
                    if (listFirstTeamPlayers.sumOf { it.playerRating + it.potential } > listSecondTeamPlayers.sumOf { it.playerRating }) {
                        return 0
                    }
                }

                // The first side counts rating plus potential, and only for players whose total
                // exceeds 70, so a player at 60 + 10 = 70 adds nothing.
                val ratingSumFirstTeam = listFirstTeamPlayers
                        .filter { it.playerRating + it.potential > 70 }
                        .sumOf { it.playerRating + it.potential }
                var ratingSumSecondTeam = 0
                listSecondTeamPlayers.forEach {
                    // Each second-side rating goes through a quadratic and is truncated toward
                    // zero. Rating 80 gives 271.36 - 49.456 - 64.827 = 157.077, so 157; rating 60
                    // gives 50; rating 40 gives -21, which lowers the sum. With one first-side
                    // player at 70 + 10 and one second-side player at 80, the early exit is
                    // skipped because 80 >= 70, and the gap is 157 - 80 = 77.
                    ratingSumSecondTeam += (0.0424 * it.playerRating.toDouble().pow(2.0) - 0.6182 * it.playerRating - 64.827).toInt()
                }
                Logger2.log("first team rating: $ratingSumFirstTeam. Second team rating: $ratingSumSecondTeam")

                // Values are positive if the second team is "stronger" than the first one
                return ratingSumSecondTeam - ratingSumFirstTeam
            }

            // Gap if either team is empty
            return 1000
        }

        /**
         * A team passes when both this year's and next year's payroll after the swap are at most
         * teamMoney, with equality allowed. For example, a current payroll of 90 with teamMoney
         * 100, receiving a 15 contract and sending a 10, gives 95 and passes if next year also
         * fits.
         */
        fun withinBudget(team: BaseballTeam, listSentPlayers: List<SportsPlayer>, listReceivedPlayers: List<SportsPlayer>): Boolean {
            // Compute the sum of salaries for the current year and the next year
            val computedPayrolls = computePayrolls(team, listReceivedPlayers, listSentPlayers)
            return computedPayrolls.first <= team.teamMoney && computedPayrolls.second <= team.teamMoney
        }

        /**
         * The argument order differs from withinBudget: received players come before sent players
         * here.
         */
        fun computePayrolls(team: BaseballTeam, listReceivedPlayers: List<SportsPlayer>, listSentPlayers: List<SportsPlayer>): Pair<Double, Double> {
            var currentPayroll = team.currentPayroll
            // Player coming to the team
            listReceivedPlayers.forEach {
                // A player without a current contract adds or removes nothing this year, but its
                // nextYearMoneyContract is still applied below.
                currentPayroll += it.currentContract?.money ?: 0.0
            }
            // Players leaving the team
            listSentPlayers.forEach {
                currentPayroll -= it.currentContract?.money ?: 0.0
            }

            var nextYearPayroll = team.nextYearPayroll
            listReceivedPlayers.forEach {
                nextYearPayroll += it.nextYearMoneyContract
            }
            listSentPlayers.forEach {
                nextYearPayroll -= it.nextYearMoneyContract
            }
            return Pair(currentPayroll, nextYearPayroll)
        }

        /**
         * Picks the best-rated batter under 85 on otherTeam at any of the needing team's
         * positions, or the best such pitcher if no batter qualifies. It then walks otherTeam's
         * needs from highest to lowest, looking on team for a player to send back. The first
         * candidate that passes isTradeValid becomes the offer. Returns false when otherTeam is
         * team, when no player qualifies, or when no need yields a valid candidate.
         */
        private fun addOfferForNeeds(otherTeam: BaseballTeam, team: BaseballTeam, neededPositions: Map<String, Double>, listOffers: MutableList<TradeOffer>): Boolean {
            // If it's not the original team, we can find trades for this position
            if (otherTeam.id != team.id) {
                val neededPositionsStrings = neededPositions.keys.toList()
                val player: BaseballPlayer? = otherTeam.listBatters
                        .filter { neededPositionsStrings.contains(it.positionLetter) && it.playerRating < 85 }
                        .sortedWith(BatterRatingDescComparator())
                        .getOrElse(0) {
                            // Evaluated only when no batter qualified.
                            otherTeam.listPitchers.filter { neededPositionsStrings.contains(it.positionLetter) && it.playerRating < 85 }
                                    .sortedWith(PitcherRatingDescComparator())
                                    .getOrNull(0)
                        }

                if (player != null) {

                    // Depending on the going needs of the other team, we search for an appropriate trade
                    val teamNeeds = otherTeam.listTeamNeeds.sortedWith(TeamNeedDescComparator())
                    var matchingPlayer: SportsPlayer? = null
                    for (teamNeed in teamNeeds) {
                        val candidate = findMatchingPlayer(player, team, teamNeed, neededPositions)
                        // team is firstTeam and receives player, while otherTeam receives
                        // candidate.
                        if (candidate != null && isTradeValid(team, otherTeam, listOf(player), listOf(candidate))) {
                            matchingPlayer = candidate
                            break
                        }
                    }

                    if (matchingPlayer != null) {
                        // Generate the offer
                        listOffers.add(createOffer(matchingPlayer!!, player, team, otherTeam))
                        return true
                    }
                }
            }

            return false
        }

        /**
         * The parameter names are crossed relative to the caller: otherTeam here is the needing
         * team and team is its partner. The needing team's id comes first, then the partner's id,
         * then the id of the player the needing team gives up, then the id of the player it gets.
         */
        private fun createOffer(matchingPlayer: SportsPlayer, ourPlayer: BaseballPlayer, otherTeam: BaseballTeam, team: BaseballTeam): TradeOffer {
            val listOtherTeamPlayerId = ArrayList<String>()
            listOtherTeamPlayerId.add(matchingPlayer.id)
            val listPlayerId = ArrayList<String>()
            listPlayerId.add(ourPlayer.id)
            Logger2.log("Trade offer generated between " + otherTeam.city + " and " + team.city + " sending " + matchingPlayer.name + " against " + ourPlayer.name)
            return TradeOffer(otherTeam.id, team.id,
                    listOtherTeamPlayerId, listPlayerId)
        }

        /**
         * Searches otherTeam, which is the needing team when called from addOfferForNeeds. It
         * takes the first batter, else the first pitcher, that plays teamNeed's position, is rated
         * under 85, is within 14 points of player's rating, and is not at a position the needing
         * team itself needs. List order, not rating, decides among several matches. With player
         * rated 75, ratings 61 to 84 qualify.
         */
        private fun findMatchingPlayer(player: BaseballPlayer, otherTeam: BaseballTeam, teamNeed: Tuple<String, Double>, proposingTeamNeeds: Map<String, Double>): BaseballPlayer? {
            // If the candidate is relatively close to the player rating of this team, we will consider it, at least
            val playerRating = player.playerRating
            return otherTeam.listBatters
                    .firstOrNull { it.positionLetter ==
                            teamNeed.first &&
                            it.playerRating < 85 &&
                            abs(playerRating - it.playerRating) < 15 &&
                            !proposingTeamNeeds.containsKey(it.positionLetter)
                    } ?: otherTeam.listPitchers
                    .firstOrNull {it.positionLetter ==
                            teamNeed.first &&
                            it.playerRating < 85 &&
                            abs(playerRating - it.playerRating) < 15 &&
                            !proposingTeamNeeds.containsKey(it.positionLetter)
                    }
        }

        /**
         * Counts batters, starters and relievers after the swap: toTransferFromTeam players arrive
         * and toTransferToTeam players leave. The team must keep at least 12 batters, 4 starters
         * and 2 relievers. Any player that is not a BaseballBatter is cast to BaseballPitcher, so
         * another SportsPlayer type throws. For example, 12 batters, 5 starters and 2 relievers,
         * trading a batter for a starter, leaves 11 batters and fails.
         */
        private fun keepsRosterBalanced(team: BaseballTeam, toTransferToTeam: List<SportsPlayer>, toTransferFromTeam: List<SportsPlayer>): Boolean {
            var batterCount = team.listBatters.size
            var starterCount = team.listStarters.size
            var reliefCount = team.listRelievers.size

            for (player in toTransferFromTeam) {
                if (player is BaseballBatter) {
                    batterCount++
                } else if ((player as BaseballPitcher).isStarter) {
                    starterCount++
                } else {
                    reliefCount++
                }
            }

            for (baseballPlayer in toTransferToTeam) {
                if (baseballPlayer is BaseballBatter) {
                    batterCount--
                } else if ((baseballPlayer as BaseballPitcher).isStarter) {
                    starterCount--
                } else {
                    reliefCount--
                }
            }

            return batterCount >= 12 && starterCount >= 4 && reliefCount >= 2
        }

        /**
         * Sorts needs by value, highest first, by negating the values passed to compareValues.
         * Ties keep their input order because sortedWith is stable.
         */
        private class NeedValueDescComparator : Comparator<Tuple<String, Double>> {
            override fun compare(tuple: Tuple<String, Double>, tuple2: Tuple<String, Double>): Int {
                return compareValues(-tuple.second, -tuple2.second)
            }
        }

        /**
         * Gives the same order as NeedValueDescComparator and is used for the partner team's
         * needs.
         */
        private class TeamNeedDescComparator : Comparator<Tuple<String, Double>> {
            override fun compare(tuple: Tuple<String, Double>, tuple2: Tuple<String, Double>): Int {
                return compareValues(-tuple.second, -tuple2.second)
            }
        }

        /**
         * Orders batters by playerRating, highest first.
         */
        private class BatterRatingDescComparator : Comparator<BaseballBatter> {
            override fun compare(batter1: BaseballBatter, batter2: BaseballBatter): Int {
                return compareValues(-batter1.playerRating, -batter2.playerRating)
            }
        }

        /**
         * Orders pitchers by playerRating, highest first.
         */
        private class PitcherRatingDescComparator : Comparator<BaseballPitcher> {
            override fun compare(batter1: BaseballPitcher, batter2: BaseballPitcher): Int {
                return compareValues(-batter1.playerRating, -batter2.playerRating)
            }
        }
    }
}
