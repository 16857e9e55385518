/*
 * Shows a store screen of in-app purchase items and turns each completed purchase into roster
 * changes for the player's team in the current season. onCreate builds the item list (legendary,
 * starter and power packs, plus an optional limited-time player and an optional expensive pack)
 * and hands it to IapAdapter. A tap comes back through onIapClick, which starts the billing flow.
 * The billing callbacks then call onProductPurchased, which signs generated or free-agent players,
 * saves the season, consumes the purchase, logs analytics and closes the screen. The screen reads
 * and writes shared state in DataContainer.INSTANCE and the Paper store.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import butterknife.OnClick
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.adapters.IapAdapter
import com.jalnotor.baseball.android.next.extensions.randomElement
import com.jalnotor.baseball.android.next.interfaces.IIapListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.TimeFormatter
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Tuple
import com.crashlytics.android.Crashlytics
import com.gameanalytics.sdk.GameAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.paperdb.Paper
import java.util.Comparator
import java.util.Locale

class IapActivity : BaseActivity(), IIapListener, BillingProcessor.IBillingHandler {

    /**
     * One store entry; id is the product id sent to billing and matched again in
     * onProductPurchased, so the two sets of id strings must stay identical.
     */
    class IapItem(
            val id: String,
            val name: String,
            val description: String,
            @DrawableRes val drawableRes: Int)

    /**
     * Filled only in onCreate, before the adapter is built; it holds three to six entries
     * depending on the stored flag and the two optional offers.
     */
    private val items: MutableList<IapItem> = ArrayList(3)

    /**
     * Created in onCreate and released in onDestroy; the safe calls skip billing if a callback
     * arrives while it is null.
     */
    private var billingProcessor: BillingProcessor? = null
    override fun onBillingInitialized() = Unit
    /**
     * Replays only the first owned product through onProductPurchased, so one restored purchase is
     * granted and then consumed each time this runs.
     */
    override fun onPurchaseHistoryRestored() {
        billingProcessor?.listOwnedProducts()?.let { purchasedProductIds ->
            if (purchasedProductIds.isNotEmpty()) {
                val lastPurchase: String = purchasedProductIds.first()
                onProductPurchased(lastPurchase, billingProcessor?.getPurchaseTransactionDetails(purchasedProductIds.first()))
            }
        }
    }

    /**
     * Assigned in onCreate from items; it must not be read before then.
     */
    private lateinit var adapter: IapAdapter

    override fun getLayoutResId(): Int = R.layout.activity_iap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Once the flag has been written by a legendary_player purchase, that single item is
        // replaced by separate batter and pitcher items.
        if (Paper.book().contains("PREFS_HAS_BOUGHT_LEGENDARY")) {
            items.add(IapItem(
                    id = "legendary_batter",
                    name = getString(R.string.iap_legendary_batter),
                    description = getString(R.string.iap_legendary_batter_hint),
                    drawableRes = R.drawable.iap_legendary_player))
            items.add(IapItem(
                    id = "legendary_pitcher",
                    name = getString(R.string.iap_legendary_pitcher),
                    description = getString(R.string.iap_legendary_pitcher_hint),
                    drawableRes = R.drawable.iap_legendary_player))
        } else {
            items.add(IapItem(
                    id = "legendary_player",
                    name = getString(R.string.iap_legendary_player),
                    description = getString(R.string.iap_legendary_player_hint),
                    drawableRes = R.drawable.iap_legendary_player))
        }
        items.add(IapItem(
                id = "starter_pack",
                name = getString(R.string.iap_starter_pack),
                description = getString(R.string.iap_starter_pack_hint),
                drawableRes = R.drawable.iap_starter_pack))
        items.add(IapItem(
                id = "power_hitters",
                name = getString(R.string.iap_power_hitters),
                description = getString(R.string.iap_power_hitters_hint),
                drawableRes = R.drawable.iap_power_hitters))

        // Built before the offers and adapter so that clicks and callbacks have a processor to
        // use.
        billingProcessor = BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this)
        // Called before addExpansivePackOffer, and both insert at index 0, so duel_of_legends ends
        // up above needed_player at the top of the list.
        refreshLimitedOffer()
        addExpansivePackOffer()

        adapter = IapAdapter(this, items)
        findViewById<RecyclerView>(Ids.ViewIds.recyclerView).adapter = adapter

        sendEvent("SCREEN_IAP")
    }

    /**
     * Back goes through the same path as the close button so the exit transition is used.
     */
    override fun onBackPressed() {
        onCloseClick()
    }

    override fun onDestroy() {
        billingProcessor?.release()
        super.onDestroy()
    }

    @OnClick
    fun onCloseClick() {
        // finishAfterTransition is only called on Lollipop or newer; older devices fall back to a
        // plain finish.
        if (BaseActivity.isAtLeastLollipop()) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    override fun onIapClick(productId: String) {
        // Purchases are refused while a game is running, because the reward changes rosters that
        // the running game may use.
        if (DataContainer.INSTANCE.currentGame != null) {
            Toaster.show(this, getString(R.string.iap_game_progress_error))
            return
        }

        billingProcessor?.purchase(this, productId)
        val bundle = Bundle()
        bundle.putString("ARG_IN_APP_ID", productId)
        sendEvent("EVENT_IAP", bundle)
        // Logs a general event carrying the id in a bundle, plus a per-product event whose name
        // embeds the id, e.g. EVENT_IAP_DET_starter_pack.
        sendEvent(String.format(Locale.US, "EVENT_IAP_DET_%s", productId))
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        // Error code 1 is passed over silently; any other code shows the error toast.
        if (errorCode != 1) {
            Toaster.show(this, getString(R.string.inapp_error))
            error?.printStackTrace()
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Each legendary-type branch also gives one random free agent to a random team other than
        // the player's, so the player team is excluded from the AI pick.
        DataContainer.INSTANCE.season.let { season ->
            val playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
            val lastNames = DataContainer.INSTANCE.getListLastNames(this)

            when (productId) {
                "legendary_player" -> {
                    val newPlayer = pickAndSignFreeAgent(team = playerTeam)

                    val aiTeam = season.listTeams.filter { it.id != playerTeam.id }.let {
                        RandomExtension.getRandomElementOfList(it)
                    }
                    pickAndSignFreeAgent(aiTeam)

                    openNewPlayerArrival(newPlayer.id)

                    // Disable it, because players will now be able to buy another one
                    Paper.book().write("PREFS_HAS_BOUGHT_LEGENDARY", true)
                }
                "legendary_batter" -> {
                    val newPlayer = pickAndSignFreeAgent(team = playerTeam, toSignIsBatter = true)

                    val aiTeam = season.listTeams.filter { it.id != playerTeam.id }.let {
                        RandomExtension.getRandomElementOfList(it)
                    }
                    pickAndSignFreeAgent(aiTeam)

                    openNewPlayerArrival(newPlayer.id)
                }
                "legendary_pitcher" -> {
                    val newPlayer = pickAndSignFreeAgent(team = playerTeam, toSignIsBatter = false)

                    val aiTeam = season.listTeams.filter { it.id != playerTeam.id }.let {
                        RandomExtension.getRandomElementOfList(it)
                    }
                    pickAndSignFreeAgent(aiTeam)

                    openNewPlayerArrival(newPlayer.id)
                }
                "power_hitters" -> {
                    // Freshly generated batters at a random position, not taken from the
                    // free-agent pool as the legendary branches are.
                    val firstBatter = BaseballBatter.generateBatter(
                            lastNames.randomElement(),
                            BaseballBatter.POSITIONS.toList().randomElement(),
                            3)
                    signPlayer(firstBatter, playerTeam)
                    openNewPlayerArrival(firstBatter.id)

                    val secondBatter = BaseballBatter.generateBatter(
                            lastNames.randomElement(),
                            BaseballBatter.POSITIONS.toList().randomElement(),
                            3)
                    signPlayer(secondBatter, playerTeam)
                    openNewPlayerArrival(secondBatter.id)
                }
                "duel_of_legends" -> {
                    val first = pickAndSignFreeAgent(team = playerTeam)
                    val aiTeam = season.listTeams.filter { it.id != playerTeam.id }.let {
                        RandomExtension.getRandomElementOfList(it)
                    }
                    pickAndSignFreeAgent(aiTeam)
                    openNewPlayerArrival(first.id)

                    val second = pickAndSignFreeAgent(team = playerTeam)
                    val secondAiTeam = season.listTeams.filter { it.id != playerTeam.id }.let {
                        RandomExtension.getRandomElementOfList(it)
                    }
                    pickAndSignFreeAgent(secondAiTeam)
                    openNewPlayerArrival(second.id)
                }
                "needed_player" -> {
                    // Relies on refreshLimitedOffer having kept an offer player; the item is only
                    // listed while one exists, and it is deleted right after signing so it cannot
                    // be granted twice.
                    val offerPlayer = DataContainer.INSTANCE.lastLimitedOfferPlayer!!
                    signPlayer(offerPlayer, playerTeam)
                    DataContainer.INSTANCE.deleteLimitedOfferPlayer()

                    openNewPlayerArrival(offerPlayer.id)
                }
                "starter_pack" -> {
                    val newBatter = BaseballBatter.generateBatter(
                            lastNames.randomElement(),
                            BaseballBatter.POSITIONS.toList().randomElement(),
                            3)
                    signPlayer(newBatter, playerTeam)

                    val ace = BaseballPitcher.generatePitcher(
                            lastNames.randomElement(),
                            3,
                            true)
                    signPlayer(ace, playerTeam)

                    val reliefer = BaseballPitcher.generatePitcher(
                            lastNames.randomElement(),
                            3,
                            false)
                    signPlayer(reliefer, playerTeam)

                    openNewPlayerArrival(newBatter.id)
                    openNewPlayerArrival(ace.id)
                    openNewPlayerArrival(reliefer.id)
                }
                else -> {}
            }
        }

        // Runs for every product id, including unknown ones that change nothing, so the roster
        // changes above are persisted before the purchase is consumed.
        DataContainer.INSTANCE.saveCurrentSeason()

        try {
            // If consuming throws, the exception is only logged; the finally block still shows
            // success, tracks the purchase and closes the screen.
            billingProcessor?.consumePurchase(productId)
        } catch (exception: Exception) {
            exception.printStackTrace()
            Crashlytics.logException(exception)
        } finally {
            Toaster.show(this, R.string.inapp_success)
            trackPurchaseSuccess(productId, details)
            finish()
        }
    }

    /**
     * toSignIsBatter true always picks a batter, false always a pitcher, and null flips a coin:
     * e.g. null with getRandomBoolean() false reaches the else branch and picks a pitcher.
     */
    private fun pickAndSignFreeAgent(team: SportsTeam, toSignIsBatter: Boolean? = null): SportsPlayer {
        var newPlayer: SportsPlayer
        if ((toSignIsBatter == true || RandomExtension.getRandomBoolean()) && toSignIsBatter != false) {
            // Shuffles a copy of the Free Agents list and takes its head, so the stored list is
            // not reordered; an empty list or a missing key throws here.
            newPlayer = DataContainer.INSTANCE.getExistingBatters(this)!!["Free Agents"]!!.toMutableList().let {
                it.shuffle()
                it[0]
            }
        } else {
            newPlayer = DataContainer.INSTANCE.getExistingPitchers(this)!!["Free Agents"]!!.toMutableList().let {
                it.shuffle()
                it[0]
            }
        }
        signPlayer(newPlayer, team)
        return newPlayer
    }

    /**
     * Every purchased player gets the same contract, SportsContract(5, 0.0), before being added to
     * the given team.
     */
    private fun signPlayer(player: SportsPlayer, team: SportsTeam) {
        player.setCurrentContract(SportsContract(5, 0.0))
        team.addNewPlayer(player, true)
    }

    private fun trackPurchaseSuccess(productId: String, details: TransactionDetails?) {
        val bundle = Bundle()
        bundle.putString("ARG_IN_APP_ID", productId)
        sendEvent("EVENT_IAP_SUCCESS", bundle)
        sendEvent(String.format(Locale.US, "EVENT_IAP_SUCCESS_DET_%s", productId))

        // The business event is only sent when transaction details are present; its currency and
        // amount are fixed values, not read from the purchase.
        details?.let { purchase ->
            GameAnalytics.addBusinessEventWithCurrency(
                    "USD",
                    100,
                    "item",
                    productId,
                    "IapActivity",
                    purchase.purchaseInfo.responseData,
                    "google_play",
                    purchase.purchaseInfo.signature)
        }
    }

    private fun addExpansivePackOffer() {
        // The expensive pack appears only when the remote config flag named by
        // config_predicted_will_spend reads true.
        if (FirebaseRemoteConfig.getInstance().getBoolean(getString(R.string.config_predicted_will_spend))) {
            items.add(0, IapItem(
                    id = "duel_of_legends",
                    name = getString(R.string.iap_duel_legends),
                    description = getString(R.string.iap_duel_legends_hint),
                    drawableRes = R.drawable.iap_legendary_player))

            sendEvent("EVENT_EXPANSIVE_PACK")
        }
    }

    private fun refreshLimitedOffer() {
        // If there never was a limited offer or the last one is more than 5 days old, generate one player
        val lastLimitedOffer = DataContainer.INSTANCE.lastLimitedOffer
        // 5 days is 5·24·60·60·1000 = 432,000,000 ms, which still fits in Int arithmetic before it
        // is compared with the Long difference.
        if (lastLimitedOffer == 0L || System.currentTimeMillis() - lastLimitedOffer > 5 * 24 * 60 * 60 * 1000) {
            DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId).let { playerTeam ->
                val needs: List<Tuple<String, Double>> = playerTeam.listTeamNeeds.filter {
                    "SP" != it.first && "RP" != it.first
                }
                // Pitcher needs are filtered out so that the offer is always a batter; the
                // comparator sorts the highest need first, and first() throws if no batter needs
                // are left.
                val mostNeededSection: String = needs.sortedWith(IapActivity.DescendingTupleComparator()).first().first

                val lastNames = DataContainer.INSTANCE.getListLastNames(this)
                val offerPlayer = BaseballBatter.generateBatter(
                        lastNames.randomElement(),
                        mostNeededSection,
                        3,
                        1.4)

                DataContainer.INSTANCE.lastLimitedOfferPlayer = offerPlayer
            }
        }

        // If we now have a limited offer player, show it.
        val offerPlayer = DataContainer.INSTANCE.lastLimitedOfferPlayer
        if (offerPlayer != null) {
            val needs = resources.getStringArray(R.array.batter_positions_acronyms)

            // The offer expires 12h after it was made
            if (System.currentTimeMillis() - DataContainer.INSTANCE.lastLimitedOffer >= 12 * 60 * 60 * 1000) {
                DataContainer.INSTANCE.deleteLimitedOfferPlayer()
                return
            }

            // indexOf returns -1 for an unknown acronym, which is clamped to 0 so the first full
            // position name is shown.
            val neededPosIndex = Math.max(0, needs.indexOf(offerPlayer.preferedPosition))
            val neededPosition = resources.getStringArray(R.array.batter_positions)[neededPosIndex]
            // Example: an offer made 2 hours ago leaves 43,200,000 − 7,200,000 = 36,000,000 ms,
            // passed on as 36,000 seconds.
            val remainingMsToBuy: Int = (DataContainer.INSTANCE.lastLimitedOffer + (12 * 60 * 60 * 1000) - System.currentTimeMillis()).toInt()
            val remainingTime: String = TimeFormatter.format(remainingMsToBuy / 1000, false)

            items.add(0, IapItem(
                    id = "needed_player",
                    name = getString(R.string.iap_limited_player, neededPosition),
                    description = getString(R.string.iap_limited_player_hint, remainingTime),
                    drawableRes = R.drawable.iap_glove))
        }
    }

    /**
     * Negates both values and compares them, so larger second values sort first: seconds 0.8 and
     * 0.3 become −0.8 and −0.3, giving x before y. Elements that are not Tuples with numeric
     * seconds throw a ClassCastException.
     */
    class DescendingTupleComparator<T> : Comparator<T> {
        override fun compare(x: T, y: T): Int {
            x as Tuple<*, *>
            y as Tuple<*, *>
            return -(x.second as Number).toDouble() compareTo -(y.second as Number).toDouble()
        }
    }

    companion object
}
