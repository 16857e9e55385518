/*
 * Drives the app from its first launch through team creation to the main screen, then checks which
 * activity is current, what DataContainer holds, and which fragment fills the content frame. Steps
 * are given to AppDriver as strings. The team-name field takes its text after an equals sign, and
 * the remaining steps name views or menu items.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v4.app.FragmentActivity
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.fragments.ManageTeamFragment
import com.jalnotor.baseball.android.next.fragments.MoreFragment
import com.jalnotor.baseball.android.next.fragments.MpDashboardFragment
import com.jalnotor.baseball.android.next.fragments.NextGameFragment
import com.jalnotor.baseball.android.next.fragments.SeasonFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    /**
     * Looks up whatever fragment sits in the content frame of the current screen. The cast means
     * this is only valid once a FragmentActivity is current; on any other activity it throws a
     * ClassCastException.
     */
    private fun contentFragment(app: AppDriver) =
            (app.current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.contentFrame)

    @Test
    fun freshStartOpensTeamCreation() {
        val app = AppDriver().launch()

        assertTrue(app.current is CreateTeamActivity)
    }

    @Test
    fun creatingATeamReachesTheMainScreenWithItsNextGame() {
        val app = AppDriver().launch()
        // The announcement must be closed before the main screen is asserted. The team and season
        // are read only after that step.
        app.take("teamNameField=Comets").take("validateButton").take("announcementCloseButton")

        assertTrue(app.current is MainActivity)
        val season = DataContainer.INSTANCE.season
        val team = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())
        assertEquals("Comets", team.name)
        // The season created with the player's team holds 15 teams in all.
        assertEquals(15, season.listTeams.size)
        assertTrue(contentFragment(app) is NextGameFragment)
        assertTrue(app.texts().contains(app.current.getString(R.string.next_game)))
    }

    @Test
    fun aTooShortTeamNameIsRefused() {
        val app = AppDriver().launch()
        // The name is a single letter padded with spaces. Because it is refused, the screen stays,
        // the error shows as a toast and no player is stored.
        app.take("teamNameField= A ").take("validateButton")

        assertTrue(app.current is CreateTeamActivity)
        assertEquals(app.current.getString(R.string.create_team_name_error), ShadowToast.getTextOfLatestToast())
        assertNull(DataContainer.INSTANCE.player)
    }

    @Test
    fun everyMainTabOpensItsFragment() {
        val app = AppDriver().launch()
        // No name is typed, yet validating still reaches the main screen, which the tab steps
        // below rely on.
        app.take("validateButton").take("announcementCloseButton")
        val tabs = listOf("menu_season" to SeasonFragment::class.java, "menu_coaching" to ManageTeamFragment::class.java,
                "menu_play_games" to MpDashboardFragment::class.java, "menu_settings" to MoreFragment::class.java,
                "menu_next_game" to NextGameFragment::class.java)

        // The tabs are taken in order and the list ends on menu_next_game, so returning to the
        // starting tab is checked too. The tab id doubles as the assertion message.
        for ((tab, fragment) in tabs) {
            app.take(tab)
            assertTrue(tab, fragment.isInstance(contentFragment(app)))
        }
    }
}
