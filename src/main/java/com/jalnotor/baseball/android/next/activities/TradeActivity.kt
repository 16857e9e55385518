/*
 * Runs a trade screen where the coach's team swaps up to three players with one other team of the
 * season. onCreate picks the other team from a stored trade offer, from a team id extra, or as the
 * first team that is not the coach's, and it fills two mutable selection lists. Every change to
 * those lists rebuilds the player rows and reruns updateTradeFeedback, which shows the validate
 * button only when TradeManager accepts the trade and the rating gap allows it. Validating locks
 * editing and starts a 3.5 second timer. An undo click can cancel that timer before executeTrade
 * moves the players, saves the season and closes with RESULT_OK.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.adapters.TradeTeamsAdapter
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.TradeManager
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import java.util.Timer
import java.util.TimerTask

/**
 * Also acts as the ITeamListener for the team-picker dialog, so TradeTeamsAdapter clicks come back
 * through onTeamClick.
 */
class TradeActivity : BaseActivity(), ITeamListener {

    companion object;

    override fun getLayoutResId() = R.layout.activity_trade

    /**
     * Assigned only in onSecondTeamLogoClick, so switchSecondTeam must not run before that dialog
     * has been built.
     */
    private lateinit var teamDialog: Dialog

    private lateinit var coachTeam: BaseballTeam
    private lateinit var secondTeam: BaseballTeam

    /**
     * Set only when the intent names an existing offer; it enables the unchanged-offer shortcut
     * and is removed from DataContainer once the trade executes.
     */
    private var tradeOffer: TradeOffer? = null

    /**
     * Outgoing players chosen on each side; both lists are passed by reference to
     * populatePlayerList, whose clear icons remove entries from them directly.
     */
    private val coachTeamPlayers: MutableList<BaseballPlayer> = arrayListOf()
    private val secondTeamPlayers: MutableList<BaseballPlayer> = arrayListOf()

    /**
     * Non-null only between a validate click and the trade running or being undone.
     */
    private var undoTimer: Timer? = null
    /**
     * While true, the clear icons, the add-player picker and the team switcher all ignore input.
     */
    private var tradeValidated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val season = DataContainer.INSTANCE.season
        coachTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        // The offer is looked up by id; if no stored offer matches, tradeOffer stays null and the
        // team-id branch or the fallback branch picks the other team instead.
        if (intent.hasExtra("INTENT_OFFER_ID")) {
            tradeOffer = DataContainer.INSTANCE.listTradeOffers.firstOrNull { it.id == intent.getStringExtra("INTENT_OFFER_ID") }
        }

        showTitleRes(R.string.trade)

        // On a game in progress this calls finish(), but onCreate still runs to the end, so the
        // fields below are set before the activity closes.
        checkGameInProgress()

        if (tradeOffer != null) {
            secondTeam = season.getTeamById(tradeOffer?.proposingTeamId)
            // The non-null assertions require every player named in the offer to still be on the
            // proposing team or on the coach's team.
            tradeOffer?.listProposingTeamPlayersId?.forEach { secondTeamPlayers.add(secondTeam.getPlayerById(it)!!) }
            tradeOffer?.listWantedPlayersId?.forEach { coachTeamPlayers.add(coachTeam.getPlayerById(it)!!) }
        } else if (intent.hasExtra("INTENT_TEAM_ID")) {
            secondTeam = season.getTeamById(intent.getStringExtra("INTENT_TEAM_ID"))

            if (intent.getStringExtra("INTENT_PLAYER_ID") != null) {
                val playerById = secondTeam.getPlayerById(intent.getStringExtra("INTENT_PLAYER_ID"))
                // An unknown player id just leaves the other team's side empty.
                playerById?.run { secondTeamPlayers.add(this) }
            }
        } else {
            // Fallback: the first team in season order that is not the coach's.
            secondTeam = season.listTeams.first { it.id != coachTeam.id }
        }

        refreshTeamViews()

