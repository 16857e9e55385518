/*
 * Builds a draft class on a newly created season and checks its size and ages. It also checks that
 * DataContainer stores it in the same order and that a team's pick comes from it.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.DataContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DraftGeneratorTest {

    private val data = DataContainer.INSTANCE

    @Test
    fun aSavedDraftClassOfYoungPlayersGivesATeamItsPick() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")

        val draftClass = DraftGenerator.generateDraftClass(app.current)

        val players = draftClass.listBatters + draftClass.listPitchers
        assertEquals(45, draftClass.listBatters.size)
        assertTrue(draftClass.listPitchers.isNotEmpty() && players.all { it.age in 17..21 })
        // Comparing ids in order shows that the stored class holds the same players as the
        // returned one, batters before pitchers.
        assertEquals(players.map { it.id }, data.draftClass!!.let { it.listBatters + it.listPitchers }.map { it.id })
        val pick = DraftGenerator.selectPlayerForTeam(draftClass, data.season.listTeams[1])
        assertTrue(pick in players)
    }
}
