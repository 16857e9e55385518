/*
 * Orders teams by mean reliever ERA from TeamStatsKt, ascending, so the lowest ERA sorts first; it
 * returns only -1, 0 or 1, never a magnitude.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object EraComparator : Comparator<BaseballTeam> {

    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        val team1Era = TeamStatsKt.averageRelieverEra(team1)
        val team2Era = TeamStatsKt.averageRelieverEra(team2)

        return when {
            team1Era > team2Era -> 1
            team1Era == team2Era -> 0
            else -> -1
        }
    }
}
