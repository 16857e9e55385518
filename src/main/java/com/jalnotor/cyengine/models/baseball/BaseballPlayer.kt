package com.jalnotor.cyengine.models.baseball

import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.tools.RandomExtension

import java.util.Collections

abstract class BaseballPlayer : SportsPlayer() {
    /**
     * Runs from previous seasons
     */
    protected var initialRuns: Double = 0.0

    /**
     * Walks from previous seasons
     */
    protected var initialBaseOnBall: Double = 0.0

    /**
     * Strikeouts from previous seasons
     */
    var initialStrikeouts: Double = 0.0
        protected set

    /**
     * Hits from previous seasons
     */
    var initialHits: Double = 0.0
        protected set

    /**
     * Homeruns from previous seasons
     */
    var initialHomeruns: Double = 0.0
        protected set

    /**
     * Total number of runs
     */
    val runs: Double
        get() = initialRuns + seasonRuns

    /**
     * Total number of strikeouts
     */
    val strikeouts: Double
        get() = initialStrikeouts + seasonStrikeouts

    /**
     * Total number of hits
     */
    val hits: Double
        get() = initialHits + seasonHits

    /**
     * Total number of homeruns
     */
    val homeruns: Double
        get() = initialHomeruns + seasonHomeruns

    /**
     * Total number of walks
     */
    val walks: Double
        get() = initialBaseOnBall + seasonWalks

    /**
     * Number of runs during season
     */
    var seasonRuns: Double = 0.0
        protected set

    /**
     * Number of hits during season
     */
    var seasonHits: Double = 0.0
        protected set

    /**
     * Number of walks during season
     */
    var seasonWalks: Double = 0.0
        protected set

    /**
     * Number of homeruns during season
     */
    var seasonHomeruns: Double = 0.0
        protected set

    /**
     * Number of strikeouts during season
     */
    var seasonStrikeouts: Double = 0.0
        protected set

    /**
     * Bonus on hits
     */
    var bonusHits: Double = 0.0
        protected set

    /**
     * Hand used by the player
     */
    var hand: Int = 0

    /**
     * Titles won by the player
     */
    var listTitles: MutableList<Int> = ArrayList()
        protected set

    /**
     * Defense rating of the player
     */
    var defenseRating: Int = RandomExtension.nextInt(20, 99)

    /**
     * Money of the current contract, 0 without contract
     */
    val contractFormatted: Double
        get() = currentContract?.money ?: 0.0

    /**
     * Notable facts about the player
     */
    abstract val notableFactsAboutPlayer: String

    /**
     * Get position
     */
    abstract val positionLetter: String

    /**
     * Generate player potential
     */
    fun generatePotential() {
        // Draws map as follows: below 15 gives 1, 15-29 gives 2, 30-59 gives 3, 60-89 gives 4, and
        // anything higher gives 5.
        val chances: Int = RandomExtension.nextInt(1, 100)
        this.potential = if (chances < 15) {
            1
        } else if (chances < 30) {
            2
        } else if (chances < 60) {
            3
        } else if (chances < 90) {
            4
        } else {
            5
        }
    }

    /**
     * To call at the end of an official game
     * @param won Win or defeat
     * @param played Player took part in the game
     */
    protected open fun finishGame(won: Boolean, played: Boolean) {
        if (played) {
            this.seasonGames += 1.0
            if (won) {
                this.addOrRemoveMorale(10)
            } else {
                this.addOrRemoveMorale(-7)
            }

            // A bonus beyond ±10 is reset to 0 rather than clamped. addOrRemoveHitsBonus itself
            // keeps the value within ±7.
            if (this.bonusHits > 10 || this.bonusHits < -10) {
                this.bonusHits = 0.0
            }

            this.checkForTitles()
        } else {
            // A player who sat out gains 20 energy instead, with no change to morale, game count
            // or titles.
            this.addOrRemoveEnergy(20)
        }
    }

