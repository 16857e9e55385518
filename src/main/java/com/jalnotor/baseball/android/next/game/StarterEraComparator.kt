/*
 * Orders teams by mean starter ERA, ascending and lowest first, returning 1 when team1's ERA is
 * higher, 0 when equal and -1 otherwise.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object StarterEraComparator : Comparator<BaseballTeam> {

    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        val team1Era = TeamStatsKt.averageStarterEra(team1)
        val team2Era = TeamStatsKt.averageStarterEra(team2)

        return when {
            team1Era > team2Era -> 1
            team1Era == team2Era -> 0
            else -> -1
        }
    }
}
