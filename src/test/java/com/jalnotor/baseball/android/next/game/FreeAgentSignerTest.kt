/*
 * Thins an AI team's batters and runs one offseason day. It then checks that each free agent the
 * team signed carries its contract and has left the free-agent team.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.DataContainer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreeAgentSignerTest {

    private val data = DataContainer.INSTANCE

    @Test
    fun anAiTeamShortOfBattersSignsFreeAgentsOnAnOffseasonDay() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val context = app.current
        val season = data.season
        val team = season.listTeams.first { it.id != data.playerTeamId }
        // Sorting on positionLetter != "C" puts catchers first, so they go before anyone else;
        // with 16 batters and 2 catchers, 3 are released, both catchers and one other, and 13
        // remain.
        team.listBatters.sortedBy { it.positionLetter != "C" }.take(team.listBatters.size - 13).forEach { team.releasePlayer(it) }
        // Copied before the offseason, so the snapshot keeps the players who were free agents at
        // the start.
        val pool = season.getFreeAgentsTeam(context).listBatters.toList()

        season.advanceOffseason(context, data.playerTeamId, null, data.getPostmanEngine(context), context as IAnalyticsSender)

        val signed = pool.filter { team.getPlayerById(it.id) != null }
        assertTrue(signed.isNotEmpty())
        assertTrue(signed.all { it.currentContract!!.teamId == team.id && season.getFreeAgentsTeam(context).getPlayerById(it.id) == null })
    }
}
