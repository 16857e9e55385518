/*
 * Exercises the player's own team screens, starting from the next-game tab reached after creating
 * a team with no typed name. Edits are checked against the season read back from Paper under
 * PREFS_SEASON rather than the in-memory DataContainer, so a change only passes once the screen
 * has stored it. Inbox checks read messages straight from the Realm held by RealmGuardian, looking
 * them up by id before and after each action.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import android.widget.Spinner
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.inbox.InboxDetailsActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.adapters.LineupBattersAdapter
import com.jalnotor.baseball.android.next.adapters.LineupPitchersAdapter
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.realm.InboxMessage
import io.paperdb.Paper
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The own team's jobs, each reached from a fresh start as a user does: inbox, lineup, fielding
 * positions and the stats charts.
 */
@RunWith(RobolectricTestRunner::class)
class TeamScreensTest {

    /**
     * Validates team creation without typing a name and closes the announcement, leaving the main
     * screen on its next-game tab.
     */
    private fun nextGameTab() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    /**
     * Being a getter, it reads the in-memory team again on each use.
     */
    private val team get() = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

    /**
     * Reads the season back from storage, so comparisons against it test what was saved rather
     * than what is in memory.
     */
    private fun savedTeam() = Paper.book().read<BaseballSeason>("PREFS_SEASON").getTeamById(DataContainer.INSTANCE.playerTeamId)

    @Test
    fun inboxOpensAMessageMarksItReadAndDeletesIt() {
        val app = nextGameTab()
        app.take("inboxCard")
        assertTrue(app.current is InboxListActivity)
        // Taken before any tap, so the message's id can be looked up again after it is opened and
        // deleted.
        val message = RealmGuardian.realm.where(InboxMessage::class.java).findAll().first()
        assertTrue(app.texts().any { it.contains(message.subject!!) })

        app.take("inboxSubject")
        assertTrue(app.current is InboxDetailsActivity)
        // Re-read by id after opening, so the read flag comes from the stored message itself.
        assertTrue(RealmGuardian.getInboxMessageById(RealmGuardian.realm, message.id)!!.hasBeenRead)

        app.take("action_delete")
        assertTrue(app.current is InboxListActivity)
        // A null result means the message is gone from Realm, not merely hidden from the list.
        assertNull(RealmGuardian.getInboxMessageById(RealmGuardian.realm, message.id))
    }

    @Test
    fun aPlayerLinkInTheWeeksAwardsMessageOpensHisDetails() {
        val app = nextGameTab()
        val data = DataContainer.INSTANCE
        // Day 5 gives the players of the week their awards, in the inbox with links to them.
        while (data.season.currentDay <= 5) {
            data.season.finishCurrentGameDay(app.current, data.playerTeamId, data.getPostmanEngine(app.current),
                    data.getNeverendingEngine(app.current), app.current as MainActivity)
        }
        // The index into this newest-first list is used as the row tapped below, so the test
        // relies on the inbox listing messages in the same order.
        val messages = RealmGuardian.realm.where(InboxMessage::class.java).sort("timestamp", Sort.DESCENDING).findAll()
        val row = messages.indexOfFirst { it.body!!.contains("ab://baseball.com/player?id=") }
        // The name is cut from the link text: past the id, past the tag's closing '>', up to
        // '</a>'. For example, a body containing id=7">Smith</a> yields Smith.
        val name = messages[row].body!!.substringAfter("?id=").substringAfter(">").substringBefore("</a>")

        app.take("inboxCard").take("inboxSubject#$row").take("link:inboxBody")
        assertTrue(app.current is PlayerDetailsActivity)
        assertTrue(app.texts().contains(name))
    }

    @Test
    fun lineupReordersBattersAndSwapsStartersAndIsSaved() {
        val app = nextGameTab().take("lineupButton")
        assertTrue(app.current is LineupActivity)
        // Both batters are captured before the move, so the expected order afterwards is second,
        // then first.
        val first = team.battingLineup[0]
        val second = team.battingLineup[1]
        (app.find("recyclerView") as RecyclerView).adapter.let { it as LineupBattersAdapter }.onItemMove(0, 1)
        // Switches the pager to its second page, where the bullpen list lives.
        app.take("pager=1")
        val closer = team.listRelievers[0]
        ((app.find("bullpenRecyclerView") as RecyclerView).adapter as LineupPitchersAdapter).onItemMove(0, 1)
        // The saved-season assertions below hold only after this step has left the screen.
        app.take("back")

        assertEquals(listOf(second.id, first.id), savedTeam().battingLineup.take(2).map { it.id })
        assertEquals(closer.id, savedTeam().listRelievers[1].id)
    }

    @Test
    fun anotherTeamsLineupOffersNoEditing() {
        val app = nextGameTab()
        val other = DataContainer.INSTANCE.season.listTeams.first { it.id != team.id }
        (app.current as BaseActivity).openLineup(other.id)
        app.settle()
        assertTrue(app.current is LineupActivity)
        // A missing field action in the menu is how the test tells that the lineup cannot be
        // edited.
        assertNull(app.menuItem("action_field"))
    }

    @Test
    fun fieldingSwapsTwoPlayersPositions() {
        val app = nextGameTab().take("lineupButton").take("action_field")
        assertTrue(app.current is FieldPositionActivity)
        assertTrue(app.texts().contains("${team.teamDefenseRating}%"))
        // Captured before the swap, so its id can be looked up in the saved team afterwards.
        val center = team.battingLineup.first { it.currentPosition == "CF" }

        app.take("centerFieldLabel")
        assertTrue(app.current is FieldDetailsActivity)
        // The spinner's default choice is the player who should take CF. Its label carries extra
        // text after ' (', so only the name before it is kept.
        val other = (app.find("suggestionsSpinner") as Spinner).selectedItem.toString().substringBefore(" (")
        app.take("action_validate")
        assertTrue(app.current is FieldPositionActivity)
        assertEquals("CF", savedTeam().getBatterByName(other)!!.currentPosition)
        // The former center fielder must hold some other position after the swap.
        assertFalse(savedTeam().getBatterById(center.id)!!.currentPosition == "CF")
    }

    @Test
    fun nerdStatsFeedTheChartsWithTheTeam() {
        val app = nextGameTab().take("lineupButton").take("action_nerd_stats")
        assertTrue(app.current is NerdStatsActivity)
        val web = app.find("webView") as WebView
        assertEquals("file:///android_asset/www/charts.html", shadowOf(web).lastLoadedUrl)

        // The page-finished callback is fired by hand because the team data is pushed to the page
        // in response to it. The last evaluated script must then call setBatters with the team's
        // first batter.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        app.settle()
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("setBatters(") && js.contains(team.listBatters[0].name))
    }
}
