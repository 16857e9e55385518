/*
 * Drives the front office screen, opened from the Manage grid, to rename the team and its coach,
 * to open the fans screen, and to refuse a name that is too short. frontOffice builds a fresh app
 * on that screen for each test. savedTeam reads the player's team back from the season that
 * PaperDB holds under PREFS_SEASON, so the checks cover what was saved and not only what the live
 * DataContainer shows.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The front office: Manage tab, "Front office".
 */
@RunWith(RobolectricTestRunner::class)
class CoachingActivityTest {

    private fun frontOffice() = AppDriver().launch().take("validateButton").take("announcementCloseButton")
            .take("menu_coaching").take("itemName#3")

    /**
     * Reads the stored season again on every call, so each check sees the store as it is at that
     * moment.
     */
    private fun savedTeam() = Paper.book().read<BaseballSeason>("PREFS_SEASON").getTeamById(DataContainer.INSTANCE.playerTeamId)

    @Test
    fun renamingTheTeamAndItsCoachIsShownAndSavedAndTheFansOpen() {
        val app = frontOffice()
        app.take("action_edit_team_name").take("teamNameField=Comets").take("validateCoachingButton")
                .take("coachingEditButton").take("coachNameField=Smith").take("validateCoachingButton")

        assertEquals("Comets", savedTeam().name)
        assertEquals("Smith", savedTeam().coachName)
        assertTrue(app.texts().contains(savedTeam().teamCompleteName))
        assertTrue(app.texts().contains(app.current.getString(R.string.coaching_coach_formatter, "Smith")))
        app.take("fansLayout")
        assertTrue(app.current is FansActivity)
        assertTrue(app.texts().contains(app.current.getString(R.string.fans_number, savedTeam().popularity)))
    }

    @Test
    fun aOneLetterTeamNameIsRefused() {
        val app = frontOffice()
        val name = savedTeam().name
        // A single letter with spaces around it must be refused: the name field is still there
        // afterwards, and the live team keeps the name it had before.
        app.take("action_edit_team_name").take("teamNameField= A ").take("validateCoachingButton")

        assertNotNull(app.find("teamNameField"))
        assertEquals(name, DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId).name)
    }
}
