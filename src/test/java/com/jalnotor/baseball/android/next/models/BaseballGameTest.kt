/*
 * Plays a game pitch by pitch, saves it halfway through DataContainer and resumes from the
 * reloaded copy. It then checks that the final box score agrees with itself and with the season.
 * The two helpers turn each team's hits by inning into values that can be compared.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.cyengine.models.baseball.GameHit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseballGameTest {

    private val data = DataContainer.INSTANCE

    /**
     * Counts the hits whose result is 6 over all innings; the test expects this count to equal the
     * team's final score.
     */
    private fun runs(hits: Map<Int, List<GameHit>>) = hits.values.sumBy { inning -> inning.count { it.result == 6 } }

    /**
     * Keeps only the hitter id and result of each play, so the live and saved innings compare by
     * value.
     */
    private fun plays(hits: Map<Int, List<GameHit>>) = hits.mapValues { inning -> inning.value.map { it.hitterId to it.result } }

    /**
     * Played as GameActivity plays it: pitch by pitch with the score and the persona engine, saved
     * and resumed in the middle, then recorded in the season.
     */
    @Test
    fun aGamePlayedPitchByPitchResumesFromItsSaveAndRecordsAConsistentBoxScore() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val season = data.season
        val score = season.currentGameDay.listGameScores[0]
        val persona = data.getPersonaEngine(app.current) as BaseballPersonaEngine
        val started = BaseballGame(season.getTeamById(score.homeTeamId), season.getTeamById(score.visitorTeamId))
        while (started.currentInning < 5) started.playNextPitch(app.current, score, persona)

        data.saveCurrentGame(started)
        // The game read back here, not started, is the one played on, so the rest of the test
        // exercises the save.
        val game = data.currentGame
        assertEquals(listOf(started.currentInning, started.homeTeamScore, started.visitorTeamScore, started.numberOfOuts),
                listOf(game.currentInning, game.homeTeamScore, game.visitorTeamScore, game.numberOfOuts))
        assertEquals(plays(started.visitorHitResults), plays(game.visitorHitResults))
        while (!game.isFinished) game.playNextPitch(app.current, score, persona)

        val result = GameScore()
        result.initFromGame(game)
        assertEquals(runs(result.homeHitResults), result.finalHomeTeamScore)
        assertEquals(runs(result.visitorHitResults), result.finalVisitorTeamScore)
        assertTrue(game.winnerScore > game.loserScore && result.winnerTeamId == game.winnerTeam.id)
        // Every home inning's first hit record has result 7.
        assertTrue(result.homeHitResults.values.all { it[0].result == 7 })
        val wins = season.listTeamsStats.sumBy { it.wins }
        season.updateTeamsFromGame(game, data.playerTeamId, data.getPostmanEngine(app.current))
        season.updateGameScoreForTeamAndDay(result)
        // One game adds exactly one win across all the team stats.
        assertEquals(wins + 1, season.listTeamsStats.sumBy { it.wins })
        assertTrue(season.getGameScoreForTeamAndDay(score).hasBeenPlayed())
    }
}
