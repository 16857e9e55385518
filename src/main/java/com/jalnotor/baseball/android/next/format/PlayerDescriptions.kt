/*
 * Builds text and resource ids that describe baseball players: a level-plus-role description, a
 * position label, an energy color and an icon. Pitchers are classed as starter, closer or reliever
 * by checking isStarter before isCloser, so a pitcher flagged as both counts as a starter. Batters
 * turn their positionLetter into a full name through two string arrays that must line up index by
 * index. The functions keep no state and are exposed as JVM statics for Java callers.
 */
package com.jalnotor.baseball.android.next.format

import android.content.Context
import android.support.annotation.ColorRes
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

object PlayerDescriptions {

    /**
     * Special description for a player: its level followed by its role.
     */
    @JvmStatic
    fun describePlayer(context: Context, player: BaseballPlayer): String {
        // Any player that is not a BaseballBatter is cast to BaseballPitcher below, so any other
        // subtype throws ClassCastException.
        val isBatter = player is BaseballBatter
        val levels = context.resources.getStringArray(R.array.player_level)
        // playerLevel indexes the player_level array directly, so it must lie within that array's
        // bounds.
        var description = levels[player.playerLevel] + " "
        if (isBatter) {
            description += context.getString(R.string.batter)
            // The result is the level name, a space, the batter text, the best_at_ text and then
            // the position letter, with no other separators added here.
            description += context.getString(R.string.best_at_) + player.positionLetter
        } else {
            val pitcher = player as BaseballPitcher
            description += if (pitcher.isStarter)
                context.getString(R.string.starter)
            else if (pitcher.isCloser)
                context.getString(R.string.closer)
            else
                context.getString(R.string.reliever)
        }
        return description
    }

    /**
     * Find the position full name based on its acronym (for batters), starter/closer/reliever for pitchers.
     *
     * @param player [BaseballPlayer] to find position of
     * @param context [Context] android context
     * @return [String] position full name of this player
     */
    @JvmStatic
    fun getPositionLabel(player: BaseballPlayer, context: Context): String =
            when (player) {
                is BaseballPitcher -> {
                    when {
                        (player.isStarter) -> context.getString(R.string.starter)
                        (player.isCloser) -> context.getString(R.string.closer)
                        else -> context.getString(R.string.reliever)
                    }
                }
                else -> {
                    val positionsAcronyms = context.resources.getStringArray(R.array.batter_positions_acronyms)
                    val positions = context.resources.getStringArray(R.array.batter_positions)
                    findPositionName(player, positionsAcronyms, positions)
                }
            }

    @JvmStatic
    fun findPositionName(player: BaseballPlayer, positionsAcronyms: Array<String>, positions: Array<String>): String =
            try {
                // indexOf gives -1 for a letter missing from the acronyms, which makes the array
                // read throw and sends control to the catch block.
                positions[positionsAcronyms.indexOf(player.positionLetter)]
            } catch (e: Exception) {
                e.printStackTrace()
                // The Crashlytics report is sent only when Fabric.isInitialized() returns true. The
                // stack trace is printed either way.
                if (Fabric.isInitialized()) {
                    Crashlytics.setString("position", player.positionLetter)
                    Crashlytics.logException(e)
                }
                // After any failure the first position name is used.
                positions[0]
            }

    /**
     * Bands of width 20 are checked from the highest down: 85 gives energy_top, 59 gives
     * energy_medium, and any negative value gives energy_bottom.
     */
    @JvmStatic
    @ColorRes fun getEnergyColor(value: Int): Int =
            when {
                (value >= 80) -> R.color.energy_top
                (value >= 60) -> R.color.energy_high
                (value >= 40) -> R.color.energy_medium
                (value >= 20) -> R.color.energy_low
                else -> R.color.energy_bottom
            }

    /**
     * Level 0 picks a rookie icon for each role, levels 2 and 3 return the same icon for batters
     * and pitchers, and every other level, 1 included, uses the plain role icon.
     */
    @JvmStatic
    fun getPlayerIcon(isBatter: Boolean, level: Int): Int {
        return when (level) {
            0 -> if (isBatter) R.drawable.batter_rookie else R.drawable.pitcher_rookie
            2 -> R.drawable.ic_batter_elite
            3 -> R.drawable.ic_batter_star
            else -> {
                if (isBatter) {
                    R.drawable.batter
                } else {
                    R.drawable.pitcher
                }
            }
        }
    }
}
