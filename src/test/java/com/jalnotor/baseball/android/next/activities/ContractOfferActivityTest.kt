/*
 * Covers signing a free agent. offer() opens the Manage grid's free agents list, picks the first
 * player and opens the contract offer screen. One test lowers the offer until it fits the team's
 * free-agent budget, then checks that the offer is saved on that player in the stored season. The
 * other raises the offer six times and expects a refusal toast while the offer screen stays open.
 */
package com.jalnotor.baseball.android.next.activities

import android.widget.TextView
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Free agents and the contract offer: Manage tab, "Free agents", a player, "Sign".
 */
@RunWith(RobolectricTestRunner::class)
class ContractOfferActivityTest {

    private fun offer() = AppDriver().launch().take("validateButton").take("announcementCloseButton")
            .take("menu_coaching").take("itemName#8").take("playerName#0").take("enrolValidateButton")

    private fun money(app: AppDriver) = (app.find("contractMoney") as TextView).text.filter { it.isDigit() || it == '.' }.toString().toDouble()

    @Test
    fun anOfferWithinTheBudgetIsSentAndSaved() {
        val app = offer()
        val budget = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId).moneyForFreeAgents
        val playerId = (app.current as ContractOfferActivity).intent.getStringExtra("INTENT_PLAYER_ID")
        // Each tap of removeMillionContractButton is expected to lower the amount money reads,
        // until it is at or under the budget.
        while (money(app) > budget) app.take("removeMillionContractButton")
        app.take("validateButton")

        assertTrue(app.current is PlayerDetailsActivity)
        val player = Paper.book().read<BaseballSeason>("PREFS_SEASON").getFreeAgentsTeam(app.current).getPlayerById(playerId)!!
        assertEquals(DataContainer.INSTANCE.playerTeamId, player.listOfferedContract.single().teamId)
        assertEquals(app.current.getString(R.string.contract_offer_sent, player.name), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOfferOverTheBudgetIsRefused() {
        val app = offer()
        repeat(6) { app.take("addMillionContractButton") }
        app.take("validateButton")

        assertTrue(app.current is ContractOfferActivity)
        // Only the part of the over-budget message before its '$' is compared, because the amount
        // after it depends on the team. Formatting with 0.0 only supplies that prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.current.getString(R.string.contract_offer_over_budget, 0.0).substringBefore('$')))
    }
}
