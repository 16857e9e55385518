/*
 * Models one university whose coach, friendship level, ranking points and two randomly drawn
 * strategies shape the players it produces. applySpecialtiesOnPlayer runs both strategies through
 * applySpecialtyOnPlayer, which raises or lowers a rookie's starting stats by five percent or adds
 * ten defense points. onListPlayersGenerated must run before getPlayerUniversityRanking, since it
 * builds the ranked id list that the lookup reads. fireCoach resets the coach state, and
 * reinitRankingPoints clears the ranking points and drafted count.
 */
package com.jalnotor.cyengine.models.university

import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.tools.RandomExtension
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

class UniversityData(val id: Int, var coachName: String, var ranking: Int) : Serializable {

    /**
     * Strategy codes: 0 to 2 suit batters only, 3 suits both kinds of player, and 4 to 6 suit
     * pitchers only, as enforced by the guard in applySpecialtyOnPlayer.
     */
    companion object {
        const val STRATEGY_CONTACT = 0
        const val STRATEGY_POWER = 1
        const val STRATEGY_SPEED = 2
        const val STRATEGY_DEFENSE = 3
        const val STRATEGY_PITCHING = 4
        const val STRATEGY_COMMAND = 5
        const val STRATEGY_STRIKEOUTS = 6
    }

    /**
     * Clamped to 0..5 on every assignment, so addFrienship(3) at a friendship of 4 stores 5.
     */
    var friendship: Int = 0
        private set(value) {
            field = max(0, min(5, value))
        }
    var rankingPoints: Int = 0
    var draftedPlayers: Int = 0
    var coachYearAtUniversity: Int = RandomExtension.nextInt(1, 5)
    var firstStrategy: Int = RandomExtension.nextInt(0, 6)
    var secondStrategy: Int = RandomExtension.nextInt(0, 6)
    /**
     * Player ids ordered best first, null until onListPlayersGenerated runs.
     */
    private var listUniversityRankedPlayers: ArrayList<String>? = null

    /**
     * Both strategies are applied even when they are equal, so a matching pair applies the same
     * boost twice.
     */
    fun applySpecialtiesOnPlayer(player: BaseballPlayer) {
        applySpecialtyOnPlayer(player, firstStrategy)
        applySpecialtyOnPlayer(player, secondStrategy)
    }

    private fun applySpecialtyOnPlayer(player: BaseballPlayer, specialty: Int) {
        val isBatter = player is BaseballBatter
        if (isBatter && specialty > 3 || player is BaseballPitcher && specialty < 3)
            return; // Specialty not linked to player

        // Players that are not BaseballBatter take the pitcher branch below.
        if (isBatter) {
            when (specialty) {
                STRATEGY_CONTACT -> {
                    // Adds five percent truncated to an integer: 180 hits gives +9, while anything
                    // under 20 gives nothing.
                    player.increaseInitialHitsForRookie((player.initialHits * 0.05).toInt())
                }
                STRATEGY_POWER -> {
                    player.increaseInitialHrForRookie((player.initialHomeruns * 0.05).toInt())
                }
                STRATEGY_SPEED -> {
                    (player as BaseballBatter).increaseInitialStealsForRookie((player.initialSteals * 0.05).toInt())
                }
                STRATEGY_DEFENSE -> {
                    player.defenseRating += 10
                }
                else -> {
                    // Do nothing
                }
            }
        } else {
            when (specialty) {
                STRATEGY_DEFENSE -> {
                    player.defenseRating += 10
                }
                STRATEGY_PITCHING -> {
                    // The negative amount lowers hits allowed: 180 gives a change of -9, and toInt
                    // truncates toward zero.
                    player.increaseInitialHitsForRookie((-player.initialHits * 0.05).toInt())
                }
                STRATEGY_COMMAND -> {
                    player.increaseInitialHrForRookie((-player.initialHomeruns * 0.05).toInt())
                }
                STRATEGY_STRIKEOUTS -> {
                    player.increaseInitialStrikeoutsForRookie((player.initialStrikeouts * 0.05).toInt())
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    fun onListPlayersGenerated(listPlayers: List<BaseballPlayer>, getDraftRatingFunction: (player: BaseballPlayer) -> Int) {
        // Noisy rating drawn once per player so the sort order stays consistent
        this.listUniversityRankedPlayers = ArrayList(listPlayers
                .map { it to getDraftRatingFunction(it) * RandomExtension.nextDouble(0.95, 1.05) }
                .sortedByDescending { it.second }
                .map { it.first.id })
    }

    /**
     * Zero-based position, or -1 when the list is unset or the id is absent.
     */
    fun getPlayerUniversityRanking(player: BaseballPlayer): Int = this.listUniversityRankedPlayers?.indexOf(player.id) ?: -1

    override fun toString(): String = "University $id with friendship $friendship"

    fun addFrienship(value: Int) {
        friendship += value
    }

    fun addRankingPoints(value: Int) {
        rankingPoints += value
    }

    fun reinitRankingPoints() {
        rankingPoints = 0
        draftedPlayers = 0
    }

    /**
     * Ranking points and drafted count are kept; only the coach state and strategies change.
     */
    fun fireCoach(newCoachName: String) {
        coachName = newCoachName
        friendship = 0
        coachYearAtUniversity = 1
        firstStrategy = RandomExtension.nextInt(0, 6)
        secondStrategy = RandomExtension.nextInt(0, 6)
    }

}
