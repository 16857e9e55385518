/*
 * Sums seasonRuns over each team's pitchers and compares the totals in ascending order, so the
 * staff with fewer runs sorts first; a team with no pitchers totals 0.0.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object PitcherRunsComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        var team1Runs = 0.0
        var team2Runs = 0.0

        team1.listPitchers.forEach { team1Runs += it.seasonRuns }
        team2.listPitchers.forEach { team2Runs += it.seasonRuns }

        return team1Runs.compareTo(team2Runs)
    }
}
