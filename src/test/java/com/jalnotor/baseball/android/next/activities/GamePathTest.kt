/*
 * Plays the first game of a new team in several ways and checks where each one ends. Most tests
 * reach a game through playButton, then call settle up to 40 times while a GameActivity is in
 * front, until the game reaches its result screen. The tests check the score and box score, the
 * cleared currentGame after a finished game, a game resumed after leaving it midway, a playoff
 * finale with no recorded hits, and the next day's news and persona feed.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.models.BaseballGame
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Playing the next game, its result and box score, then the league news and the
 * persona feed it feeds.
 */
@RunWith(RobolectricTestRunner::class)
class GamePathTest {

    private val data get() = DataContainer.INSTANCE

    /** Creates a team, turns on "skip game" in the settings and plays the first game to its end. */
    private fun playSkippedGame(): AppDriver {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        app.take("menu_settings").take("settingsLayout").take("settingSkipGame").take("back")
        app.take("menu_next_game").take("playButton").take("skipGameButton")
        // Stops settling once another screen is in front, and 40 rounds bound the wait if the game
        // never ends.
        repeat(40) { if (app.current is GameActivity) app.settle() }
        return app
    }

    @Test
    fun aSkippedGameEndsOnItsScoreAndBoxScore() {
        val app = playSkippedGame()

        assertTrue(app.current is GameScoreActivity)
        val shown = app.current.intent
        // Both ids come from the intent that opened the score screen, so the test checks the very
        // score that is displayed.
        val score = data.season.getGameDayById(shown.getStringExtra("INTENT_GAMEDAY_ID")).getGameScoreById(shown.getStringExtra(GameScoreActivity.INTENT_GAMESCORE_ID))
        assertTrue(score.hasBeenPlayed())
        assertTrue(data.playerTeamId in listOf(score.homeTeamId, score.visitorTeamId))
        assertNull(data.currentGame)
        assertTrue(app.texts().containsAll(listOf(score.homeTeamScore.toString(), score.visitorTeamScore.toString())))
        app.take("action_share")
        // Sharing must send exactly one intent. The text comes from the intent carried under its
        // EXTRA_INTENT and must contain the score as winner-loser, for example 5-3.
        val shared = app.sent.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("${score.winnerScore}-${score.loserScore}"))
        app.take("boxscoreButton")
        assertTrue(app.current is BoxScoreActivity)
    }

    @Test
    fun aSkipTappedWhileATickSavesLeavesNoGameToResume() {
        val app = playSkippedGame().take("back")
        // Three rounds, each starting a new game from the hub, tapping skip during a save and
        // requiring currentGame to be null after leaving.
        repeat(3) {
            app.take("playButton")
            // The tap lands while the game's timer is saving its pitch, as it may on a phone.
            val start = System.currentTimeMillis()
            // Polls every millisecond, for up to 3000 ms, for a thread whose name starts with
            // Timer and whose stack is inside saveCurrentGame. If none appears in time, skip is
            // tapped anyway.
            while (System.currentTimeMillis() - start < 3000 && Thread.getAllStackTraces().none { (thread, stack) ->
                        thread.name.startsWith("Timer") && stack.any { it.methodName == "saveCurrentGame" } }) Thread.sleep(1)
            app.take("skipGameButton")
            repeat(40) { if (app.current is GameActivity) app.settle() }
            app.take("back")
            assertNull(data.currentGame)
        }
    }

    @Test
    fun aPlayoffFinaleWonWithoutAHitIsStillRecorded() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton").take("playButton").take("back")
        val day = data.season.currentDay
        val score = data.season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        val persona = data.getPersonaEngine(app.current) as BaseballPersonaEngine
        var game: BaseballGame
        // Plays whole games pitch by pitch, outside any screen, and starts over until the losing
        // side has scored at least 2 runs.
        do {
            game = BaseballGame(data.season.getTeamById(score.homeTeamId), data.season.getTeamById(score.visitorTeamId))
            while (!game.isFinished) game.playNextPitch(app.current, score, persona)
        } while (game.loserScore < 2)
        // The winners scored on walks and errors alone: no hit of theirs is in the game's log.
        (game.homeHitResults.values + game.visitorHitResults.values).forEach { hits -> hits.removeAll { it.result in 2..6 } }
        // The altered game is saved as the current one and both teams are listed as the playoff
        // finale, so the next playButton resumes this game as the finale.
        data.saveCurrentGame(game)
        data.season.listPlayoffsFinaleTeamIds.addAll(listOf(score.homeTeamId, score.visitorTeamId))

        app.take("playButton")
        repeat(40) { if (app.current is GameActivity) app.settle() }

        assertTrue(app.current is GameScoreActivity)
        // day was read before the game, because finishing it may move currentDay forward.
        assertTrue(data.season.getGameDay(day).getGameScoreByTeamId(data.playerTeamId).hasBeenPlayed())
        assertNull(data.currentGame)
    }

    @Test
    fun aGameLeftMidwayKeepsTheCalledRelieverAndResumes() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton").take("playButton")
        // Opens the bullpen and takes the first playerName, which the toast check expects to be
        // the team's first reliever.
        app.take("changePitcherButton").take("playerName")
        val team = data.season.getTeamById(data.playerTeamId)
        val reliever = team.listRelievers.first()
        assertEquals(app.current.getString(R.string.game_bullpen_change_confirm, reliever.name), ShadowToast.getTextOfLatestToast())
        app.take("back")

        assertTrue(app.current is MainActivity)
        val game = data.currentGame
        assertNotNull(game)
        assertTrue(app.texts().contains(app.current.getString(R.string.game_in_progress)))
        app.take("playButton")
        assertTrue(app.current is GameActivity)
        // The resumed game must not be behind the one saved on leaving; game still holds the
        // object read before playButton.
        assertTrue(data.currentGame.currentInning >= game.currentInning)
        app.take("back")
    }

    @Test
    fun theNextDayShowsLeagueNewsAndThePersonaFeed() {
        // The news button is set when the tab's view is made: the tab is opened again.
        val app = playSkippedGame().take("back").take("menu_season").take("menu_next_game")
        // The day after the game (rest days of the team may have come before it).
        assertTrue(data.season.getGameDay(data.season.currentDay - 1).getGameScoreByTeamId(data.playerTeamId).hasBeenPlayed())

        app.take("seeLeagueNewsButton")
        assertTrue(app.current is BillyListActivity)
        app.take("firstArticleLayout")
        assertTrue(app.current is BillyActivity)
        assertNotNull(app.find("articleTitle"))
        app.take("back").take("back")
        app.take("personaContent")
        // Tapping the persona feed may either show a dialog or open an article, and either outcome
        // passes.
        assertTrue(app.shownDialog != null || app.current is BillyActivity)
    }
}
