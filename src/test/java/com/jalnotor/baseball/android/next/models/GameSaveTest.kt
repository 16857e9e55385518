/*
 * Long-presses rows on the More tab through AppDriver, then reads the toasts and Paper. This
 * checks that an import restores the save made by an earlier export.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.AppDriver
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The hidden save export and import: long presses on the More tab's rate and twitter rows.
 */
@RunWith(RobolectricTestRunner::class)
class GameSaveTest {

    private val data = DataContainer.INSTANCE

    private fun longPress(app: AppDriver, name: String) {
        // Throws a NullPointerException if no view has this name.
        app.find(name)!!.performLongClick()
        app.settle()
    }

    @Test
    fun anExportedSaveIsImportedBackOverAChangedGame() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton").take("menu_settings")
        val team = data.season.getTeamById(data.playerTeamId)
        val name = team.name

        // Importing before any export shows the error toast.
        longPress(app, "twitterLayout")
        assertEquals("Error. Check the file exists", ShadowToast.getTextOfLatestToast())
        longPress(app, "rateLayout")
        // Changed after the export, so only a working import can bring the old name back.
        team.name = "Changed"
        longPress(app, "twitterLayout")

        assertEquals("Success! Please relaunch the app...", ShadowToast.getTextOfLatestToast())
        assertEquals(name, data.season.getTeamById(data.playerTeamId).name)
        assertEquals(name, Paper.book().read<BaseballSeason>("PREFS_SEASON").getTeamById(data.playerTeamId).name)
        // Every game day id still loads after the import.
        assertEquals(data.season.listGamedaysIds.size, data.season.listGamedaysIds.count { data.getGameDay(it) != null })
    }
}
