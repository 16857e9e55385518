/*
 * Orders teams by mean positive season OPS from TeamStatsKt, descending: the team with the higher
 * OPS gets -1 and so sorts ahead of the other.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object OpsComparator : Comparator<BaseballTeam> {

    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        val team1Ops = TeamStatsKt.teamOps(team1)
        val team2Ops = TeamStatsKt.teamOps(team2)

        return when {
            team1Ops > team2Ops -> -1
            team1Ops == team2Ops -> 0
            else -> 1
        }
    }
}
