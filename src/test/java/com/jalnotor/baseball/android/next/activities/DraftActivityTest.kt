/*
 * Exercises the draft in two stages. While scouting, tapping the first prospect marks him a
 * favorite, which is confirmed from the draft class stored under PREFS_DRAFT_CLASS and from the
 * toast, and then his university opens. On draft day, the live season is advanced until the draft
 * opens. Three picks must each add one player to the roster before the hub returns and the draft
 * closes.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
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
 * The draft while scouting: Manage tab, "Draft", a prospect, his university; and on draft day.
 */
@RunWith(RobolectricTestRunner::class)
class DraftActivityTest {

    @Test
    fun aWatchedProspectIsSavedAndHisUniversityOpens() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
                .take("menu_coaching").take("itemName#10").take("playerName#0")

        val draftClass = Paper.book().read<DraftClass>("PREFS_DRAFT_CLASS")
        // single() requires exactly one favorite in the stored class. The prospect may be a batter
        // or a pitcher, so both lists are searched.
        val prospect = (draftClass.listBatters + draftClass.listPitchers).first { it.id == draftClass.listFavoritePlayers.single() }
        assertEquals(app.current.getString(R.string.draft_set_favorite_player, prospect.name), ShadowToast.getTextOfLatestToast())
        app.take("playerAge#0")
        assertTrue(app.current is DraftUniversityActivity)
        assertTrue(app.texts().any { it.startsWith(prospect.name) })
    }

    @Test
    fun onDraftDayTheTeamPicksThreeProspectsWhoJoinItsRoster() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val data = DataContainer.INSTANCE
        val season = data.season
        // Finishes whole game days on the live season, outside any screen, until isDraftOpen turns
        // true. The running MainActivity is passed as the last argument.
        while (!season.isDraftOpen) {
            season.finishCurrentGameDay(app.current, data.playerTeamId, data.getPostmanEngine(app.current),
                    data.getNeverendingEngine(app.current), app.current as MainActivity)
        }
        val team = season.getTeamById(data.playerTeamId)
        // Counted before the draft, so the final check can expect exactly three more players.
        val rosterSize = team.listBatters.size + team.listPitchers.size

        app.take("playButton").take("draftHint")
        // The other teams pick on their own; each turn of the team waits for a tap.
        repeat(3) { app.take("playerName#0").take("playerDetailsValidate") }

        assertTrue(app.current is MainActivity)
        assertEquals(app.current.getString(R.string.draft_finish, team.name), ShadowToast.getTextOfLatestToast())
        assertEquals(rosterSize + 3, team.listBatters.size + team.listPitchers.size)
        assertFalse(season.isDraftOpen)
    }
}
