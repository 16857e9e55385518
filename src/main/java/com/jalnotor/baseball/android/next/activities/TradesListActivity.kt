/*
 * Lists pending trade offers in a grid and leads the user into TradeActivity. With no offers at
 * creation, it opens TradeActivity directly and closes. Otherwise, offers from
 * DataContainer.INSTANCE feed a TradeOffersAdapter, and this activity, as ITradeOfferListener,
 * opens an offer on tap or removes it on refusal. onResume runs DataContainer's cleanup each time
 * the screen returns and closes it once none remain.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.BindView
import com.jalnotor.baseball.android.next.adapters.TradeOffersAdapter
import com.jalnotor.baseball.android.next.interfaces.ITradeOfferListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R

class TradesListActivity : BaseActivity(), ITradeOfferListener {

    lateinit var adapter: TradeOffersAdapter

    @BindView(R.id.recyclerView) internal lateinit var recyclerView: RecyclerView

    override fun getLayoutResId(): Int {
        return R.layout.activity_trades_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle(getString(R.string.trade_offers))

        // The column count comes from resources, so it can vary with configuration qualifiers.
        val colCount = resources.getInteger(R.integer.grid_columns_count)
        val layoutManager = GridLayoutManager(this, colCount)
        recyclerView.layoutManager = layoutManager

        val tradeOffers = DataContainer.INSTANCE.listTradeOffers
        // With nothing to list, this jumps straight into TradeActivity without an offer id and
        // finishes, so Back skips the empty list.
        if (tradeOffers.isEmpty()) {
            val intent = Intent(this, TradeActivity::class.java)
            startActivity(intent, null)
            finish()
            return
        }

        val season = DataContainer.INSTANCE.season
        val playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        adapter = TradeOffersAdapter(this, season, playerTeam, tradeOffers)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // Retrieve current trade offers and clean them up
        val tradeOffers = DataContainer.INSTANCE.listTradeOffers
        // Runs on every resume, including right after onCreate; the emptiness check reads the same
        // list that was passed to cleanTradeOffers.
        DataContainer.INSTANCE.cleanTradeOffers(tradeOffers)
        // After cleaning trade offers, if no remaining trades, finish activity
        if (tradeOffers.isEmpty()) {
            finish()

        } else {
            // If more trades remaining, need to refresh adapter with filtered trade offers.
            adapter.listTradeOffers = tradeOffers
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * @inheritDoc
     */
    override fun onTradeClick(offer: TradeOffer) {
        // Launch trade activity with offer id to load
        val intent = Intent(this, TradeActivity::class.java)
        intent.putExtra("INTENT_OFFER_ID", offer.id)
        startActivity(intent)
    }

    /**
     * @inheritDoc
     */
    override fun onTradeRefuseClick(offer: TradeOffer) {
        // Say message for refusing trade offer
        val season = DataContainer.INSTANCE.season
        val proposingTeam = season.getTeamById(offer.proposingTeamId)

        Toaster.show(this, getString(R.string.trade_refuse_message, proposingTeam.teamCompleteName))

        // Remove the offer from adapter of activity.
        val index = adapter.listTradeOffers.indexOf(offer)
        DataContainer.INSTANCE.removeTradeOffer(adapter.listTradeOffers, offer)

        // Refusing the last offer closes the screen rather than leaving an empty grid.
        if (adapter.listTradeOffers.isEmpty()) {
            finish()

        } else {
            adapter.notifyItemRemoved(index)
        }
    }

}