        sendEvent("SCREEN_TRADE")
    }

    override fun onResume() {
        super.onResume()

        // Drops selected players that are no longer among the coach team's batters or pitchers, so
        // a stale pick cannot be traded after the user returns from another screen.
        val toRemove = coachTeamPlayers.filter { !coachTeam.listBatters.contains(it) && !coachTeam.listPitchers.contains(it) }
        if (toRemove.isNotEmpty()) {
            coachTeamPlayers.removeAll(toRemove)
            refreshTeamViews()
        }
    }

    override fun onDestroy() {
        // Cancelling here stops a pending trade from running against a destroyed activity.
        undoTimer?.cancel()
        undoTimer = null
        super.onDestroy()
    }

    /**
     * Rebuilds everything that depends on secondTeam: bar colours, header, both player lists and
     * the feedback. It is called after any change of the other team.
     */
    private fun refreshTeamViews() {
        val teamColor = secondTeam.colorAsInt

        createActionBar(teamColor)
        setStatusBarColor2(teamColor)

        updateSecondTeamHeader()

        populatePlayerList(findViewById(Ids.ViewIds.secondTeamPlayersLayout), secondTeam, secondTeamPlayers)
        populatePlayerList(findViewById(Ids.ViewIds.coachTeamPlayersLayout), coachTeam, coachTeamPlayers)

        updateTradeFeedback()
    }

    private fun checkGameInProgress() {
        var noGameInProgress = true
        if (DataContainer.INSTANCE.currentGame != null) {
            Toaster.show(this, getString(R.string.trade_error_game_progress))
            noGameInProgress = false
        }

        if (!noGameInProgress) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun updateSecondTeamHeader() {
        findViewById<ImageView>(Ids.ViewIds.secondTeamLogo).setImageResource(DataContainer.INSTANCE.listTeamLogos[secondTeam.logo])
        TeamLogoHelper.TeamLogoBinder.styleTeamLogo(findViewById(Ids.ViewIds.secondTeamLogo), secondTeam)

        findViewById<TextView>(Ids.ViewIds.secondTeamOfferTitle).text = getString(R.string.trade_second_team_offer_formatter, secondTeam.teamCompleteName)
        findViewById<TextView>(Ids.ViewIds.secondTeamPayroll).text = getString(R.string.trade_team_payroll, secondTeam.moneyForFreeAgents)
    }

    private fun populatePlayerList(playersLayout: ViewGroup, baseballTeam: BaseballTeam, listPlayers: MutableList<BaseballPlayer>) {
        // Rows are rebuilt from scratch, so calling this twice never duplicates players.
        playersLayout.removeAllViews()

        val teamColor = baseballTeam.colorAsInt

        // The null check cannot fail for this element type; each player gets one row.
        listPlayers.forEach { player ->
            if (player != null) {
                val tradeItemView = View.inflate(this, R.layout.item_trade_player, null)
                tradeItemView.findViewById<TextView>(R.id.playerName).text = player.name
                tradeItemView.findViewById<TextView>(R.id.playerLevel).text = getString(R.string.trade_player_level_formatter,
                    PlayerDescriptions.describePlayer(this, player),
                    player.currentContract?.money)
                tradeItemView.findViewById<ImageView>(R.id.playerIcon).setImageDrawable(
                    ColorUtils.tintedIcon(this,
                        PlayerDescriptions.getPlayerIcon(player is BaseballBatter, player.playerLevel), teamColor))

                // Tapping the row opens the player's details, while the clear icon below handles
                // removal.
                tradeItemView.setOnClickListener { openPlayerDetails(baseballTeam, player) }

                tradeItemView.findViewById<View>(R.id.playerClearIcon).setOnClickListener {
                    if (!tradeValidated) {
                        // Removing only this row, not rebuilding the whole list, keeps the other
                        // rows as they are; the feedback and add-button state are refreshed
                        // afterwards.
                        listPlayers.remove(player)
                        playersLayout.removeView(tradeItemView)
                        updateTradeFeedback()
                        updateAddButtonVisibility(baseballTeam, listPlayers)
                    }
                }

                playersLayout.addView(tradeItemView)
            }
        }
        updateAddButtonVisibility(baseballTeam, listPlayers)
    }

    /**
     * The team id picks which side's button to change. It is hidden once a side has three players,
     * e.g. with 3 selected it is GONE and after one is cleared (2) it is VISIBLE again.
     */
    private fun updateAddButtonVisibility(baseballTeam: BaseballTeam, listPlayers: MutableList<BaseballPlayer>) {
        val addButton = if (baseballTeam.id == coachTeam.id) {
            findViewById<TextView>(Ids.ViewIds.coachTeamAddPlayerButton)
        } else {
            findViewById<TextView>(Ids.ViewIds.secondTeamAddPlayerButton)
        }

        if (listPlayers.size >= 3) {
            addButton.visibility = View.GONE
        } else {
            addButton.visibility = View.VISIBLE
        }
    }

    @OnClick
    fun onSecondTeamAddPlayerClick() {
        showPlayerPicker(secondTeam)
    }

    @OnClick
    fun onCoachTeamAddPlayerClick() {
        showPlayerPicker(coachTeam)
    }

    private fun showPlayerPicker(baseballTeam: BaseballTeam) {
        if (tradeValidated)
            return

        // Players already selected are left out of the choices.
        val listPlayers = if (baseballTeam.id == coachTeam.id) coachTeamPlayers else secondTeamPlayers
        // Batters come first, then pitchers; listPlayersName keeps that same order, so the
        // dialog's index maps back to the right entry.
        val listPlayersName = (baseballTeam
            .listBatters
            .filter { !listPlayers.contains(it) }
            .map { getString(R.string.trade_player_name_formatter, it.name, PlayerDescriptions.describePlayer(this, it), it.currentContract?.money) }
                + baseballTeam.listPitchers
            .filter { !listPlayers.contains(it) }
            .map { getString(R.string.trade_player_name_formatter, it.name, PlayerDescriptions.describePlayer(this, it), it.currentContract?.money) }).toMutableList()

        val arrayOfNames = listPlayersName.toTypedArray()

        android.support.v7.app.AlertDialog.Builder(this)
            .setTitle(R.string.trade)
            .setItems(arrayOfNames) { dialog, which ->
                val playerNameWithLevel = listPlayersName[which]
                // The name is taken as the text before the first " (" in the formatted entry, then
                // looked up again by name on the team.
                val playerName = playerNameWithLevel.split(" (")[0]
                addPlayerByName(baseballTeam, playerName)
            }
            .create().show()
    }

    /**
     * Re-checks the three-player cap in case the picker was opened while the list was already
     * full; the team id decides which side receives the player.
     */
    private fun addPlayerByName(baseballTeam: BaseballTeam, playerName: String) {
        val player = baseballTeam.getPlayerByName(playerName) as BaseballPlayer?
        if (player == null) return

        if (baseballTeam.id == secondTeam.id) {
            if (secondTeamPlayers.size < 3) {
                secondTeamPlayers.add(player)
                val playerLayout = findViewById<LinearLayout>(Ids.ViewIds.secondTeamPlayersLayout)
                populatePlayerList(playerLayout, secondTeam, secondTeamPlayers)
            }
        } else {
            if (coachTeamPlayers.size < 3) {
                coachTeamPlayers.add(player)
                val playerLayout = findViewById<LinearLayout>(Ids.ViewIds.coachTeamPlayersLayout)
                populatePlayerList(playerLayout, coachTeam, coachTeamPlayers)
            }
        }
        updateTradeFeedback()
    }

    @OnClick
    fun onUndoClick() {
        // Cancelling before the timer fires is what stops executeTrade from running.
        if (undoTimer != null) {
            undoTimer?.cancel()
            undoTimer = null
        }

        tradeValidated = false

        val undoLayout = findViewById<LinearLayout>(Ids.ViewIds.undoLayout)
        undoLayout.visibility = View.GONE
        val validateButton = findViewById<TextView>(Ids.ViewIds.validateTradeButton)
        validateButton.visibility = View.VISIBLE

        Toaster.show(this, getString(R.string.trade_undo_success))
    }

    private fun updateTradeFeedback() {

        // With either side empty there is nothing to judge, so the button and all feedback are
        // hidden.
        if (secondTeamPlayers.isEmpty() || coachTeamPlayers.isEmpty()) {
            findViewById<TextView>(Ids.ViewIds.validateTradeButton).visibility = View.GONE
            findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = ""
            findViewById<TextView>(Ids.ViewIds.feedbackTradeTitle).visibility = View.GONE
            findViewById<TextView>(Ids.ViewIds.feedbackInterestLabel).visibility = View.GONE
            return
        }

        val tradeValid = TradeManager.isTradeValid(coachTeam, secondTeam, secondTeamPlayers, coachTeamPlayers)

        if (tradeValid) {
            findViewById<TextView>(Ids.ViewIds.feedbackTradeTitle).visibility = View.VISIBLE

            findViewById<TextView>(Ids.ViewIds.feedbackTradeTitle).text = getString(R.string.trade_feedback_title_formatter, secondTeam.city)
            // An unchanged offer from the other team is accepted whatever the rating gap
            val hasAvailableInterest = isOfferUnchanged()
            val ratingGap = TradeManager.ratingGap(coachTeamPlayers, secondTeamPlayers)

            // A gap of 0 or less counts as acceptable. Positive gaps pick a message by band: 7
            // gives the small message, 18 medium, 30 high, and 50 or more the extreme one.
            if (ratingGap <= 0 || hasAvailableInterest) {
                findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_feedback_okay)

                findViewById<TextView>(Ids.ViewIds.validateTradeButton).visibility = View.VISIBLE
                findViewById<TextView>(Ids.ViewIds.feedbackInterestLabel).visibility = View.GONE
            } else {
                findViewById<TextView>(Ids.ViewIds.validateTradeButton).visibility = View.GONE

                if (ratingGap < 10) {
                    findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_small)
                } else if (ratingGap < 25) {
                    findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_medium)
                } else if (ratingGap < 50) {
                    findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_high)
                } else {
                    findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_extreme).replace("CITY", secondTeam.city)
                }

                findViewById<TextView>(Ids.ViewIds.feedbackInterestLabel).visibility = View.VISIBLE
                // The interest shown is 100 minus the gap, floored at 0: a gap of 30 shows 70, and
                // a gap of 120 shows 0.
                findViewById<TextView>(Ids.ViewIds.feedbackInterestLabel).text = getString(R.string.trade_team_interest_formatter, maxOf(0, 100 - ratingGap)).toSpanned()
            }

        } else {
            val coachWithinBudget = TradeManager.withinBudget(coachTeam, coachTeamPlayers, secondTeamPlayers)

            // If both teams stay within budget, the failed validity check is put down to roster
            // size.
            if (coachWithinBudget && TradeManager.withinBudget(secondTeam, secondTeamPlayers, coachTeamPlayers)) {
                updateRosterErrors()
            } else {
                // When the budget fails, the messages are tried in order: the coach's current
                // payroll, then the coach's next-year payroll, then the other team's current
                // payroll. If none of those applies, the other team's next-year payroll is shown
                // by default.
                val (coachCost, coachCostForNextYear) = TradeManager.computePayrolls(coachTeam, secondTeamPlayers, coachTeamPlayers)

                if (coachCost > coachTeam.teamMoney) {
                    // The amount passed is the shortfall as a negative number; e.g. teamMoney 100
                    // and cost 120 give -20.
                    findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_error_money_coach_team, coachTeam.teamMoney - coachCost)
                } else if (coachCostForNextYear > coachTeam.teamMoney) {
                    findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_error_money_coach_team_next_year, coachTeam.teamMoney - coachCostForNextYear)
                } else {
                    val (secondCost, secondCostForNextYear) = TradeManager.computePayrolls(secondTeam, coachTeamPlayers, secondTeamPlayers)
                    if (secondCost > secondTeam.teamMoney) {
                        findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_error_money_second_team, secondTeam.city, secondTeam.teamMoney - secondCost)
                    } else {
                        findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel).text = getString(R.string.trade_error_money_second_team_next_year, secondTeam.city, secondTeam.teamMoney - secondCostForNextYear)
                    }
                }
            }

            findViewById<TextView>(Ids.ViewIds.validateTradeButton).visibility = View.GONE
            findViewById<TextView>(Ids.ViewIds.feedbackTradeTitle).visibility = View.GONE
            findViewById<TextView>(Ids.ViewIds.feedbackInterestLabel).visibility = View.GONE
        }
    }

    private fun updateRosterErrors() {
        // Each value is the team's current count of that player type minus how many of that type
        // it sends away. E.g. a coach team with 13 batters sending 2 batters leaves 11, which is
        // below 12 and triggers the first message.
        var missingCoachBatters = coachTeam.listBatters.size - coachTeamPlayers.filter { it is BaseballBatter }
            .count()

        var missingCoachStarters = coachTeam.listStarters.size - coachTeamPlayers.filter { it is BaseballPitcher && it.isStarter }
            .count()

        // A pitcher counts toward relievers here if it is not a starter or is set as a reliever,
        // so it can count in both the starter and reliever figures.
        var missingCoachRelievers = coachTeam.listRelievers.size - coachTeamPlayers.filter { it is BaseballPitcher && (!it.isStarter || it.isSetAsReliever) }
            .count()

        var missingTradeBatters = secondTeam.listBatters.size - secondTeamPlayers.filter { it is BaseballBatter }
            .count()

        var missingTradeStarters = secondTeam.listStarters.size - secondTeamPlayers.filter { it is BaseballPitcher && it.isStarter }
            .count()

        val feedbackTradeLabel = findViewById<TextView>(Ids.ViewIds.feedbackTradeLabel)
        // Only the first failing check is reported. If none of the five applies, the label falls
        // back to the other team's reliever message.
        feedbackTradeLabel.text = when {
            missingCoachBatters < 12 -> getString(R.string.trade_error_roster_team_batters, 12)
            missingCoachStarters < 4 -> getString(R.string.trade_error_roster_team_starters, 4)
            missingCoachRelievers < 2 -> getString(R.string.trade_error_roster_team_relievers, 2)
            missingTradeBatters < 12 -> getString(R.string.trade_error_roster_other_team_batters, secondTeam.city, 12)
            missingTradeStarters < 4 -> getString(R.string.trade_error_roster_other_team_starters, secondTeam.city, 4)
            else -> getString(R.string.trade_error_roster_other_team_relievers, secondTeam.city, 2)
        }
    }

    /**
     * Returns true only when the other team is the offer's proposer and both selections match the
     * offer's id lists; containsAll together with equal sizes compares them as sets.
     */
    private fun isOfferUnchanged(): Boolean {
        if (tradeOffer == null) return false

        if (tradeOffer!!.proposingTeamId == secondTeam.id
            && tradeOffer!!.listWantedPlayersId.containsAll(coachTeamPlayers.map { it.id }) && tradeOffer!!.listWantedPlayersId.size == coachTeamPlayers.size
            && tradeOffer!!.listProposingTeamPlayersId.containsAll(secondTeamPlayers.map { it.id }) && tradeOffer!!.listProposingTeamPlayersId.size == secondTeamPlayers.size) {
            return true
        } else {
            return false
        }
    }

    @OnClick
    fun onValidateClick() {
        val undoLayout = findViewById<LinearLayout>(Ids.ViewIds.undoLayout)
        // Swaps the validate button for the undo bar before the timer is armed.
        undoLayout.visibility = View.VISIBLE
        val validateButton = findViewById<TextView>(Ids.ViewIds.validateTradeButton)
        validateButton.visibility = View.GONE

        tradeValidated = true

        if (undoTimer != null) {
            undoTimer?.cancel()
            undoTimer = null
        }
        // The trade only runs after a short delay so that it can still be undone
        undoTimer = Timer()
        // Timer tasks run on a background thread, so executeTrade is handed to the UI thread
        // through runOnUiThread. The delay is 3500 ms.
        undoTimer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread(object : TimerTask(), Runnable {
                    override fun run() {
                        executeTrade()
                    }
                })
            }
        }, 3500)
    }

    private fun executeTrade() {
        undoTimer?.cancel()
        undoTimer = null

        var goldenTrade = false
        // Each outgoing player loses 30 morale and moves to the other team before the incoming
        // players are moved the same way.
        coachTeamPlayers.forEach {
            it.addOrRemoveMorale(-30)
            coachTeam.removePlayerById(it.id)
            secondTeam.addNewPlayer(it, true)
        }

        secondTeamPlayers.forEach {
            it.addOrRemoveMorale(-30)
            secondTeam.removePlayerById(it.id)
            coachTeam.addNewPlayer(it, true)

            // Receiving any player whose playerLevel is 3 marks this as a golden trade.
            if (it.playerLevel == 3) goldenTrade = true
        }

        // Only the other team's bullpen is reorganised after the swap.
        secondTeam.organizeBullpen()

        // The season is saved before the achievements, the persona message and the offer removal.
        DataContainer.INSTANCE.saveCurrentSeason()

        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_this_is_just_business), !goldenTrade)
        if (goldenTrade)
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_golden_trade), goldenTrade)

        val personaEngine = DataContainer.INSTANCE.getPersonaEngine(this) as BaseballPersonaEngine
        // The names are read here, before the lists are cleared just below.
        personaEngine.addTradeMessage(coachTeam, secondTeam, coachTeamPlayers.map { it.name }, secondTeamPlayers.map { it.name })

        coachTeamPlayers.clear()
        secondTeamPlayers.clear()

        // An accepted offer is removed from DataContainer so it is not offered again.
        tradeOffer?.run { DataContainer.INSTANCE.removeTradeOffer(tradeOffer!!) }
        val player = DataContainer.INSTANCE.player
        ChallengeManager.markChallengeWaiting(player, 32)

        sendTradeEvent()
        Toaster.show(this, R.string.trade_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun sendTradeEvent() {
        sendEvent("EVENT_TRADE_SUCCESS")
    }

    @OnClick
    fun onSecondTeamLogoClick() {
        if (tradeValidated)
            return

        val baseballSeason = DataContainer.INSTANCE.season
        val sortedTeams = baseballSeason.listTeams
            .filter { it.id != coachTeam.id }
            .sortedBy { it.city }

        // The dialog lists every team except the coach's, sorted by city, and a pick comes back
        // through onTeamClick.
        val dialogView = layoutInflater.inflate(R.layout.dialog_trade_teams, null)

        val entryGridRecyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
        val tradeTeamsAdapter = TradeTeamsAdapter(this, sortedTeams)
        entryGridRecyclerView.adapter = tradeTeamsAdapter

        val dialogBuilder = AlertDialog.Builder(this, R.style.DialogTheme)
        dialogBuilder.setView(dialogView)

        teamDialog = dialogBuilder.create()
        // The dialog window takes the coach team's colour, while the screen itself uses the other
        // team's colour.
        teamDialog.window!!.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))

        teamDialog.show()

        if (isAtLeastLollipop()) {
            // Posting delays the circular reveal until the dialog view has been laid out.
            dialogView.post { revealWithCircularViewFromMiddle(dialogView) }
        }
    }

    override fun onTeamClick(sportsTeam: SportsTeam?) {
        switchSecondTeam(sportsTeam as BaseballTeam)
    }

    /**
     * Changing teams empties the other side's selection but keeps the coach's picks, then repaints
     * everything with the new team's colours.
     */
    private fun switchSecondTeam(baseballTeam: BaseballTeam) {
        teamDialog.dismiss()
        secondTeam = baseballTeam
        secondTeamPlayers.clear()

        refreshTeamViews()
    }

    override fun onTeamLongClick(sportsTeam: SportsTeam?) {
    }
}
