/*
 * Orders teams by total batter season runs, descending, so the highest-scoring team sorts first in
 * a list.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object RunsComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        return -(TeamStatsKt.totalRuns(team1).compareTo(TeamStatsKt.totalRuns(team2)))
    }
}
