/*
 * Checks that a coach who has just created a team and opened the awards from the Manage tab sees
 * the awards screen with his name, his team's complete name in the subtitle and a seasons count of
 * one.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The awards: Manage tab, "Awards".
 */
@RunWith(RobolectricTestRunner::class)
class AwardsActivityTest {

    @Test
    fun aNewCoachSeesHisTeamAndFirstSeason() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
                .take("menu_coaching").take("itemName#9")

        assertTrue(app.current is AwardsActivity)
        // The team is read from the live DataContainer, not from storage, so the check compares
        // the screen with the data it was built from.
        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        val texts = app.texts()
        assertTrue(texts.toString(), texts.contains(team.coachName))
        assertTrue(texts.contains(app.current.getString(R.string.awards_subtitle, team.getTeamCompleteName(true))))
        assertTrue(texts.contains(app.current.getString(R.string.awards_coach_seasons_count, "1")))
    }
}
