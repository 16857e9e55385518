/*
 * Starts a new season through the first-run screens and checks what the background jobs leave
 * behind: Paper, the stadium and university caches, and the Realm inbox. playDay finishes one day
 * at a time. The last test loops it until the season and its playoffs are over.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.game.UniversityRepository
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The season's background jobs: a new season for a created team, a day of games, the season's end
 * and its playoffs.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonJobsTest {

    private val data = DataContainer.INSTANCE

    /**
     * Launches the app and passes its first two screens, which creates the season the tests read.
     */
    private fun newSeason() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    /**
     * Finishes the current day as NextGameFragment.advanceGameDay does.
     */
    private fun playDay(app: AppDriver) {
        val context = app.current
        data.season.finishCurrentGameDay(context, data.playerTeamId, data.getPostmanEngine(context),
                data.getNeverendingEngine(context), context as IAnalyticsSender)
    }

    @Test
    fun aCreatedTeamGetsASavedSeasonWithScheduleStadiumsAndUniversities() {
        newSeason()

        val saved = Paper.book().read<BaseballSeason>("PREFS_SEASON")
        assertEquals(saved.id, data.player.currentSeasonId)
        // On day 0, 7 games for 15 teams leave one team without a game.
        assertEquals(15, saved.listTeams.size)
        assertTrue(saved.listGamedaysIds.size >= saved.daysInSeason)
        assertEquals(7, saved.getGameDay(0).listGameScores.size)
        // Set equality: every team has a stadium, and every stadium belongs to a season team.
        assertEquals(saved.listTeams.map { it.id }.toSet(), StadiumCache.getStadiums()!!.map { it.teamId }.toSet())
        assertEquals(data.getListUniversitiesMetadata(null).size, UniversityRepository.instance.listUniversities!!.size)
        val realm = RealmGuardian.getRealm()
        assertTrue(RealmGuardian.getUnreadMessagesCount(realm) > 0)
        assertTrue(RealmGuardian.getPersonnaMessages(realm).isNotEmpty())
        // The Realm opened here is closed by the test.
        realm.close()
    }

    @Test
    fun aDayPlaysEveryGameAndUpdatesTheStandings() {
        val app = newSeason()
        val day = data.season.currentDay

        playDay(app)

        val season = data.season
        val games = season.getGameDay(day).listGameScores
        assertEquals(day + 1, season.currentDay)
        assertTrue(games.all { it.finalHomeTeamScore != it.finalVisitorTeamScore })
        // Each game gives one win and one loss, so after days 0 through day the totals are the
        // game count times (day + 1); for day 1 with 7 games, that is 14.
        assertEquals(games.size * (day + 1), season.listTeamsStats.sumBy { it.wins })
        assertEquals(games.size * (day + 1), season.listTeamsStats.sumBy { it.loses })
        val winner = season.getTeamStatsById(games[0].winnerTeamId)
        // The streak string of the first game's winner must hold a W.
        assertTrue(winner.wins >= 1 && winner.streak.contains("W"))
    }

    @Test
    fun theSeasonEndsWithPlayoffsThatCrownAChampion() {
        val app = newSeason()

        // The cap of 120 days stops the loop if the season never completes.
        while (!data.season.isSeasonComplete && data.season.currentDay < 120) playDay(app)

        val season = data.season
        assertTrue(season.isSeasonComplete)
        assertEquals(4, season.listPlayoffsTeamIds.size)
        assertEquals(2, season.listPlayoffsFinaleTeamIds.size)
        assertEquals(listOf(1, 2), season.listPlayoffsFinaleTeamIds.map { season.getTeamPlayoffsRanking(it) }.sorted())
    }
}
