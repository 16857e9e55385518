/*
 * Places PlayGamesFragment into the main screen's content frame by hand and passes it a cancelled
 * activity result. It then checks that an error toast appears, that no achievements button is
 * shown, and that DataContainer still reports play games as disabled.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.content.Intent
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Nothing opens the play-services panel; here MainActivity hosts it, and the sign-in stand-in
 * answers that nobody is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class PlayGamesFragmentTest {

    @Test
    fun aRefusedSignInKeepsThePlayServicesClosed() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val panel = PlayGamesFragment()
        (app.current as MainActivity).supportFragmentManager.beginTransaction().replace(R.id.contentFrame, panel).commitNow()
        app.settle()

        // The result goes straight to the fragment with RESULT_CANCELED and an empty Intent.
        panel.onActivityResult(121, Activity.RESULT_CANCELED, Intent())

        // Only the start of the toast is checked, because text may follow the error message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.current.getString(R.string.play_games_error)))
        assertNull(app.find("achievementsButton"))
        assertFalse(DataContainer.INSTANCE.hasEnabledPlayGames())
    }
}
