/*
 * Strips an AI team of its catchers and checks that TradeManager offers a trade from that team. It
 * then checks that executing the offer swaps the named players between the two teams and that the
 * executed offer is cleaned out of the saved offers.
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
class TradeManagerTest {

    private val data = DataContainer.INSTANCE

    @Test
    fun aTeamWithoutCatchersOffersATradeThatSwapsThePlayersOnceAcceptedAndThenLapses() {
        AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val season = data.season
        val needy = season.listTeams.first { it.id != data.playerTeamId }
        // Without catchers the team has a need, which is what should make it propose a trade.
        needy.listBatters.filter { it.positionLetter == "C" }.forEach { needy.releasePlayer(it) }

        val offer = TradeManager.generateOffers(season.listTeams, data.playerTeamId, null).first { it.proposingTeamId == needy.id }
        val partner = season.getTeamById(offer.secondTeamId)!!
        // The last team of the list is searched as well.
        assertTrue(TradeManager.generateOffers(listOf(needy, partner), data.playerTeamId, null).any { it.secondTeamId == partner.id })
        TradeManager.executeTrade(offer, needy, partner, true)

        assertTrue(offer.listWantedPlayersId.all { needy.getPlayerById(it) != null && partner.getPlayerById(it) == null })
        assertTrue(offer.listProposingTeamPlayersId.all { partner.getPlayerById(it) != null && needy.getPlayerById(it) == null })
        data.saveTradeOffers(mutableListOf(offer))
        // Cleaning right after the trade empties the list, so an executed offer does not stay
        // open.
        data.cleanTradeOffers(data.listTradeOffers)
        assertEquals(0, data.listTradeOffers.size)
    }
}
