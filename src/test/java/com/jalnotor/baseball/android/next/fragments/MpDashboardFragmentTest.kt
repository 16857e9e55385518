/*
 * Plays the multiplayer tab against a RuthServer started once per class, whose URL the app reads
 * from the ruth.api.url system property. Server answers do not arrive within a single driver step,
 * so tests poll. until settles the driver and sleeps until a condition holds, and await does the
 * same for a toast and then asserts it. An opponent account and lineup are created by posting
 * forms to the server directly, under a second session id, before the app's own account sends its
 * lineup.
 */
package com.jalnotor.baseball.android.next.fragments

import android.support.v7.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.GameScoreActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.mp.MpRankingsActivity
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.GameAccountManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.playfab.PlayFabSettings
import io.paperdb.Paper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ruth.server.RuthServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The multiplayer tab against the server stand-in: an account, the lineup sent, a game against
 * another player, its score and the rankings.
 */
@RunWith(RobolectricTestRunner::class)
class MpDashboardFragmentTest {

    companion object {
        private lateinit var server: RuthServer

        @BeforeClass @JvmStatic fun startServer() {
            // Port 0 lets the system choose a free port. The URL property is set before any test
            // launches the app.
            server = RuthServer.start(0)
            System.setProperty("ruth.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /** A fresh start: the last test's session is gone with its process on a phone. */
    @Before fun noSession() {
        // The ticket is a static field, so without this it would carry over from the previous test
        // in the same JVM.
        PlayFabSettings.ClientSessionTicket = null
    }

    private fun dashboard() = AppDriver().launch().take("validateButton").take("announcementCloseButton").take("menu_play_games")

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Settles until the server's answers make `done` true. */
    private fun until(app: AppDriver, done: () -> Boolean): AppDriver {
        // Polls at most 100 times with a 100 ms pause, about ten seconds in all. It stops early
        // once done holds, and returns the driver either way, leaving the final check to the
        // caller.
        for (i in 0 until 100) {
            if (done()) break
            app.settle()
            Thread.sleep(100)
        }
        return app
    }

    /**
     * Polls for the toast and then asserts it, so a timeout fails showing the expected and actual
     * text.
     */
    private fun await(app: AppDriver, text: String) = until(app) { toast() == text }.also { assertEquals(text, toast()) }

    /** Terms accepted, account created and the lineup sent, as the save-lineup button does. */
    private fun withLineup(app: AppDriver) = await(app.take("saveLineupButton").take("acceptButton"),
            app.current.getString(R.string.mp_save_lineup_success))

    private fun post(path: String, vararg form: Pair<String, String>): JsonObject {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        // Writes a form body in which only values are URL-encoded; keys go out as given. For
        // example, sessionId with other-phone becomes sessionId=other-phone.
        connection.outputStream.use { out -> out.write(form.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
        // The reply is parsed as a JSON object, so any reply that is not an object throws here.
        return JsonParser().parse(connection.inputStream.reader().readText()).asJsonObject
    }

    /** Another player, on another phone: a server account holding another team's lineup. */
    private fun opponent(): JsonObject {
        val team = DataContainer.INSTANCE.season.listTeams.first { it.id != DataContainer.INSTANCE.playerTeamId }
        // Logging in under the other-phone session makes a separate account. Its login reply is
        // returned so callers can read its gamer tag.
        val user = post("users/login", "sessionId" to "other-phone")
        // The opponent's lineup is the first non-player team, serialized with Gson.
        post("game/lineup", "sessionId" to "other-phone", "team" to Gson().toJson(team))
        return user
    }

    @Test
    fun aRankedGameAgainstAnOpponentShowsItsScoreAndCostsEnergy() {
        val app = dashboard()
        opponent()
        withLineup(app)
        // A stored PLAYFAB_ID shows that the account was created.
        assertNotNull(Paper.book().read<String>("PLAYFAB_ID"))

        // Play first waits for the opponents' rankings list, then taps a team name to start the
        // game. The next wait lasts until the score list has its adapter.
        until(app.take("playButton")) { app.find("teamRankings") != null }.take("teamName")
        until(app) { (app.find("recyclerView") as? RecyclerView)?.adapter != null }

        assertTrue(app.current is GameScoreActivity && !app.current.isFinishing)
        assertTrue(toast().startsWith("You "))
        // Back on the tab, the account is read again and shown: the ranked game cost one of its 10
        // points, and the rank and points are the server's new ones.
        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        // Energy is formatted with 9, one below the 10 points mentioned above.
        val energy = app.current.getString(R.string.mp_energy_formatter, 9)
        until(app.take("back")) { energy in app.texts() }
        assertTrue(app.texts().containsAll(listOf(team.teamCompleteName, energy)))
        val user = GameAccountManager.getRealmUser(RealmGuardian.realm)!!
        assertEquals(9, user.energy)
        assertTrue(app.texts().contains(app.current.getString(R.string.mp_rank_formatter, FormatUtils.toOrdinal(user.ranking), user.pts)))

        // In a later session the same account logs in again and plays.
        PlayFabSettings.ClientSessionTicket = null
        until(app.take("playButton")) { app.find("teamRankings") != null }.take("teamName")
        until(app) { app.current is GameScoreActivity }
        assertTrue(app.current is GameScoreActivity)
    }

    @Test
    fun aFriendGameNeedsATenCharacterIdAndPlaysTheFriendByGamerTag() {
        val app = dashboard()
        val friend = opponent().get("gamerTag").asString
        withLineup(app)
        // abc is shorter than the ten characters a friend id needs, so it is refused with a toast.
        app.take("playUnrankedButton").take("friendIdField=abc").take("validateButton")
        assertEquals(app.current.getString(R.string.mp_gamer_tag_error), toast())

        // The gamer tag is typed in lower case, yet the game must still start, and the stored
        // opponent list holds the tag exactly as the server returned it.
        until(app.take("friendIdField=${friend.toLowerCase()}").take("validateButton")) { app.current is GameScoreActivity }

        assertTrue(app.current is GameScoreActivity)
        assertEquals(listOf(friend), GameAccountManager.getOpponentIds())
    }

    @Test
    fun rankingsListThePlayersWithALineup() {
        val app = dashboard()
        opponent()
        // Waits until the rankings screen lists a team name.
        until(withLineup(app).take("rankingsButton")) { app.find("teamName") != null }

        assertTrue(app.current is MpRankingsActivity)
        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        // Ranked rows begin with a position such as '1. ' and end with the team name formatted
        // with its city.
        assertTrue(app.texts().any { it.startsWith("1. ") })
        assertTrue(app.texts().any { it.endsWith(app.current.getString(R.string.team_name_formatter, team.name, team.city)) })
    }

    @Test
    fun refusedTermsMakeNoAccountAndRankingsNeedASession() {
        // With no session, play shows the terms first.
        val app = dashboard().take("playButton")
        assertNotNull(app.find("termsHint"))
        app.take("refuseButton")
        // Refusing leaves no stored PLAYFAB_ID and keeps the play button on screen.
        assertNull(Paper.book().read<String>("PLAYFAB_ID"))
        assertNotNull(app.find("playButton"))

        // Rankings without a session give the rankings error, and the main screen stays current.
        await(app.take("rankingsButton"), app.current.getString(R.string.mp_rankings_error))
        assertTrue(app.current is MainActivity)
    }
}
