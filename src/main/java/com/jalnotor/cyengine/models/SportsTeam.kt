package com.jalnotor.cyengine.models

import android.graphics.Color

import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher

import java.io.Serializable
import java.util.Locale
import java.util.UUID

abstract class SportsTeam : Serializable {
    /**
     * ID of the team
     */
    var id: String = UUID.randomUUID().toString()

    /**
     * City the team represents
     */
    lateinit var city: String

    /**
     * Name of the team
     */
    lateinit var name: String

    /**
     * Color of the team, as a hex string
     */
    lateinit var color: String

    /**
     * Win/Loss streak, for example W4 means four wins in a row
     */
    var streak: String = "/"
        private set

    /**
     * Results of the last 10 games (W/L), each followed by '#'
     */
    var l10: String = ""
        private set

    /**
     * Logo of the team
     */
    var logo: Int = 0

    /**
     * Team popularity, kept between -200 and 250
     */
    var popularity: Int = 50
        /**
         * Every change, including addPopularity, is clamped. For example, 240 + 30 stores 250, and
         * -190 - 20 stores -200.
         */
        private set(value) {
            field = when {
                value < -200 -> -200
                value > 250 -> 250
                else -> value
            }
        }

    /**
     * Coach name
     */
    var coachName: String = "coach"

    /**
     * Elo rating
     */
    var elo: Int = SportsTeam.ELO_START
        private set

    /**
     * Team money
     */
    var teamMoney: Double = 180.0
        /**
         * Money never goes below zero. A bonus of -500 on 180 leaves 0.0, and the shortfall is
         * lost rather than owed.
         */
        protected set(value) {
            field = if (value < 0) {
                0.0
            } else {
                value
            }
        }

    /**
     * Team conference
     */
    var conference: Int = 0
        set(value) {
            // Values outside CONFERENCE_WEST..CONFERENCE_EAST are reset to CONFERENCE_WEST, not
            // clamped to the nearest conference. For example, 3 becomes 0.
            field = if (value < 0 || value > 2) {
                0
            } else {
                value
            }
        }

    /**
     * ID of the rival team
     */
    var rivalTeamId: String? = null
        private set

    /**
     * Team coaching style
     */
    var coachingStyle: Int = 0

    /**
     * Get the team color as Int
     * @return color
     */
    val colorAsInt: Int
        get() {
            // Color.parseColor needs a leading '#', while the stored color may lack one. A string
            // that is not a valid color makes parseColor throw IllegalArgumentException.
            val formattedColor: String = if (!color.contains(SHARP)) {
                SHARP + color
            } else {
                color
            }
            return Color.parseColor(formattedColor)
        }

    /**
     * Get the first three letters of the city, upper-cased
     */
    val trigram: String
        get() = if (city.length < 3) {
            // Cities shorter than three characters are returned whole, because substring(0, 3)
            // would throw. An empty city gives "".
            city.toUpperCase(Locale.US)
        } else {
            city.substring(0, 3).toUpperCase(Locale.US)
        }


    /**
     * Get best team player
     */
    abstract val bestPlayer: SportsPlayer?

    /**
     * Get team complete name
     */
    abstract val teamCompleteName: String

    /**
     * Generate the team
     */
    abstract fun generateTeam(json: List<String>, battersAndColors: Map<String, List<BaseballBatter>>, recoversAndColors: Map<String, List<BaseballPitcher>>)

    /**
     * Get player by ID
     * @param playerId ID of the player
     * @return player
     */
    abstract fun getPlayerById(playerId: String): SportsPlayer?

    /**
     * Get player by name
     * @param playerName name of the player
     * @return player
     */
    abstract fun getPlayerByName(playerName: String): SportsPlayer?

    /**
     * Add a new player to the team
     * @param player player to add
     * @param atTraining set true if this player doesn't replace another
     */
    abstract fun addNewPlayer(player: SportsPlayer, atTraining: Boolean)

    /**
     * Add new win or loss and refresh streak
     * @param IsVictory true if a victory is added, false for defeat
     */
    fun updateStreak(IsVictory: Boolean) {
        // The streak starts as "/", which has neither letter, so the first game takes the last
        // branch. Otherwise the number after the letter is parsed and incremented, so "W4" plus a
        // win becomes "W5".
        if (this.streak.contains("W")) {
            this.streak = if (IsVictory) {
                "W" + (this.streak.replace("W", "").toInt() + 1)
            } else {
                "L1"
            }
        } else if (this.streak.contains("L")) {
            this.streak = if (IsVictory) {
                "W1"
            } else {
                "L" + (this.streak.replace("L", "").toInt() + 1)
            }
        } else {
            this.streak = if (IsVictory) {
                "W1"
            } else {
                "L1"
            }
        }

        // Append W or L to 'L10', followed by a separator
        val endOfLine = SHARP
        val gameResult = if (IsVictory) {
            "W"
        } else {
            "L"
        }

        this.l10 = this.l10 + gameResult + endOfLine

        // Keep only the last 10 results
        if (this.l10.length > 20) {
            // Each result takes two characters (a letter plus '#'), so ten results fill 20
            // characters. An 11th result makes 22 characters, and dropping the first two removes
            // the oldest result.
            this.l10 = this.l10.substring(2)
        }
    }

    /**
     * Add a new bonus on general popularity
     * @param amount Amount of bonus
     */
    fun addPopularity(amount: Int) {
        this.popularity += amount
    }

    /**
     * Add a new bonus on ELO
     * @param amount Amount of bonus
     */
    fun addElo(amount: Double) {
        // The fractional part is dropped toward zero, so 12.9 adds 12 and -0.5 adds nothing.
        this.elo += amount.toInt()
    }

    /**
     * Reinit the Elo
     */
    protected fun reinitElo() {
        this.elo = SportsTeam.ELO_START
    }

    /**
     * Create a new rival
     * @param teamId Rival team ID
     */
    fun createNewRival(teamId: String) {
        this.rivalTeamId = teamId
    }

    /**
     * Add a money bonus
     * @param amount Amount of the bonus
     */
    fun addMoneyBonus(amount: Double) {
        this.teamMoney = this.teamMoney + amount
    }

    /**
     * Get team complete name
     * @return String complete name
     */
    abstract fun getTeamCompleteName(small: Boolean): String

    /**
     * The positional indexes print the second argument first, giving "name city". The two name
     * formatters expect the same (city, name) argument order.
     */
    override fun toString(): String = String.format(Locale.US, "%2\$s %1\$s", this.city, this.name)

    companion object {
        // Names
        const val FREE_AGENTS_NAME: String = "Free Agents"
        const val SPECIAL_TEAM_NAME: String = "Special"
        const val TEAM_NAME_FORMATTER: String = "The %2\$s %1\$s"
        const val TEAM_NAME_LOWER_FORMATTER: String = "the %2\$s %1\$s"

        // Conferences
        const val CONFERENCE_WEST: Int = 0
        const val CONFERENCE_CENTRAL: Int = 1
        const val CONFERENCE_EAST: Int = 2

        // Coaching styles
        const val COACHING_TEAM_BUILDING: Int = 0
        const val COACHING_FOCUS_BATTERS: Int = 1
        const val COACHING_FOCUS_PITCHERS: Int = 2

        // Others
        private const val ELO_START: Int = 1200
        private const val SHARP: String = "#"
    }
}
