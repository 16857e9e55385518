/*
 * Tests StadiumEngine on stadiums built by hand from data/stadium.json, under a plain Application
 * instead of the app's own. A new Stadium starts with 500000 money and size 0, the base that the
 * money checks count from.
 */
package com.jalnotor.cyengine.game

import android.app.Application
import com.google.gson.Gson
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.models.stadium.StadiumData
import com.jalnotor.cyengine.tools.Strings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StadiumEngineTest {

    private fun stadiumData(): StadiumData {
        val context = RuntimeEnvironment.getApplication()
        // Parses the StadiumData, including listShops, from the assets file with Gson on each
        // call.
        return Gson().fromJson(Strings.getStringFromAssets(context, "data/stadium.json"), StadiumData::class.java)
    }

    @Test
    fun shopListFollowsTheCatalogueOfTheBuiltShops() {
        val data = stadiumData()
        val stadium = Stadium("team", "Park")
        val cheapShops = data.listShops.filter { it.sizeRequired == 0 }.sortedBy { it.price }.take(2)
        // Built in reverse, so the returned order must follow the catalogue rather than the build
        // order.
        cheapShops.reversed().forEach { stadium.buildShop(it) }

        val shops = StadiumEngine.getListStadiumShops(data, stadium)

        assertEquals(data.listShops.filter { it in cheapShops }.map { it.id }, shops.map { it.id })
        assertTrue(stadium.isBuilding)
        // Prices count in thousands; for prices 10 and 20, the money drops to 470000.
        assertEquals(500000 - cheapShops.sumBy { it.price * 1000 }, stadium.money)
    }

    @Test
    fun unaffordableShopIsNotBuilt() {
        val data = stadiumData()
        val stadium = Stadium("team", "Park")
        val dearest = data.listShops.maxByOrNull { it.price }!!
        // Money is set to 0, so the dearest shop cannot be paid for.
        stadium.addMoney(-stadium.money)

        stadium.buildShop(dearest)

        assertTrue(StadiumEngine.getListStadiumShops(data, stadium).isEmpty())
        assertEquals(0, stadium.money)
    }

    @Test
    fun seasonEndExtendsFullRichAiStadiumsOnly() {
        val rich = Stadium("ai", "AI Park")
        val player = Stadium("player", "Player Park")
        for (stadium in listOf(rich, player)) {
            stadium.addMoney(10000000)
            stadium.addAttendance(stadium.maxAttendance)
        }

        StadiumEngine.onSeasonEnded(listOf(rich, player), "player")

        assertEquals(1, rich.size)
        // The extension costs 8000000: the 10000000 added to the starting 500000 makes 10500000,
        // which leaves 2500000.
        assertEquals(10500000 - 8000000, rich.money)
        // The stadium whose id is passed as the player's is not extended.
        assertEquals(0, player.size)
        assertTrue(rich.listSeasonAttendances.isEmpty() && player.listSeasonEarnings.isEmpty())
    }

    @Test
    fun seasonEndKeepsAPoorAiStadiumBelowItsExtensionPrice() {
        val poor = Stadium("ai", "AI Park")
        poor.addAttendance(poor.maxAttendance)

        StadiumEngine.onSeasonEnded(listOf(poor), "player")

        // 500000 is less than the 8000000 an extension cost above, so the size and money stay as
        // they were.
        assertEquals(0, poor.size)
        assertEquals(500000, poor.money)
    }
}
