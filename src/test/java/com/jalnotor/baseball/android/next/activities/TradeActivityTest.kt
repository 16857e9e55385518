package com.jalnotor.baseball.android.next.activities

import android.widget.TextView
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.TradeManager
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Trades: Manage tab, "Trades" (no offer yet: the trade screen with the first other team).
 */
@RunWith(RobolectricTestRunner::class)
class TradeActivityTest {

    private lateinit var coach: BaseballTeam
    private lateinit var other: BaseballTeam

    private fun trades(): AppDriver {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
                .take("menu_coaching").take("itemName#7")
        coach = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        other = DataContainer.INSTANCE.season.listTeams.first { it.id != coach.id }
        return app
    }

    /**
     * Rows (ours, theirs) of a batter-for-batter trade both budgets allow, that the other team
     * accepts or not. The screen finds a picked row's player again by name, so only batters whose
     * name is alone in their team (generated players have a last name only) are picked.
     */
    private fun pick(accepted: Boolean): Pair<Int, Int> = coach.listBatters.indices.flatMap { i -> other.listBatters.indices.map { i to it } }
            .first { (i, j) ->
                val ours = listOf(coach.listBatters[i])
                val theirs = listOf(other.listBatters[j])
                listOf(coach to ours[0], other to theirs[0]).all { (team, batter) -> team.listBatters.count { it.name == batter.name } == 1 } &&
                        TradeManager.isTradeValid(coach, other, theirs, ours) && (TradeManager.ratingGap(ours, theirs) <= 0) == accepted
            }

    @Test
    fun anAcceptedTradeSwapsThePlayersAndIsSaved() {
        val app = trades()
        val (i, j) = pick(true)
        val ours = coach.listBatters[i].id
        val theirs = other.listBatters[j].id
        app.take("coachTeamAddPlayerButton").take("text1#$i").take("secondTeamAddPlayerButton").take("text1#$j")
                .take("validateTradeButton").take("wait")

        assertTrue(app.current is MainActivity)
        val saved = Paper.book().read<BaseballSeason>("PREFS_SEASON")
        assertEquals(theirs, saved.getTeamById(coach.id).getPlayerById(theirs)?.id)
        assertEquals(ours, saved.getTeamById(other.id).getPlayerById(ours)?.id)
    }

    @Test
    fun aTradeTheOtherTeamDislikesCannotBeValidated() {
        val app = trades()
        val (i, j) = pick(false)
        app.take("coachTeamAddPlayerButton").take("text1#$i").take("secondTeamAddPlayerButton").take("text1#$j")

        assertNull(app.find("validateTradeButton"))
        assertTrue((app.find("feedbackTradeLabel") as TextView).text.isNotEmpty())
    }
}
