/*
 * Shows a full-screen offer tinted with the coach team's colour, where tapping anywhere starts an
 * in-app purchase of "legendary_player" through BillingProcessor. onCreate picks the coach's team
 * and one random other team. When the purchase completes, each of those two teams signs a random
 * free agent, the season is saved, analytics events are sent, and the new-player screen opens for
 * the coach's signing. The billing processor lives from onCreate to onDestroy, and both teams are
 * set in onCreate so they exist before any purchase callback runs.
 */
package com.jalnotor.baseball.android.next.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import butterknife.BindView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.tools.RandomExtension
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.gameanalytics.sdk.GameAnalytics
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class LegendaryPlayerActivity : BaseActivity(), BillingProcessor.IBillingHandler {

    @BindView(R.id.opaqueBackground)
    lateinit var opaqueBackground: View

    private lateinit var coachTeam: SportsTeam
    private lateinit var randomTeam: SportsTeam

    private var billingProcessor: BillingProcessor? = null

    override fun getLayoutResId() = R.layout.activity_legendary_players

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content is set, so this stays ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setTranslucentStatusBar()
        super.onCreate(savedInstanceState)

        val currentSeason = DataContainer.INSTANCE.season
        coachTeam = currentSeason.getTeamById(DataContainer.INSTANCE.playerTeamId) as SportsTeam

        val allTeams = currentSeason.listTeams
        // Filtering by id ensures the rival chosen below is never the coach's own team.
        val teamsWithoutOwned = allTeams.filter { it.id != coachTeam.id }
        randomTeam = RandomExtension.getRandomElementOfList(teamsWithoutOwned)!! as SportsTeam

        opaqueBackground.setBackgroundColor(coachTeam.colorAsInt)


        billingProcessor = BillingProcessor(this,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                this)

        supportActionBar!!.hide()
        setStatusBarColor2(Color.TRANSPARENT)
    }

    /**
     * Frees the billing connection opened in onCreate.
     */
    override fun onDestroy() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        super.onDestroy()
    }

    /**
     * Both signings happen before the save so that one saveCurrentSeason call persists them both.
     * Analytics and navigation come afterwards.
     */
    override fun onProductPurchased(productId: String, g: TransactionDetails?) {
        val chosenCoachPlayer = signRandomFreeAgent(coachTeam)
        signRandomFreeAgent(randomTeam)

        DataContainer.INSTANCE.saveCurrentSeason()

        recordPurchase(productId, g)

        openNewPlayerArrival(chosenCoachPlayer.getId())

        finish()
    }

    /**
     * A coin flip chooses between the batter and pitcher "Free Agents" pools. The pool is copied
     * into a new ArrayList before shuffling, so the stored list keeps its order. Taking index 0
     * throws IndexOutOfBoundsException if the chosen pool is empty.
     */
    private fun signRandomFreeAgent(team: SportsTeam): SportsPlayer {
        val randomFreeAgent: SportsPlayer

        if (RandomExtension.getRandomBoolean()) {
            val listBatters = ArrayList(DataContainer.INSTANCE.getExistingBatters(this)!!["Free Agents"]!!)
            Collections.shuffle(listBatters)
            randomFreeAgent = listBatters[0]
        } else {
            val listPitchers = ArrayList(DataContainer.INSTANCE.getExistingPitchers(this)!!["Free Agents"]!!)
            Collections.shuffle(listPitchers)
            randomFreeAgent = listPitchers[0]
        }

        // The player gets a fresh SportsContract(5, 0.0) before being added to the team.
        randomFreeAgent.setCurrentContract(SportsContract(5, 0.0))
        team.addNewPlayer(randomFreeAgent, true)

        return randomFreeAgent
    }

    override fun onPurchaseHistoryRestored() {

    }

    /**
     * Any error code other than 1 shows a toast, prints the cause and closes the screen. Code 1 is
     * ignored, and the offer stays open.
     */
    override fun onBillingError(i: Int, throwable: Throwable?) {
        if (i != 1) {
            Toaster.show(this, getString(R.string.inapp_error))

            throwable?.printStackTrace()

            finish()
        }
    }

    override fun onBillingInitialized() {

    }

    /**
     * Sends a generic event carrying the id in its bundle, plus one with the id in its name, for
     * example "EVENT_IN_APP_SUCCESS_legendary_player". The GameAnalytics business event, which
     * uses a fixed "USD" amount of 1 with the receipt data and signature, is sent only when
     * transaction details are present.
     */
    private fun recordPurchase(inAppId: String, g: TransactionDetails?) {
        val bundle = Bundle()
        bundle.putString("ARG_IN_APP_ID", inAppId)
        sendEvent("EVENT_IN_APP_SUCCESS", bundle)
        sendEvent(String.format(Locale.US, "EVENT_IN_APP_SUCCESS_%s", inAppId))

        if (g != null) {
            GameAnalytics.addBusinessEventWithCurrency("USD", 1, "item", inAppId, javaClass.name,
                    g.purchaseInfo.responseData,
                    "google_play",
                    g.purchaseInfo.signature)
        }
    }

    @OnClick(R.id.layoutRoot)
    fun onLayoutClick() {
        // The outcome arrives later through onProductPurchased or onBillingError. The dialog
        // events below are sent as soon as the purchase flow is launched, whatever the result.
        billingProcessor!!.purchase(this, "legendary_player")

        val bundle = Bundle()
        bundle.putString("ARG_IN_APP_ID", "legendary_player")
        sendEvent("EVENT_IN_APP_DIALOG", bundle)
        sendEvent(String.format(Locale.US, "EVENT_IN_APP_DIALOG_%s", "legendary_player"))
    }
}
