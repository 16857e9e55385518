/*
 * Orders teams by descending mean positive season batting average from TeamStatsKt, so the
 * highest-hitting team sorts first.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object BattingAverageComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        return -(TeamStatsKt.teamBattingAverage(team1).compareTo(TeamStatsKt.teamBattingAverage(team2)))
    }
}
