/*
 * Checks the store reached from the Manage grid. Tapping a product without a payment must leave
 * the store open and the roster unchanged. A reported purchase of legendary_player must add
 * exactly one player, save him with the season and open his arrival screen. playerIds lists the
 * ids of the team's batters and pitchers from a live or a stored season, so rosters before and
 * after can be compared.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store: Manage tab, "Legendary player" (or the Shop cell of the next-game tab).
 */
@RunWith(RobolectricTestRunner::class)
class IapActivityTest {

    private fun store() = AppDriver().launch().take("validateButton").take("announcementCloseButton")
            .take("menu_coaching").take("itemName#4")

    private fun playerIds(season: BaseballSeason) = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
            .let { team -> (team.listBatters + team.listPitchers).map { it.id } }

    @Test
    fun buyingIsRefusedWhileUnpaid() {
        val app = store()
        val before = playerIds(DataContainer.INSTANCE.season)
        app.take("iapName#1")

        assertTrue(app.current is IapActivity)
        assertEquals(before, playerIds(DataContainer.INSTANCE.season))
    }

    @Test
    fun aPaidLegendaryPlayerJoinsTheTeamAndIsSaved() {
        val app = store()
        val before = playerIds(DataContainer.INSTANCE.season)
        // The billing answers paid: only a test does this.
        (app.current as IapActivity).onProductPurchased("legendary_player", null)
        app.settle()

        assertTrue(app.current is NewPlayerArrivalActivity)
        // List subtraction keeps the stored ids that were not there before, so a single new id
        // shows that one player was added and saved.
        val added = playerIds(Paper.book().read("PREFS_SEASON")) - before
        assertEquals(1, added.size)
        assertEquals(added[0], app.current.intent.getStringExtra("INTENT_PLAYER_ID"))
    }
}
