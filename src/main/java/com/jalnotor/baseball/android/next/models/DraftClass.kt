/*
 * Holds one draft's pools of batters and pitchers together with scouting state, and supplies
 * static formulas that turn season statistics into ratings. Most of those ratings are clamped or
 * capped at 80. At construction every player is ranked once by draft rating times a random factor
 * from 0.95 to 1.05, so the ranking stays fixed for an instance but differs between instances.
 * Favorites and revealed players are kept as lists of ids, and potentiallySendScoutReport moves at
 * most one favorite into the revealed list per call.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.tools.RandomExtension
import com.crashlytics.android.Crashlytics

import java.io.Serializable

class DraftClass(val listBatters: MutableList<BaseballBatter>, val listPitchers: MutableList<BaseballPitcher>) : Serializable {

    companion object {

        @JvmStatic
        fun getPitchersStrategySorter(player: BaseballPitcher, rosterStrategy: Int): Int {
            // The strategy code chooses the ranking formula; any code outside 0–3 uses the ERA
            // rating plus double potential.
            return when (rosterStrategy) {
                0 -> getEraRating(player)
                1 -> getEraRating(player) + getCommandRating(player) + getStrikeoutsRating(player)
                2 -> getEraRating(player) + getDefenseRating(player)
                3 -> getDraftRating(player)
                else -> getEraRating(player) + player.potential * 2
            }
        }

        @JvmStatic
        fun getBattersStrategySorter(player: BaseballBatter, rosterStrategy: Int): Int {
            return when (rosterStrategy) {
                0 -> (getHittingRating(player) * 2.5 + getPowerRating(player)).toInt()
                1 -> getPowerRating(player)
                2 -> (player.careerOps * 100 + getDefenseRating(player)).toInt()
                3 -> getDraftRating(player)
                else -> (player.careerOps * 100 + player.potential * 2).toInt()
            }
        }


        @JvmStatic
        fun getDraftPickQuality(player: BaseballPlayer, plusDifficulty: Int): Int {
            return if (player is BaseballBatter) {
                getDraftPickQuality(player, plusDifficulty)
            } else {
                getDraftPickQuality(player as BaseballPitcher, plusDifficulty)
            }
        }

        @JvmStatic
        private fun getDraftPickQuality(batter: BaseballBatter, plusDifficulty: Int): Int {
            val ops = batter.careerOps.plus(batter.potential / 100)
            // The 0.85 check must come before the 0.8 check, or every ops above 0.85 would get 60;
            // values from 0.75 to 0.8 fall through to 40.
            var base = when {
                ops < 0.6 -> -20
                ops < 0.7 -> 0
                ops < 0.75 -> 20
                ops > 0.85 -> 70
                ops > 0.8 -> 60
                else -> 40
            }
            when {
                // Defense changes the score only above 60 or below 20, by one point per rating
                // point; speed below works the same way at half weight.
                batter.defenseRating > 60 -> base += (batter.defenseRating - 60)
                batter.defenseRating < 20 -> base -= (20 - batter.defenseRating)
            }

            val speed = getSpeedRating(batter)
            when {
                speed > 60 -> base += (speed - 60) / 2
                speed < 20 -> base -= (20 - speed) / 2
            }

            // Example: ops 0.82 gives 60, defense 70 adds 10, speed 10 subtracts 5 and
            // plusDifficulty 1 adds 20, for 85; a negative total is clamped to 0.
            return Math.max(base + plusDifficulty * 20, 0)
        }

        @JvmStatic
        private fun getDraftPickQuality(pitcher: BaseballPitcher, plusDifficulty: Int): Int {
            // Unlike the batter version, this uses no bands and is not clamped at zero.
            return getEraRating(pitcher) + pitcher.potential + plusDifficulty * 20
        }

        @JvmStatic
        fun getDraftRating(player: BaseballPlayer): Int = if (player is BaseballBatter) {
            getDraftRating(player)
        } else {
            getDraftRating(player as BaseballPitcher)
        }

        @JvmStatic
        private fun getDraftRating(batter: BaseballBatter): Int {
            // The weights sum to 6, so dividing by 6 gives a weighted average, which is floored
            // and capped at 80.
            val ops = (getPowerRating(batter) * 2 + getHittingRating(batter) * 2 +
                    getSpeedRating(batter) * 1 + getDefenseRating(batter) * 1)
            return Math.min(80, Math.floor(ops / 6.toDouble()).toInt())
        }

        @JvmStatic
        private fun getDraftRating(pitcher: BaseballPitcher): Int {
            // Example: ERA rating 40, command 79, strikeouts 45 and defense 40 sum to 284, and 284
            // / 6 floors to 47.
            val pitching = (getEraRating(pitcher) * 3 + getCommandRating(pitcher) + getStrikeoutsRating(pitcher)
                    + getDefenseRating(pitcher))
            return Math.min(80, Math.floor(pitching / 6.toDouble()).toInt())
        }

        @JvmStatic
        fun getHittingRating(batter: BaseballBatter): Int = Math.floor((batter.obp - 0.25) * 80 / 0.1).toInt()

        @JvmStatic
        fun getPowerRating(batter: BaseballBatter): Int = Math.floor((batter.sluggingAverage - 0.2) * 80 / 0.2).toInt()

        @JvmStatic
        fun getDefenseRating(player: BaseballPlayer): Int = player.defenseRating * 80 / 100

        @JvmStatic
        fun getSpeedRating(batter: BaseballBatter): Int = (batter.stealPercentage * 80).toInt()

        @JvmStatic
        fun getEraRating(pitcher: BaseballPitcher) = Math.max(0, Math.min(80, Math.floor((5.0 - pitcher.era) * 27).toInt()))

        @JvmStatic
        fun getCommandRating(pitcher: BaseballPitcher): Int = Math.max(0, Math.min(80, Math.floor((2.2 - pitcher.walksPerNine) * 114).toInt()))

        @JvmStatic
        fun getStrikeoutsRating(pitcher: BaseballPitcher): Int = Math.max(0, Math.min(80, Math.floor(pitcher.strikeoutsPerNine * 5).toInt()))

    }

    val listFavoritePlayers = mutableListOf<String>()

    val listRevealedPlayers = mutableListOf<String>()

    /**
     * Player ids in descending order of randomized draft rating, set once in init.
     */
    private var listRankedPlayers : List<String>?

    init {
        val listAllPlayers = mutableListOf<BaseballPlayer>()
        listAllPlayers.addAll(listBatters)
        listAllPlayers.addAll(listPitchers)

        // Sort by draft rating, each player's rating scaled once by a small random factor
        listRankedPlayers = try {
            listAllPlayers.map {
                it to getDraftRating(it) * RandomExtension.nextDouble(0.95, 1.05)
            }.sortedByDescending {
                it.second
            }.map {
                it.first.id
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
            // On any failure the list falls back to the unsorted order, batters first and then
            // pitchers.
            listAllPlayers.toList().map {
                it.id
            }
        }
    }

    fun getPlayerById(playerId: String): BaseballPlayer? {
        // Batters are searched before pitchers, so an id shared by both resolves to the batter.
        return listBatters.firstOrNull {
            it.id == playerId
        } ?: listPitchers.firstOrNull {
            it.id == playerId
        }
    }

    fun addFavoritePlayer(player: SportsPlayer) {
        // Shuffling randomizes which favorite the scout report checks first; the same id can be
        // added more than once.
        listFavoritePlayers.add(player.id)
        listFavoritePlayers.shuffle()
    }

    fun removeFavoritePlayer(player: SportsPlayer) {
        // Only the first matching id is removed.
        listFavoritePlayers.remove(player.id)
    }

    fun potentiallySendScoutReport() {
        // The loop stops at the first unrevealed favorite whether or not the 50% roll succeeds.
        for (playerId in listFavoritePlayers) {
            if (!listRevealedPlayers.contains(playerId)) {
                if (RandomExtension.nextInt(0, 100) < 50 && getPlayerById(playerId) != null) {
                    listRevealedPlayers.add(playerId)
                }
                break
            }
        }
    }

    fun getDraftRankingByAbStaff(player: SportsPlayer): Int {
        // Returns a zero-based rank, or -1 when the id is not in the ranking.
        return listRankedPlayers?.indexOf(player.id) ?: -1
    }

}
