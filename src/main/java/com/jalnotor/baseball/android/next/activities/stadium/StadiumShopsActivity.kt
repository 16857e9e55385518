/*
 * Shows one of four lists of stadium shops, chosen by which intent extra is present, and lets the
 * player buy an entry in the two buy modes. Each list is built in onCreate from the full shop
 * catalogue in stadiumData, split by type 2 (decorations) and by whether the id is already in
 * stadium.listShops. A purchase goes through onShopClick, which builds the shop, saves
 * StadiumCache, posts a fan message, logs analytics, marks a challenge, and then finishes with
 * RESULT_OK.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jalnotor.baseball.android.next.adapters.stadium.StadiumShopsAdapter
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.interfaces.IStadiumShopListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.stadium.StadiumShop
import kotlinx.android.synthetic.main.activity_stadium_shops.*

class StadiumShopsActivity : BaseStadiumActivity(), IStadiumShopListener {

    // Fixed once in onCreate and handed to the adapter; it is not refreshed after a purchase
    // because the screen closes.
    lateinit var listShops: List<StadiumShop>

    // Only the presence of these extras is checked; their values are never read.
    companion object {
        const val INTENT_BUY_SHOPS = "INTENT_BUY_SHOPS"
        const val INTENT_BUY_DECORATIONS = "INTENT_BUY_DECORATIONS"
        const val INTENT_SEE_DECORATIONS = "INTENT_SEE_DECORATIONS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.stadium_shops)

        // Shops of type 2 are decorations
        listShops = when {
            // Branches are tested in this order, so if several extras are set the first match
            // decides the list and title.
            intent.hasExtra(INTENT_BUY_SHOPS) -> {
                showTitleRes(R.string.stadium_new_shop)

                // Buy-shop mode lists unowned non-decoration entries, cheapest first.
                stadiumData.listShops
                    .filterNot { it.type == 2 }
                    .filterNot { stadium.listShops.contains(it.id) }
                    .sortedWith(PriceComparator())
            }
            intent.hasExtra(INTENT_BUY_DECORATIONS) -> {
                showTitleRes(R.string.stadium_new_decoration)

                stadiumData.listShops
                    .filter { it.type == 2 }
                    .filterNot { stadium.listShops.contains(it.id) }
                    .sortedWith(DecorationPriceComparator())
            }
            intent.hasExtra(INTENT_SEE_DECORATIONS) -> {
                showTitleRes(R.string.stadium_decorations_title)

                stadiumData.listShops
                    .filter { it.type == 2 }
                    .filter { stadium.listShops.contains(it.id) }
                    .sortedWith(ShopNameComparator())
            }
            else -> {
                showTitleRes(R.string.stadium_shops)

                // With no extra, the owned non-decorations are listed. sortedWith is stable, so
                // sorting by name and then by type groups entries by ascending type with names
                // ascending inside each group. For example, (1,"B"), (0,"C"), (1,"A") becomes A,
                // B, C by name, then C, A, B by type.
                stadiumData.listShops
                    .filterNot { it.type == 2 }
                    .filter { stadium.listShops.contains(it.id) }
                    .sortedWith(ShopNameAscComparator())
                    .sortedWith(ShopTypeComparator())
            }
        }

        // An empty list closes the screen at once. The "no more" toast appears only in the buy
        // modes, since an empty owned list needs no message.
        if (listShops.isEmpty()) {
            // Nothing to list, close the screen
            if (intent.hasExtra(INTENT_BUY_DECORATIONS) || intent.hasExtra(INTENT_BUY_SHOPS)) {
                Toaster.showToast(this, getString(R.string.stadium_shops_no_more))
            }

            finish()
            return
        }

        // stadium.listShops holds shop and decoration ids together, so ten owned entries of any
        // kind mark challenge 41 as waiting.
        if (stadium.listShops.size >= 10) {
            DataContainer.INSTANCE.player.let {
                ChallengeManager.markChallengeWaiting(it, 41)
            }
        }

        // The activity is passed as the click listener only in the buy modes; the view modes get
        // null.
        val adapter = StadiumShopsAdapter(
            if (intent.hasExtra(INTENT_BUY_SHOPS) || intent.hasExtra(INTENT_BUY_DECORATIONS))
                this@StadiumShopsActivity
            else
                null,
            listShops
        )

        recyclerView.adapter = adapter

        if (!intent.hasExtra(INTENT_BUY_DECORATIONS) && !intent.hasExtra(INTENT_SEE_DECORATIONS)) {
            sendEvent("SCREEN_STADIUM_SHOPS")
        } else {
            sendEvent("SCREEN_STADIUM_DECORATIONS")
        }
    }

    override fun getLayoutResId() = R.layout.activity_stadium_shops

    // Purchases are refused while the stadium is already building something.
    override fun onShopClick(shop: StadiumShop) {
        if (stadium.isBuilding) {
            Toaster.showToast(this, getString(R.string.stadium_shop_already_building))
        } else {
            // Price is stored in thousands and must be strictly below the money. For example,
            // price 5 needs more than 5000, so exactly 5000 is rejected.
            if (shop.price * 1000 < stadium.money) {
                stadium.buildShop(shop)

                // The cache is saved right after the build so that the new shop and the deducted
                // state persist.
                StadiumCache.saveStadiums()

                // The literal "PARK" in the shop's text is replaced by this stadium's name.
                DataContainer.INSTANCE.getPersonaEngine(this)
                        .addArbitraryFanMessage(shop.personaText.replace("PARK", stadium.name))

                // Analytics
                val bundle = bundleOf(
                    "ITEM_ID" to shop.id,
                    "ITEM_TYPE" to shop.type
                )

                // The event and category are chosen from the intent extras, not from shop.type.
                if (intent.hasExtra(INTENT_BUY_DECORATIONS) || intent.hasExtra(INTENT_SEE_DECORATIONS)) {
                    sendEvent("EVENT_STADIUM_DECORATION_CREATION", bundle)

                    // Analytics receives the unscaled price, not the thousands value compared
                    // above.
                    AnalyticsHelper.spendMoney(
                        shop.price.toFloat(),
                        "Decoration",
                        shop.id.toString()
                    )
                } else {
                    sendEvent("EVENT_STADIUM_SHOP_CREATION", bundle)

                    AnalyticsHelper.spendMoney(
                        shop.price.toFloat(),
                        "Shop",
                        shop.id.toString()
                    )
                }

                DataContainer.INSTANCE.player.let {
                    ChallengeManager.markChallengeWaiting(it, 37)
                }

                Toaster.showToast(this, getString(R.string.stadium_new_shop_success, shop.name))

                // Tells the caller that something was bought, so it can refresh its own view.
                setResult(Activity.RESULT_OK)

                finish()
            } else {
                Toaster.showToast(this, getString(R.string.stadium_new_shop_error_money))
            }
        }
    }

    // Orders by price ascending; equal prices keep their catalogue order because the sort is
    // stable.
    class PriceComparator : Comparator<StadiumShop> {
        override fun compare(a: StadiumShop, b: StadiumShop) = when {
            a.price > b.price -> 1
            a.price < b.price -> -1
            else -> 0
        }
    }


    // Compares in the same way as PriceComparator, by ascending price.
    class DecorationPriceComparator : Comparator<StadiumShop> {
        override fun compare(a: StadiumShop, b: StadiumShop) = when {
            a.price > b.price -> 1
            a.price < b.price -> -1
            else -> 0
        }
    }

    // Lexicographic, case-sensitive ascending order by String comparison of names.
    class ShopNameComparator : Comparator<StadiumShop> {
        override fun compare(a: StadiumShop, b: StadiumShop) = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    // Same name ordering as ShopNameComparator; used as the first pass before the type sort.
    class ShopNameAscComparator : Comparator<StadiumShop> {
        override fun compare(a: StadiumShop, b: StadiumShop) = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    // Ascending by numeric type. Applied last, it becomes the primary key of the combined sort.
    class ShopTypeComparator : Comparator<StadiumShop> {
        override fun compare(a: StadiumShop, b: StadiumShop) = when {
            a.type > b.type -> 1
            a.type < b.type -> -1
            else -> 0
        }
    }
}
