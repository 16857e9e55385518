/*
 * Batter stats snapshot taken at construction: position, supplied WAR, season home runs converted
 * to Int, and season OPS.
 */
package com.jalnotor.baseball.android.next.models.nerdstats

import com.jalnotor.cyengine.models.baseball.BaseballBatter

class NerdStatsBatter(player: BaseballBatter, war: Double) : NerdStatsPlayer(player) {
    var position: String = player.preferedPosition
    var war: Double = war
    var hr: Int = player.seasonHomeruns.toInt()
    var ops: Double = player.getSeasonOps()
}
