/*
 * Orders teams by total season steals summed over their batters, descending, so the team with most
 * steals sorts first.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object StolenBasesComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        return -(TeamStatsKt.totalSteals(team1).compareTo(TeamStatsKt.totalSteals(team2)))
    }
}
