package com.jalnotor.baseball.android.next.fragments

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.game.GameAccountManager
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ruth.server.RuthServer

/**
 * The multiplayer tab against the server stand-in. The PlayFab stand-in answers as an unreachable
 * server, so no session ticket ever exists and the server refuses every call but the login.
 */
@RunWith(RobolectricTestRunner::class)
class MpDashboardFragmentTest {

    companion object {
        private lateinit var server: RuthServer

        @BeforeClass @JvmStatic fun startServer() {
            server = RuthServer.start(0)
            System.setProperty("ruth.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private fun dashboard() = AppDriver().launch().take("validateButton").take("announcementCloseButton").take("menu_play_games")

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Settles until the server's answer replaced the toast shown before. */
    private fun answer(app: AppDriver): String? {
        val before = toast()
        for (i in 0 until 100) {
            app.settle()
            if (toast() != before) break
            Thread.sleep(100)
        }
        app.settle()
        return toast()
    }

    @Test
    fun rankedPlayAsksForTheTermsThenReportsTheUnreachableLogin() {
        val app = dashboard().take("playButton")
        assertNotNull(app.find("termsHint"))

        app.take("acceptButton")

        assertEquals(app.current.getString(R.string.mp_account_creation_error), toast())
        assertNull(Paper.book().read<String>("PLAYFAB_ID"))
        assertNotNull(app.find("playButton"))
    }

    @Test
    fun aFriendGameNeedsATenCharacterIdAndIsRefusedWithoutASession() {
        val app = dashboard().take("playUnrankedButton").take("friendIdField=abc").take("validateButton")
        assertEquals(app.current.getString(R.string.mp_gamer_tag_error), toast())

        app.take("friendIdField=abcdefghij").take("validateButton")

        assertEquals(app.current.getString(R.string.mp_play_game_error), answer(app))
        assertEquals(listOf("ABCDEFGHIJ"), GameAccountManager.getOpponentIds())
    }

    @Test
    fun rankingsRefusedWithoutASessionCloseWithAnError() {
        val app = dashboard().take("rankingsButton")

        assertEquals(app.current.getString(R.string.mp_rankings_error), answer(app))
        assertTrue(app.current is MainActivity)
    }
}
