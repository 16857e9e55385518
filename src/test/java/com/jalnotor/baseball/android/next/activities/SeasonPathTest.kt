/*
 * Walks through a season, from a new team to its end and beyond. finishSeason simulates the rest
 * of the regular season on the live season, then switches tabs so the hub shows the end-of-season
 * screen. From there, one test keeps the team through the offseason into a new season and another
 * starts over with a new team. Earlier tests check the next-game card's opponent and that a
 * challenge reward is refused while a game is in progress.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v4.app.FragmentActivity
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.fragments.EndSeasonFragment
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The team overview, challenges, the end of the season and the offseason.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonPathTest {

    private val data get() = DataContainer.INSTANCE

    private fun newTeam() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    /** Plays the rest of the regular season through the season's own day simulation, then shows tab 0 again. */
    private fun finishSeason(app: AppDriver): AppDriver {
        val season = data.season
        val start = System.currentTimeMillis()
        // Each pass finishes one game day for the league. The loop runs until isSeasonComplete,
        // and the elapsed milliseconds are printed afterwards.
        while (!season.isSeasonComplete) {
            season.finishCurrentGameDay(app.current, data.playerTeamId, data.getPostmanEngine(app.current),
                    data.getNeverendingEngine(app.current), app.current as MainActivity)
        }
        println("season took " + (System.currentTimeMillis() - start))
        // Leaving the next-game tab and coming back makes it show the state the simulation left
        // behind.
        return app.take("menu_season").take("menu_next_game")
    }

    @Test
    fun theNextGameCardOpensTheOpponent() {
        val app = newTeam()
        val score = data.season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        // The opponent is whichever side of the day's game score is not the player's team.
        val opponent = if (score.homeTeamId == data.playerTeamId) score.visitorTeamId else score.homeTeamId
        assertTrue(app.texts().contains(data.season.getTeamById(opponent).teamCompleteName))

        // When the team plays at home the opponent is on the away layout, and the other way round.
        app.take(if (score.homeTeamId == data.playerTeamId) "nextGameAwayTeamLayout" else "nextGameHomeTeamLayout")
        assertTrue(app.current is TeamDetailsActivity)
        assertEquals(opponent, app.current.intent.getStringExtra("INTENT_TEAM_ID"))
    }

    @Test
    fun aWaitingChallengeGivesItsRewardButNotDuringAGame() {
        val app = newTeam()
        // Marks challenge 0 as waiting so it can be claimed. After the claim it is finished and
        // challenges 1 to 3 are in progress.
        ChallengeManager.markChallengeWaiting(data.player, 0)
        app.take("challengesCard").take("challengeClaimButton")
        assertTrue(data.player.listFinishedChallenges.contains(0))
        assertTrue(data.player.listChallengesInProgress.containsAll(listOf(1, 2, 3)))
        assertNotNull(app.find("rewardsLabel"))

        ChallengeManager.markChallengeWaiting(data.player, 2)
        // Starting a game and leaving it leaves a game in progress, so this claim is refused with
        // a toast and challenge 2 stays waiting.
        app.take("back").take("playButton").take("back").take("challengesCard").take("challengeClaimButton")
        assertEquals(app.current.getString(R.string.challenge_reward_error), ShadowToast.getTextOfLatestToast())
        assertTrue(data.player.listWaitingChallenges.contains(2))
    }

    @Test
    fun keepingTheTeamLeadsThroughTheOffseasonToANewSeason() {
        val app = finishSeason(newTeam())
        assertTrue((app.current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.contentFrame) is EndSeasonFragment)

        app.take("endSeasonKeepTeamButton")
        assertTrue(data.season.isOffseason)
        // Keeping the team counts a second season for the player.
        assertEquals(2, data.player.seasonsCount)
        // Three advances move offseasonDay to 3.
        repeat(3) { app.take("advancedOffseasonButton") }
        assertEquals(3, data.season.offseasonDay)
        app.take("offseasonFreeAgentsButton")
        assertTrue(app.current is LineupActivity)
        app.take("back").take("startSeasonButton")
        assertFalse(data.season.isOffseason)
        // The card shows at once when the team plays on the first day; a day without its game is played as a
        // rest day once the tab shows again.
        app.take("menu_season").take("menu_next_game")
        assertTrue(app.texts().contains(app.current.getString(R.string.next_game)))
    }

    @Test
    fun aNewTeamAfterTheSeasonStartsOver() {
        val app = finishSeason(newTeam())
        // button1 confirms the dialog. The player is then cleared and team creation opens.
        app.take("endSeasonNewTeamButton").take("button1")

        assertTrue(app.current is CreateTeamActivity)
        assertNull(data.player)
    }
}
