/*
 * Shared base snapshot of a player's id, level, name and current contract money, which is 0.0
 * without a contract.
 */
package com.jalnotor.baseball.android.next.models.nerdstats

import com.jalnotor.cyengine.models.baseball.BaseballPlayer

abstract class NerdStatsPlayer(player: BaseballPlayer) {
    var id: String = player.id
    var level: Int = player.playerLevel
    var name: String = player.name
    var contract: Double = player.getCurrentContract()?.money ?: 0.0
}
