/*
 * Opens the minor team for the first time from the Manage grid. It then checks that the screen
 * shows it, that a minor team now exists in storage under PREFS_MINOR_TEAM, that its complete name
 * is built from the parent team's city, and that it starts with no batters.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.MinorTeam
import io.paperdb.Paper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The minor team: Manage tab, "Minor team".
 */
@RunWith(RobolectricTestRunner::class)
class MinorTeamActivityTest {

    @Test
    fun theFirstVisitCreatesShowsAndSavesTheMinorTeam() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
                .take("menu_coaching").take("itemName#6")

        assertTrue(app.current is MinorTeamActivity)
        val minorTeam = Paper.book().read<MinorTeam>("PREFS_MINOR_TEAM")
        val city = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId).city
        assertTrue(app.texts().contains(minorTeam.getTeamCompleteName(city)))
        assertTrue(minorTeam.listBatters.isEmpty())
    }
}
