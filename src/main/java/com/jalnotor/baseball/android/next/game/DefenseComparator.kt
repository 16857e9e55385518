/*
 * Orders teams by teamDefenseRating in descending order, negating the natural comparison so the
 * highest rating sorts first.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object DefenseComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        return -(team1.teamDefenseRating.compareTo(team2.teamDefenseRating))
    }
}
