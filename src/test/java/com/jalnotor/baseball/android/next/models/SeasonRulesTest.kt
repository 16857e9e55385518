/*
 * Checks season rules on a newly created season: the Elo change after a game, the order of the
 * pitching rotation, and the offseason's retirements and contract releases. eloGain is the shared
 * helper; it sets two teams to chosen ratings and plays a full game between them.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.baseball.SportsContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeasonRulesTest {

    private val data = DataContainer.INSTANCE

    private fun newSeason() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    /**
     * Plays a whole game between the teams at these Elo ratings and returns the home team's gain.
     */
    private fun eloGain(season: BaseballSeason, homeElo: Int, awayElo: Int): Pair<Int, Boolean> {
        val home = season.listTeams[1]
        val away = season.listTeams[2]
        // Adding the difference sets each rating to the chosen value; for example, 1480 plus 20
        // gives 1500.
        home.addElo((homeElo - home.elo).toDouble())
        away.addElo((awayElo - away.elo).toDouble())
        val game = BaseballGame(home, away)
        // Played with a null context, score and persona.
        while (!game.isFinished) game.playNextPitch(null, null, null)
        season.updateTeamsFromGame(game, "", null)
        // The update is zero-sum: what one team gains, the other loses.
        assertEquals(homeElo + awayElo, home.elo + away.elo)
        return Pair(home.elo - homeElo, game.winnerTeam === home)
    }

    @Test
    fun eloMovesByTheExpectedScoreAndAHighRatingSlowsIt() {
        newSeason()
        val season = data.season

        val (even, _) = eloGain(season, 1500, 1500)
        val (favourite, favouriteWon) = eloGain(season, 1600, 1400)
        val (high, highWon) = eloGain(season, 2200, 2200)

        // In an even game the change is 16, whoever wins.
        assertEquals(16, Math.abs(even))
        // The favourite gains 7 on a win and loses 25 on a loss; the two add up to 32, twice the
        // even change.
        assertEquals(if (favouriteWon) 7 else -25, favourite)
        // Two 2200 teams move by 12 instead of 16, which is the slowing at high ratings.
        assertEquals(if (highWon) 12 else -12, high)
    }

    @Test
    fun theRotationPutsTheActiveStartersFirstWhateverTheEnergyOfAStarterSentToTheBullpen() {
        newSeason()
        val team = data.season.getTeamById(data.playerTeamId)
        val moved = team.listStarters.first()
        moved.isSetAsReliever = true
        // Every other pitcher loses 10 plus 3 per index of energy, 22 at index 4, while the moved
        // starter is left untouched.
        team.listPitchers.forEachIndexed { i, pitcher -> if (pitcher !== moved) pitcher.addOrRemoveEnergy(-10 - i * 3) }

        team.rotateLineup(false, false)

        assertTrue(team.listPitchers.take(team.listStarters.size).all { it.isStarter && !it.isSetAsReliever })
    }

    @Test
    fun theOffseasonRetiresOldPlayersAndReleasesEndedContractsToFreeAgency() {
        val context = newSeason().current
        val season = data.season
        val team = season.getTeamById(data.playerTeamId)
        val (old, young, ending) = team.listBatters.take(3)
        // At 38 the player is expected to retire; at 37 the next one stays.
        old.age = 38
        young.age = 37
        ending.age = 25
        ending.acceptContract(SportsContract(1, 1.0))
        val postman = data.getPostmanEngine(context)
        val realm = RealmGuardian.getRealm()
        val unread = RealmGuardian.getUnreadMessagesCount(realm)

        season.startOffseason(context, data.playerTeamId, postman)
        assertNull(team.getPlayerById(old.id))
        assertNotNull(team.getPlayerById(young.id))
        assertTrue(RealmGuardian.getUnreadMessagesCount(realm) > unread)
        // Three offseason days pass before the contract's end releases the player.
        repeat(3) { season.advanceOffseason(context, data.playerTeamId, null, postman, context as IAnalyticsSender) }

        assertNull(team.getPlayerById(ending.id))
        assertTrue(ending in season.getFreeAgentsTeam(context).listBatters)
        assertNull(ending.currentContract)
        realm.close()
    }
}
