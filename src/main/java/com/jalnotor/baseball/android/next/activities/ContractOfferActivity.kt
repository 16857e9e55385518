package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.widget.TextView
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.PlayerUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract

/**
 * Composes the user's contract offer to a player: an extension for one of his own players, a
 * signing for a free agent. The offer joins the player's list and is answered at the end of a
 * day (BaseballSeason.manageContractOffers), through the inbox.
 *
 * Extras: INTENT_TEAM_ID (team holding the player, may be the free agents) and INTENT_PLAYER_ID.
 */
class ContractOfferActivity : BaseActivity() {

    private lateinit var player: SportsPlayer
    private lateinit var playerTeam: BaseballTeam
    private var isExtension = false

    /**
     * Yearly salary in tenths of a million, so the steps stay exact.
     */
    private var moneyTenths = 1
    private var years = 1

    override fun getLayoutResId() = R.layout.activity_contract_offer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val season = DataContainer.INSTANCE.season
        val teamId = intent.getStringExtra("INTENT_TEAM_ID")
        val freeAgents = season.getFreeAgentsTeam(this)
        val team = if (teamId == freeAgents.id) freeAgents else season.getTeamById(teamId)
        val selectedPlayer = team?.getPlayerById(intent.getStringExtra("INTENT_PLAYER_ID") ?: "")
        if (selectedPlayer == null) {
            finish()
            return
        }
        player = selectedPlayer
        playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        // The player judges extensions from his own team and signings when he is a free agent.
        isExtension = team.id == playerTeam.id

        showTitleRes(if (isExtension) R.string.contract_offer_extension_title else R.string.contract_offer_title)
        findViewById<TextView>(R.id.playerName).text = player.name

        // Starts at what the player is worth, never under what he asked for.
        moneyTenths = Math.max(1, Math.round(Math.max(player.playerPriceForTrade, player.minAskedPriceForContract) * 10).toInt())
        years = Math.min(MAX_YEARS, Math.max(1, player.yearsWantedForContract))
        bindOffer()

        sendEvent("SCREEN_CONTRACT_OFFER")
    }

    fun onAddMillionToContractClick() = changeMoney(10)

    fun onRemoveMillionToContractClick() = changeMoney(-10)

    fun onAddHundredToContractClick() = changeMoney(1)

    fun onRemoveHundredToContractClick() = changeMoney(-1)

    fun onIncreaseYearsClick() {
        years = Math.min(MAX_YEARS, years + 1)
        bindOffer()
    }

    fun onDecreaseeYearsClick() {
        years = Math.max(1, years - 1)
        bindOffer()
    }

    /**
     * Sends the offer when the team can pay it: the season drops any offer above the team's
     * budget (for extensions or for free agents) without telling the user.
     */
    fun onValidateClick() {
        val money = moneyTenths / 10.0
        val budget = if (isExtension) playerTeam.moneyForExtension else playerTeam.moneyForFreeAgents
        if (money > budget) {
            Toaster.show(this, getString(R.string.contract_offer_over_budget, Math.max(0.0, budget)))
            return
        }
        if (player.hasAlreadyReceivedOfferFromTeam(playerTeam.id)) {
            Toaster.show(this, getString(R.string.contract_offer_already_sent, player.name))
            finish()
            return
        }

        player.listOfferedContract.add(SportsContract(years, money, isExtension, false, playerTeam.id, playerTeam.popularity))
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)

        sendEvent("EVENT_CONTRACT_OFFER")
        Toaster.show(this, getString(R.string.contract_offer_sent, player.name))
        finish()
    }

    private fun changeMoney(tenths: Int) {
        moneyTenths = Math.max(1, moneyTenths + tenths)
        bindOffer()
    }

    private fun bindOffer() {
        findViewById<TextView>(R.id.contractMoney).text = getString(R.string.contract_money_formatter, moneyTenths / 10.0)
        findViewById<TextView>(R.id.contractDuration).text = getString(R.string.contract_offer_duration,
                years, PlayerUtils.pluralize(getString(R.string.contract_year), years))
    }

    companion object {
        private const val MAX_YEARS = 5
    }
}
