/*
 * Orders teams by popularity in descending order by negating the natural comparison, so the most
 * popular team comes first.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

internal object PopularityComparator : Comparator<BaseballTeam> {
    override fun compare(team1: BaseballTeam, team2: BaseballTeam): Int {
        return -(team1.popularity.compareTo(team2.popularity))
    }
}
