/*
 * Tests the player details screen, reached from the lineup or through a player link handed to
 * DeepLinkActivity. team looks up the player's team in the live season on every use. shownPlayer
 * resolves the player from the INTENT_PLAYER_ID of the screen in front. The tests cover renaming,
 * moving a starter to the bullpen and back, sending a batter to the minor team and back, the
 * two-reliever limit, the contract, trade offers, releasing a veteran and a link to an unknown id.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.net.Uri
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerDetailsActivityTest {

    private val team get() = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

    /** Launcher → new team → Manage tab → Lineup. */
    private fun lineup() = AppDriver().launch().take("validateButton").take("announcementCloseButton")
            .take("menu_coaching").take("itemName#1")

    /**
     * The !! fails the test at once when the shown player is not on the team, as with another
     * team's player.
     */
    private fun shownPlayer(app: AppDriver) = team.getPlayerById(app.current.intent.getStringExtra("INTENT_PLAYER_ID"))!!

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** A player link as inbox and persona messages write it. */
    private fun link(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("ab://baseball.com/player?id=$id"))

    @Test
    fun renamingABatterShowsAndSavesTheNewName() {
        val app = lineup().take("playerName#0")
        val player = shownPlayer(app)
        // The two-letter name "Al" is refused with a toast, and the same name field is then used
        // for the next attempt.
        app.take("action_rename").take("playerNameField=Al").take("renameValidateButton")
        assertEquals(app.current.getString(R.string.player_rename_invalid), toast())

        app.take("playerNameField=Jo \"Ace\" Lee").take("renameValidateButton")

        // The double quotes typed around Ace are dropped, so the live and stored name is "Jo Ace
        // Lee".
        assertEquals("Jo Ace Lee", player.name)
        assertTrue(app.texts().contains("Jo Ace Lee"))
        val saved = Paper.book().read<BaseballSeason>("PREFS_SEASON")
        assertEquals("Jo Ace Lee", saved.getTeamById(team.id).getPlayerById(player.id)!!.name)
    }

    @Test
    fun aStarterGoesToTheBullpenAndABatterToTheMinorTeamAndBack() {
        // pager=1 switches to the second page, where playerEra#0 opens the first pitcher.
        val app = lineup().take("pager=1").take("playerEra#0")
        val pitcher = shownPlayer(app) as BaseballPitcher
        app.take("careerWins")
        assertEquals("", toast())
        assertTrue(app.current is PlayerDetailsActivity)
        app.take("action_convert_reliever")
        assertTrue(pitcher.isSetAsReliever)
        assertEquals(app.current.getString(R.string.start_set_reliever_success, pitcher.name), toast())
        app.take("action_set_back_starter")
        assertFalse(pitcher.isSetAsReliever)

        val batter = app.take("back").take("pager=0").take("playerName#0").let { shownPlayer(it) }
        app.take("action_minor_team_add")
        // The batter leaves the team's roster and is found in the minor team that
        // getMinorTeamOrCreateIt returns.
        assertNull(team.getPlayerById(batter.id))
        assertNotNull(DataContainer.INSTANCE.getMinorTeamOrCreateIt(app.current).getPlayerById(batter.id))
        assertEquals(app.current.getString(R.string.minor_team_add_success, batter.name), toast())
        app.take("action_minor_team_remove")
        assertNotNull(team.getPlayerById(batter.id))
    }

    @Test
    fun aRelieverStaysWhenTheBullpenHasOnlyTwo() {
        val app = lineup()
        // Releases every reliever after the first two, so the bullpen holds exactly two whenever
        // it started with more.
        team.listRelievers.drop(2).forEach { team.releasePlayer(it) }
        val reliever = team.listRelievers[0]
        app.launch(link(reliever.id), DeepLinkActivity::class.java)

        app.take("action_minor_team_add")

        assertEquals(app.current.getString(R.string.minor_team_limit_error_relievers), toast())
        assertNotNull(team.getPlayerById(reliever.id))
    }

    @Test
    fun theContractShowsAndAnotherTeamsPlayerCanBeOfferedATrade() {
        val app = lineup().take("playerName#0")
        app.take("action_contract")
        assertTrue(app.texts().contains(shownPlayer(app).name))
        val other = DataContainer.INSTANCE.season.listTeams.first { it.id != team.id }.listBatters[0]
        app.take("back").launch(link(other.id), DeepLinkActivity::class.java)

        // For another team's player the trade button must open TradeActivity for that same player
        // id.
        app.take("tradeValidateButton")

        assertTrue(app.current is TradeActivity)
        assertEquals(other.id, app.current.intent.getStringExtra("INTENT_PLAYER_ID"))
    }

    @Test
    fun aPlayerLinkOpensHisDetailsWhereAVeteranCanBeReleased() {
        val app = lineup()
        // Sets the last batter's age to 36 on the live object before his details open.
        val veteran = team.listBatters.last().apply { age = 36 }
        // The package manager must route the player link to DeepLinkActivity.
        assertEquals(DeepLinkActivity::class.java.name, app.current.packageManager.resolveActivity(link(veteran.id), 0).activityInfo.name)
        app.launch(link(veteran.id), DeepLinkActivity::class.java)
        assertTrue(app.current is PlayerDetailsActivity)
        assertTrue(app.texts().contains(veteran.name))

        // button1 is the dialog's positive button. After the release, the lineup is in front
        // again.
        app.take("action_release_player").take("button1")

        assertNull(team.getPlayerById(veteran.id))
        assertTrue(app.current is LineupActivity)
    }

    @Test
    fun aLinkToAnUnknownPlayerOpensNothing() {
        val app = lineup()
        // The id matches no player, so no details open and the lineup stays in front.
        app.launch(link("nobody"), DeepLinkActivity::class.java)

        assertTrue(app.current is LineupActivity)
    }
}
