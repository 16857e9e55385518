/*
 * Orders teams by total season homeruns summed over their batters, descending, so the biggest
 * total comes first.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object HomerunsComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        return -(TeamStatsKt.totalHomeruns(team1).compareTo(TeamStatsKt.totalHomeruns(team2)))
    }
}
