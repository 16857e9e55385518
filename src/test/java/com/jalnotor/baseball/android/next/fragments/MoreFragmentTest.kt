/*
 * Walks the settings tab: the about, terms and help pages, stats help reached from a player, a
 * preference switch, a new game, and the hidden long-press export and import of the save. Pages
 * shown in a WebView are checked through the URL last loaded, and the outcome of each action
 * through the latest toast. Import is only expected to succeed after the same test has exported
 * export_gamesave.json into the external cache folder.
 */
package com.jalnotor.baseball.android.next.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.webkit.WebView
import android.widget.TextView
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.AboutActivity
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.HelpStatsActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    private fun start() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    /**
     * Being a getter, it is re-read on each use, so after an import it sees the restored team.
     */
    private val team get() = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Requires the current screen to have a view with the webView id.
     */
    private fun page(app: AppDriver) = shadowOf(app.find("webView") as WebView).lastLoadedUrl

    @Test
    fun aboutTermsHelpAndStatsHelpShowTheirPages() {
        val app = start().take("menu_settings").take("aboutLayout")
        assertTrue(app.current is AboutActivity)
        // The about screen must show the installed version name, taken from the package manager.
        assertTrue(app.texts().any { it.contains(app.current.packageManager.getPackageInfo(app.current.packageName, 0).versionName) })
        app.take("back").take("termsLayout")
        assertEquals("file:///android_asset/about/terms.html", page(app))
        app.take("back").take("helpLayout")
        assertEquals("file:///android_asset/about/help.html", page(app))

        // Back to the Manage tab, its item at index 1, the first player, then that player's help
        // action.
        app.take("back").take("menu_coaching").take("itemName#1").take("playerName#0").take("helpAction")

        assertTrue(app.current is HelpStatsActivity)
        // The first subtitle of the batters' help array is expected, so help opens on its first
        // page.
        assertEquals(app.current.resources.getStringArray(R.array.help_batters_subtitles)[0], (app.find("helpSubtitle") as TextView).text.toString())
    }

    @Test
    fun settingsKeepASwitchAndStartANewGame() {
        val app = start().take("menu_settings").take("settingsLayout").take("settingDailyBonus")
        val preferences = PreferenceManager.getDefaultSharedPreferences(app.current)
        // The default passed is true, so reading false proves the switch was turned off and
        // stored, not merely left unset.
        assertFalse(preferences.getBoolean(app.current.getString(R.string.pref_daily_bonus_key), true))

        // button1 is the positive button of the confirmation dialog.
        app.take("newGameButton").take("button1")

        assertTrue(app.current is CreateTeamActivity)
        assertNull(DataContainer.INSTANCE.player)
    }

    @Test
    fun theHiddenExportWritesTheSaveAndTheImportReadsItBack() {
        val app = start().take("menu_settings").take("long:twitterLayout")
        // Importing before any export fails, because the file has not been written yet.
        assertEquals("Error. Check the file exists", toast())
        val name = team.name
        app.take("long:rateLayout")
        assertEquals("File exported at ${File(app.current.externalCacheDir, "export_gamesave.json")}", toast())
        // Renaming after the export gives the import something to undo.
        team.name = "Renamed"

        app.take("long:twitterLayout")

        assertEquals("Success! Please relaunch the app...", toast())
        assertEquals(name, team.name)
    }

    @Test
    fun settingsLoadASaveFileChosenInThePicker() {
        val app = start().take("menu_settings").take("long:rateLayout")
        val name = team.name
        team.name = "Renamed"
        // The read permission is granted before the load button is taken.
        shadowOf(app.current.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        app.take("settingsLayout").take("loadGameButton")
        // The chooser started by the load button is captured so that two results can be delivered
        // to it.
        val picker = shadowOf(app.current).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        // A file that does not exist comes first and must give the load error.
        shadowOf(app.current).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(File(app.current.externalCacheDir, "missing_gamesave.json"))))
        app.settle()
        assertEquals(app.current.getString(R.string.gamesave_load_error), toast())

        // Next comes the file exported earlier in this test, which loads and restores the name.
        shadowOf(app.current).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(File(app.current.externalCacheDir, "export_gamesave.json"))))
        app.settle()

        assertEquals(app.current.getString(R.string.gamesave_load_success), toast())
        assertEquals(name, team.name)
    }
}
