/*
 * Checks the weekly, monthly and season awards of SeasonAwards through the titles they add to
 * players' listTitles. The first test plays a game day so there are games to rank, then gives the
 * weekly and MVP awards. The second test sets batting lines and a pitching order by hand to steer
 * the monthly awards.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.DataContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeasonAwardsTest {

    private val data = DataContainer.INSTANCE

    @Test
    fun playersOfTheWeekAndTheSeasonMvpsGetTheirTitles() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val context = app.current
        val season = data.season
        val postman = data.getPostmanEngine(context)
        // Plays a day first so the awards have games to rank.
        season.finishCurrentGameDay(context, data.playerTeamId, postman, data.getNeverendingEngine(context), context as IAnalyticsSender)
        val persona = data.getPersonaEngine(context) as BaseballPersonaEngine

        SeasonAwards.awardPlayersOfTheWeek(context, season, persona, data.playerTeamId, postman)
        SeasonAwards.awardMvp(context, season, persona, postman, data.playerTeamId)

        val players = season.allListBatters + season.allListPitchers
        assertEquals(2, players.count { 1 in it.listTitles })
        assertEquals(2, players.count { 12 in it.listTitles })
        assertEquals(1, players.count { 13 in it.listTitles })
        // After both awards, every player's last game score is back to 0.
        assertTrue(season.allListPitchers.all { it.lastGameGameScore == 0 } && season.allListBatters.all { it.lastGameGameScore == 0 })
    }

    @Test
    fun thePlayersOfTheMonthAreABatterWithEnoughAtBatsAndAStarter() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val season = data.season
        val first = season.listTeams[0]
        val (hot, regular) = first.listBatters.take(2)
        // The hot batter goes 2 for 2, a 1.000 average over few at-bats; the regular goes 5 for
        // 20, .250, and is the one expected to win.
        repeat(2) { hot.increaseAtBat(); hot.increaseHits() }
        repeat(20) { regular.increaseAtBat() }
        repeat(5) { regular.increaseHits() }
        val reliever = first.listPitchers.first { !it.isStarter }
        // A reliever is moved to the front of the list, so the award must pick a starter rather
        // than the first pitcher.
        first.listPitchers.remove(reliever)
        first.listPitchers.add(0, reliever)

        SeasonAwards.awardPlayersOfTheMonth(app.current, season, data.getPersonaEngine(app.current) as BaseballPersonaEngine,
                data.playerTeamId, data.getPostmanEngine(app.current))

        assertEquals(listOf(regular), season.allListBatters.filter { 2 in it.listTitles })
        assertTrue(season.allListPitchers.single { 2 in it.listTitles }.isStarter)
    }
}
