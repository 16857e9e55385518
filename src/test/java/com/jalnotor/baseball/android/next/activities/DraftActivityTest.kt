package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * J32, the draft while scouting: Manage tab, "Draft", a prospect, his university.
 */
@RunWith(RobolectricTestRunner::class)
class DraftActivityTest {

    @Test
    fun aWatchedProspectIsSavedAndHisUniversityOpens() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
                .take("menu_coaching").take("itemName#10").take("playerName#0")

        val draftClass = Paper.book().read<DraftClass>("PREFS_DRAFT_CLASS")
        val prospect = (draftClass.listBatters + draftClass.listPitchers).first { it.id == draftClass.listFavoritePlayers.single() }
        assertEquals(app.current.getString(R.string.draft_set_favorite_player, prospect.name), ShadowToast.getTextOfLatestToast())
        app.take("playerAge#0")
        assertTrue(app.current is DraftUniversityActivity)
        assertTrue(app.texts().any { it.startsWith(prospect.name) })
    }
}