    /**
     * Update player after a season
     */
    override fun updatePlayerAfterSeason() {
        // Season counters are folded into the initial ones before being zeroed. The combined
        // totals (runs, hits, walks, homeruns, strikeouts) therefore stay the same across the
        // rollover, and only the season values restart.
        super.updatePlayerAfterSeason()
        this.initialRuns = this.initialRuns + this.seasonRuns
        this.seasonRuns = 0.0

        this.initialHits = this.initialHits + this.seasonHits
        this.seasonHits = 0.0

        this.initialBaseOnBall = this.initialBaseOnBall + this.seasonWalks
        this.seasonWalks = 0.0

        this.initialHomeruns = this.initialHomeruns + this.seasonHomeruns
        this.seasonHomeruns = 0.0

        this.initialStrikeouts = this.initialStrikeouts + this.seasonStrikeouts
        this.seasonStrikeouts = 0.0
    }

    /**
     * Add bonus/malus on hits
     * @param factor factor bonus/malus
     */
    fun addOrRemoveHitsBonus(factor: Double) {
        this.bonusHits += factor
        // The bonus stays within [-7, 7]. For example, 5 + 4 stores 7, and -6 - 3 stores -7.
        if (this.bonusHits > 7) {
            this.bonusHits = 7.0
        }
        if (this.bonusHits < 0) {
            if (this.bonusHits < -7) {
                this.bonusHits = -7.0
            }
        }
    }

    /**
     * Add new run
     */
    open fun increaseRuns() {
        // Season runs stop counting at 10000. Hits, walks, homeruns and strikeouts have no such
        // cap.
        if (this.seasonRuns < 10000) {
            this.seasonRuns = this.seasonRuns + 1
        }
    }

    /**
     * Increase hits
     */
    open fun increaseHits() {
        this.seasonHits += 1
    }

    /**
     * Increase initial hits of a rookie
     * @param number number of hits added
     */
    fun increaseInitialHitsForRookie(number: Int) {
        // Rookie history goes into the initial counters, so it counts in the totals but not in
        // season stats.
        this.initialHits += number
    }

    /**
     * Increase initial HR of a rookie
     * @param number number of homeruns added
     */
    fun increaseInitialHrForRookie(number: Int) {
        this.initialHomeruns += number
    }

    /**
     * Increase initial strikeouts of a rookie
     * @param number number of strikeouts added
     */
    fun increaseInitialStrikeoutsForRookie(number: Int) {
        this.initialStrikeouts += number
    }

    /**
     * Add new homerun
     */
    open fun increaseHomeruns() {
        this.seasonHomeruns += 1
    }

    /**
     * Increase walks/base on ball
     */
    fun increaseBaseOnBall() {
        this.seasonWalks += 1
    }

    /**
     * Calculate the season War
     * @param teamWins wins of the team
     * @return WAR of the player
     */
    abstract fun getSeasonWar(teamWins: Double): Double

    /**
     * Add a new title
     * @param title title
     */
    open fun addTitle(title: Int) {
        // Rejecting zero and negative titles keeps the index in getTitleLabel at 0 or above.
        if (title <= 0) {
            return
        }
        this.listTitles.add(title)
    }

    /**
     * Get Titles label for UI
     * @param titles labels of the titles
     * @return label
     */
    fun getTitleLabel(titles: Array<String>): String? {
        if (this.listTitles.isEmpty()) {
            return null
        }
        // Only the highest title is shown
        val titleIndex: Int = Collections.max(listTitles) - 1

        // Title values are 1-based indexes into the label array, so title 1 maps to titles[0]. The
        // highest title must not exceed titles.size, or the lookup throws.
        return titles[titleIndex]
    }

    /**
     * Get player defense rating
     */
    abstract val realDefenseRating: Int

    companion object {
        /**
         * Changing this value makes previously serialized players fail to deserialize.
         */
        const val serialVersionUID: Long = 6869765952235930242L

        const val HAND_RIGHT: Int = 0
        const val HAND_LEFT: Int = 1
    }
}
