/*
 * Drives the app past its first two screens, opens the challenges screen and checks that a waiting
 * challenge pays its reward once, however often it is claimed. The player saved in Paper under
 * PREFS_USER then shows the challenge as finished and its unlocked quests as in progress.
 */
package com.jalnotor.baseball.android.next.game

import android.content.Intent
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.ChallengesActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChallengeManagerTest {

    private val data = DataContainer.INSTANCE

    @Test
    fun theFirstChallengeIsCompletedThenClaimedOnceForItsRewardAndItsFollowers() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        app.launch(Intent(app.current, ChallengesActivity::class.java), ChallengesActivity::class.java)
        val screen = app.current as ChallengesActivity
        val first = ChallengeManager.getChallenges().first { it.id == 0 }
        val team = data.season.getTeamById(data.playerTeamId)
        val money = team.teamMoney

        ChallengeManager.markChallengeWaiting(data.player, 0)
        // Runs pending work so the screen sees the waiting state before the reward is clicked.
        app.settle()
        screen.onChallengeRewardClick(first)
        // The second click must not pay again, so the money check below expects a single reward.
        screen.onChallengeRewardClick(first)

        assertEquals(money + first.rewardAmount, team.teamMoney, 0.0)
        val saved = Paper.book().read<Player>("PREFS_USER")
        assertEquals(listOf(0), saved.listFinishedChallenges)
        assertTrue(saved.listChallengesInProgress.containsAll(first.unlockedQuests!!.toList()))
    }
}
