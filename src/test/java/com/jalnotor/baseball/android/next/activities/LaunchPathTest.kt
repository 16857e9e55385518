package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.fragments.SeasonFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Launch and route, the main hub's intent actions, the announcement and the
 * daily bonus shown on start.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchPathTest {

    private fun newTeam() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    @Test
    fun theAnnouncementShowsOnceAndTheNextStartGivesTheDailyBonus() {
        val app = newTeam()
        assertEquals(3, Paper.book().read<Int>("PREFS_ANNOUNCEMENT_SEEN"))

        app.launch()
        assertTrue(app.current is DailyBonusActivity)
        assertEquals(1, DataContainer.INSTANCE.currentDailyBonusDay)
        assertTrue(DataContainer.INSTANCE.timeBeforeNextBonus > 0)
        // Once the gift's animation ends the award says what was given, then the countdown and the
        // ten day cards take its place.
        val result: TextView = app.current.findViewById(R.id.bonusResultLabel)
        repeat(10) { if (!result.isShown) app.settle() }
        assertTrue(result.isShown && result.text.isNotBlank())
        app.take("wait")
        assertFalse(result.isShown)
        assertEquals(5, app.current.findViewById<ViewGroup>(R.id.daysRowLayout2)!!.childCount)
        app.take("closeButton")
        assertTrue(app.current is MainActivity)

        // The manage grid's daily bonus (#2) is refused while a game is in progress.
        app.take("playButton").take("back").take("menu_coaching").take("itemName#2")
        assertTrue(app.current is MainActivity)
        assertEquals(app.current.getString(R.string.daily_bonus_game_progress), ShadowToast.getTextOfLatestToast())
    }

    /** Starts from a VIEW intent with this action, closing the daily bonus when that start shows it. */
    private fun AppDriver.start(action: String): AppDriver {
        launch(Intent(Intent.ACTION_VIEW).putExtra("action", action))
        return if (current is DailyBonusActivity) take("closeButton") else this
    }

    @Test
    fun aViewIntentWithAnActionOpensItsPlace() {
        // "game" plays only when the next-game tab is the one shown.
        val app = newTeam().take("menu_next_game").start("game")
        assertTrue(app.current is GameActivity)

        app.take("back").start("season")
        assertTrue((app.current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.contentFrame) is SeasonFragment)

        assertTrue(app.start("lineup").current is LineupActivity)
    }
}
