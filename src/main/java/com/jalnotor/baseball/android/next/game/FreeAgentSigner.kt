/*
 * Lets a team place at most three free-agent contract offers, paid from its free-agent money.
 * signFreeAgents walks the team's needs from the heaviest weight down and filters the given
 * players by each need's position letter. It then asks makeOffer for at most one offer per need.
 * Each offer is added to the player's offered contracts, and its money is subtracted from the
 * running budget. makeOffer ranks candidates by rating, scales the budget by the need weight
 * unless the team is hyperactive, and prices the contract between the player's minimum ask and
 * that budget.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.tools.NumberExtension
import com.jalnotor.cyengine.tools.Tuple
import java.util.Collections

class FreeAgentSigner {

    companion object {


        @JvmStatic
        fun signFreeAgents(team: BaseballTeam, listPlayers: List<BaseballPlayer>, currentYear: Int) {
            val budget = team.moneyForFreeAgents
            // With no positive free-agent money, the team makes no offers.
            if(budget > 0.0){ // Budget for free agents ?
                // Most important needs first
                val listTeamNeeds = team.listTeamNeeds.sortedWith(NeedWeightComparator)
                var remainingBudget = team.moneyForFreeAgents
                var nbContractsProposed = 0
                for(need in listTeamNeeds) {
                    // Needs with a weight of zero or less are skipped and do not count toward the
                    // three-offer limit.
                    if (need.second > 0) {
                        // Get list players to negotiate
                        val list = listPlayers.filter { it.positionLetter == need.first }
                        // Teams become hyperactive once currentYear exceeds 20, which lets
                        // makeOffer work from the whole remaining budget.
                        val offer = makeOffer(team, list, need, remainingBudget, currentYear > 20)
                        if(offer == null){
                            Logger2.log("No eligible offer for ${need.first}")
                        }else{
                            Logger2.log("An offer has been made: ")
                            Logger2.log("$offer")
                            // makeOffer never returns a price above the budget it was given, so
                            // remainingBudget never drops below zero. Once it reaches zero, later
                            // needs get no offer.
                            remainingBudget -= offer.second.money
                            offer.first.listOfferedContract.add(offer.second)
                            ++nbContractsProposed
                        }
                        // Checked after each need with positive weight, so the loop stops as soon
                        // as the third offer has been made.
                        if (nbContractsProposed >= 3) {
                            return
                        }
                    }
                }
            }
        }

        private fun makeOffer(team: SportsTeam, listMatchingPlayers: List<BaseballPlayer>, need: Tuple<String, Double>, budget:Double, hyperActive: Boolean): Tuple<BaseballPlayer, SportsContract>? {
            // Sorts the passed list in place, highest playerRating first, so the first eligible
            // player below is the best-rated one.
            Collections.sort(listMatchingPlayers, PlayerRatingComparator)
            var remainingBudget = budget
            if(!hyperActive){ // Unless hyperactive, only a part of the budget scaled by the need is available
                // The need weight minus one, clamped to 0.2..1.0, scales the budget. With a budget
                // of 1000, need 1.5 gives 500, need 1.0 gives 200 and need 3.0 gives 1000.
                remainingBudget = Math.floor(budget*Math.min(1.0, Math.max(0.2, need.second - 1)))
            }
            Logger2.log("${team.city} is searching for ${need.first}. Available budget: $remainingBudget")

            if(remainingBudget<=0.0){
                return null
            }

            // Get the first player that is under the available budget and under 120% of the whole budget :
            val listEligiblePlayers =
                    listMatchingPlayers.filter { it.playerPriceForTrade < remainingBudget && it.minAskedPriceForContract < remainingBudget && it.playerPriceForTrade < budget*1.2}
            if(listEligiblePlayers.isEmpty()){
                return null
            } else {
                // Only the best eligible player is considered. If this team has already made that
                // player an offer, no offer is made for this need, and the next player is not
                // tried.
                val player = listEligiblePlayers[0]
                if(player.hasAlreadyReceivedOfferFromTeam(team.id)){
                    // Already Received offer from this team, skip !
                    return null
                }

                // A need in (1.5, 2) gives 0.9, any other need below 2.1 gives 1.0, and 2.1 or
                // more gives 1.2.
                val playerDesiredMoneyDivider = if(need.second > 1.5 && need.second < 2) {
                    0.9
                } else if(need.second < 2.1){
                    1.0
                } else if(need.second >= 2.1){
                    1.2
                } else {
                    0.8
                }

                // A player who already asks a minimum price gets a higher multiplier
                val secondRoundPlayerDivider =
                        if(player.minAskedPriceForContract > 0.0) { if(playerDesiredMoneyDivider < 1) 1.0 else 1.1 } else { playerDesiredMoneyDivider }
                // With a positive minimum ask, 0.9 becomes 1.0, and 1.0 or 1.2 become 1.1.
                // Example: trade price 400, budget 500, need 1.8 and no ask give min(400, 450) =
                // 400.
                val playerDesiredPrice = Math.min(player.playerPriceForTrade, remainingBudget*secondRoundPlayerDivider)

                // The offer always exceeds the player's minimum asked price
                val priceForContract = Math.max(player.minAskedPriceForContract+1.0 + Math.abs(playerDesiredPrice/5), playerDesiredPrice)

                // The check uses the budget passed in, not the scaled one. Example: ask 350, trade
                // price 360, scaled budget 400 and need 1.4 give a desired price of min(360, 440)
                // = 360 and a contract price of max(351 + 72, 360) = 423. That is still offered if
                // the budget passed in is at least 423.
                if(priceForContract > budget){
                    // Price is too much !
                    return null
                }

                // The contract uses the player's wanted years, the computed price, and this team's
                // id and popularity.
                return Tuple(player, SportsContract(player.yearsWantedForContract, priceForContract, false, false, team.id, team.popularity))

            }
        }

        private object NeedWeightComparator : Comparator<Tuple<String, Double>> {
            override fun compare(need1: Tuple<String, Double>, need2: Tuple<String, Double>): Int {
                // The comparison is negated, so sorting runs from the largest need weight down.
                return -NumberExtension.compareTo(need1.second, need2.second)
            }
        }

        private object PlayerRatingComparator : Comparator<BaseballPlayer> {
            override fun compare(player1: BaseballPlayer, player2: BaseballPlayer): Int {
                // The comparison is negated, so sorting puts the highest playerRating first.
                return -NumberExtension.compareTo(player1.playerRating, player2.playerRating)
            }
        }
    }
}
