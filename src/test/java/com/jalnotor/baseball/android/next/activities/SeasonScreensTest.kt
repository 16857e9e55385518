/*
 * Checks each screen of the season tab from a fresh team: standings, playoffs, schedule, scores,
 * leaders with the rankings, and player search. simulateDay runs finishCurrentGameDay once on the
 * live season. Tests that need played games or the playoffs use it to advance days without the UI
 * before opening the tab. Assertions compare the texts on screen with names and scores read from
 * the same live season.
 */
package com.jalnotor.baseball.android.next.activities

import android.widget.TextView
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.extensions.pluralize
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The season tab's jobs, each reached from a fresh start as a user does: standings, scoreboard,
 * leaders, schedule, rankings, search and another team's page.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonScreensTest {

    private val season get() = DataContainer.INSTANCE.season

    private fun newTeam() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    private fun seasonTab() = newTeam().take("menu_season")

    /**
     * The league's games of the day, as the next-game tab simulates them (the own game stays unplayed).
     */
    private fun simulateDay(app: AppDriver) = season.finishCurrentGameDay(app.current, DataContainer.INSTANCE.playerTeamId,
            DataContainer.INSTANCE.getPostmanEngine(app.current), DataContainer.INSTANCE.getNeverendingEngine(app.current), app.current as BaseActivity)

    @Test
    fun standingsShowTheConferencesAndOpenATeamsPage() {
        val app = seasonTab()
        // The first conference's header, then its five teams.
        val rows = (1..5).map { (app.findAt("teamName", it) as TextView).text.toString() }
        // Exactly five of the league's teams must have a complete name equal to one of the rows,
        // so the rows hold five different teams.
        assertEquals(5, season.listTeams.count { it.teamCompleteName in rows })
        val row = rows[0]

        app.take("teamName#1")
        assertTrue(app.current is TeamDetailsActivity)
        val team = season.getTeamById(app.current.intent.getStringExtra("INTENT_TEAM_ID"))
        // The row's text must contain the opened team's name, and the details screen's action bar
        // must show its complete name.
        assertTrue(row, row.contains(team.name))
        assertEquals(team.teamCompleteName, (app.current as BaseActivity).supportActionBar!!.title)
    }

    @Test
    fun playoffsOpenOnTheirOverview() {
        val app = newTeam()
        // Simulates whole days until the playoffs start. The overview must then list every seeded
        // team's complete name and the semi-final label.
        while (!season.isInPlayoffs) simulateDay(app)
        app.take("menu_season")
        val seeds = season.listPlayoffsTeamIds.map { season.getTeamById(it).teamCompleteName }
        assertTrue(app.texts().containsAll(seeds))
        assertTrue(app.texts().contains(app.current.getString(R.string.playoffs_semi_final)))
    }

    @Test
    fun scheduleShowsTheDaysGames() {
        val app = seasonTab().take("scheduleButton")
        assertTrue(app.current is ScheduleActivity)
        val day = season.getGameDay(season.currentDay)
        // The label shows currentDay + 1, so day index 0 reads as day 1.
        assertTrue(app.texts().contains(app.current.getString(R.string.day_formatter, season.currentDay + 1)))
        val score = day.listGameScores.first()
        assertTrue(app.texts().contains(season.getTeamById(score.homeTeamId).teamCompleteName))

        // A game not played yet has no score to open.
        app.take("homeTeamName")
        assertTrue(app.current is ScheduleActivity)
    }

    @Test
    fun scoresPageShowsThePlayedDaysResults() {
        val app = newTeam()
        simulateDay(app)
        app.take("menu_season").take("pager=1")
        // The day just simulated is currentDay - 1, and its first played game is looked for on the
        // scores page.
        val played = season.getGameDay(season.currentDay - 1).listGameScores.first { it.hasBeenPlayed() }
        // windowed(2) looks for the home team's complete name followed directly by its final score
        // among the texts, such as the pair [name, "4"].
        assertTrue(app.texts().windowed(2).contains(listOf(season.getTeamById(played.homeTeamId).teamCompleteName,
                played.finalHomeTeamScore.toString())))
    }

    @Test
    fun leadersOpenTheRankings() {
        val app = newTeam()
        simulateDay(app)
        app.take("menu_season").take("pager=2")
        // The last entry of sortedListTeamStats is taken as the best team, and its
        // getTeamCompleteName(false) must appear within some text of the leaders page.
        val best = season.getTeamById(season.sortedListTeamStats.last().teamId)
        assertTrue(app.texts().any { it.contains(best.getTeamCompleteName(false)) })

        app.take("batterRankingsButton")
        assertTrue(app.current is RankingsActivity)
        val first = (app.find("playerName") as TextView).text.toString()
        // The first row of the batter rankings must contain the name of one of the league's
        // batters.
        assertTrue(first, season.allListBatters.any { first.contains(it.name) })

        app.take("back").take("teamRankingButton")
        assertTrue(app.current is TeamRankingActivity)
        val team = (app.find("teamName") as TextView).text.toString()
        assertTrue(team, season.listTeams.any { team.contains(it.name) })
    }

    @Test
    fun searchFindsABatterByNameAndOpensIt() {
        val app = seasonTab()
        // Takes the first batter whose name no other batter shares, so the search result points to
        // him alone.
        val batter = season.allListBatters.first { b -> season.allListBatters.count { it.name == b.name } == 1 }
        app.take("searchButton").take("nameField=${batter.name}").take("validateButton")
        // A rest day played at the start may have marked the batter hot or cold after the name.
        assertTrue(app.texts().any { it.startsWith(batter.name) })

        app.take("playerName")
        assertTrue(app.current is PlayerDetailsActivity)
        assertEquals(batter.id, app.current.intent.getStringExtra("INTENT_PLAYER_ID"))
    }

    @Test
    fun searchForANameNobodyHasFindsNothing() {
        val app = seasonTab().take("searchButton").take("nameField=Zzyzx")
        // With no match, the page shows "0 " followed by the batter word pluralized for zero, and
        // no validateButton is found.
        assertTrue(app.texts().contains("0 " + app.current.getString(R.string.batter).pluralize(0)))
        assertEquals(null, app.find("validateButton"))
    }
}
