/*
 * Checks that StandingsAdapter orders teams by conference and, within each conference, by falling
 * win percentage. The season's stats are first overwritten so that every team has a different
 * record.
 */
package com.jalnotor.baseball.android.next.adapters

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.DataContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StandingsAdapterTest {

    @Test
    fun teamsAreGroupedByConferenceThenRankedByWinPercentage() {
        AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val season = DataContainer.INSTANCE.season
        season.listTeamsStats.forEachIndexed { i, stats ->
            stats.wins = i
            // The team at index i gets i wins and 14 - i losses, so every team has played 14 games
            // and records run from 0-14 at index 0 to 14-0 at index 14.
            stats.loses = 14 - i
        }

        val adapter = StandingsAdapter(ArrayList(season.listTeams), season.listTeamsStats)

        val teams = season.listTeams.indices.map { adapter.getTeam(it) }
        assertEquals(teams.map { it.conference }.sorted(), teams.map { it.conference })
        for (conference in teams.groupBy { it.conference }.values) {
            val percentages = conference.map { adapter.getTeamStats(it.id).percentage }
            assertEquals(percentages.sortedDescending(), percentages)
        }
        // The 15 teams split into three conferences of five.
        assertEquals(listOf(5, 5, 5), teams.groupBy { it.conference }.values.map { it.size })
    }
}
