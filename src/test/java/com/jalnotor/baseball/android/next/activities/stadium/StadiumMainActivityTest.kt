/*
 * Drives the ballpark screens from the Manage tab and checks the stadium list saved with Paper
 * under PREFS_STADIUMS, picking the entry whose teamId matches the player's team. One test buys a
 * shop and an event and renames the ballpark, then follows the report to the rankings. The other
 * shows that a short name is refused while the dialog stays open.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.stadium.Stadium
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The ballpark: Manage tab, "Ballpark", then its shops, events, report and rankings.
 */
@RunWith(RobolectricTestRunner::class)
class StadiumMainActivityTest {

    /**
     * The ballpark is item index 5 in the Manage list.
     */
    private fun ballpark() = AppDriver().launch().take("validateButton").take("announcementCloseButton")
            .take("menu_coaching").take("itemName#5")

    private fun saved() = Paper.book().read<ArrayList<Stadium>>("PREFS_STADIUMS")
            .first { it.teamId == DataContainer.INSTANCE.playerTeamId }

    @Test
    fun aShopAnEventAndANewNameAreSavedAndShown() {
        val app = ballpark()
        // The shop catalogue, used below to find the price of the shop that was bought.
        val data = DataContainer.INSTANCE.getStadiumData(app.current)
        app.take("addShopButton").take("shopName#0").take("addEventButton").take("eventTitle#0")
                .take("action_rename").take("stadiumNameField=Comets Field").take("validateButton")

        val stadium = saved()
        // The stadium keeps shop ids, and single() also asserts that exactly one shop was bought.
        val shop = data.listShops.first { it.id == stadium.listShops.single() }
        assertEquals("Comets Field", stadium.name)
        assertNotNull(stadium.upcomingEvent)
        // Expected money is 500000 minus the shop and event prices times 1000. With prices of 20
        // and 30, that is 500000 - 50000 = 450000.
        assertEquals(500000 - (shop.price + stadium.upcomingEvent!!.price) * 1000, stadium.money)
        assertTrue(app.texts().any { it.contains(shop.name) && it.contains("Comets Field") })
        app.take("seeStadiumReportButton").take("seeRankingsButton")
        assertTrue(app.current is StadiumRankingsActivity)
        // Each rankings row ends with a team's full name.
        assertTrue(app.texts().any { it.endsWith(DataContainer.INSTANCE.season.getTeamById(stadium.teamId).teamCompleteName) })
    }

    @Test
    fun aTwoLetterBallparkNameIsRefused() {
        val app = ballpark()
        app.take("action_rename").take("stadiumNameField=ab").take("validateButton")

        assertEquals(app.current.getString(R.string.stadium_rename_invalid), ShadowToast.getTextOfLatestToast())
        // The rename dialog is still shown after the refusal.
        assertNotNull(app.shownDialog)
        // Checked through StadiumCache, so the refused name did not reach the cached stadium
        // either.
        assertTrue(StadiumCache.getStadiumByTeamId(DataContainer.INSTANCE.playerTeamId).name != "ab")
    }
}
