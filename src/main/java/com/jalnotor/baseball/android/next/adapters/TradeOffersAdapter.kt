/*
 * Shows trade offers made to the player's team, one card each, naming the proposing team's city,
 * the players it offers and the players it wants from playerTeam. At bind time, player IDs are
 * turned into names through the season (for the proposing team) and through playerTeam (for the
 * wanted players). The view and refuse buttons pass the offer to the listener. updateOffers swaps
 * the backing list but does not notify the adapter, so the caller must notify it before rows and
 * counts change.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.interfaces.ITradeOfferListener
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam

/**
 * listTradeOffers is a public var, so the click closures read whichever list is current when a
 * button is pressed, not the one given at construction.
 */
class TradeOffersAdapter(
        private val listener: ITradeOfferListener?,
        private val season: BaseballSeason,
        private val playerTeam: SportsTeam,
        var listTradeOffers: MutableList<TradeOffer>)
    : RecyclerView.Adapter<TradeOffersAdapter.ViewHolder>() {

    /**
     * View holder
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.offerDetails)
        lateinit var offerDetails: TextView
        @BindView(R.id.offerPlayer)
        lateinit var offerPlayer: TextView

        /**
         * Button reject
         */
        @BindView(R.id.refuseButton)
        lateinit var refuseButton: View

        /**
         * Button view
         */
        @BindView(R.id.viewButton)
        lateinit var viewButton: View

        init {
            ButterKnife.bind(this, v)
        }

    }

    /**
     * On create View Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trade_offer, parent, false)

        val viewHolder = ViewHolder(view)

        // Button handlers are attached only when a listener exists; otherwise the buttons have no
        // click handler.
        listener?.let {
            viewHolder.viewButton.setOnClickListener {
                // adapterPosition is negative while the holder's item is removed or not yet laid
                // out, so such clicks are dropped; the empty-list check also drops clicks after
                // the offers have been cleared.
                if (viewHolder.adapterPosition >= 0) {
                    if (!listTradeOffers.isEmpty()) {
                        listener.onTradeClick(getOffer(viewHolder.adapterPosition))
                    }
                }
            }
            // The refuse button uses the same two guards before passing the offer on.
            viewHolder.refuseButton.setOnClickListener {
                if (viewHolder.adapterPosition >= 0) {
                    if (!listTradeOffers.isEmpty()) {
                        listener.onTradeRefuseClick(getOffer(viewHolder.adapterPosition))
                    }
                }
            }
        }

        return viewHolder
    }

    /**
     * Bind
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = getOffer(position)
        val team = season.getTeamById(offer.proposingTeamId)

        // IDs that getPlayerById cannot find map to null names, which joinToString writes as
        // "null"; IDs for two known players give "NameA, NameB".
        val players = offer.listProposingTeamPlayersId.map { id -> team.getPlayerById(id) }.map { player -> player?.name }.joinToString(", ")
        val wantedPlayers = offer.listWantedPlayersId.map { id -> playerTeam.getPlayerById(id) }.map { player -> player?.name }.joinToString(", ")

        // The city, the offered names and the wanted names fill trade_details in that order, and
        // the result goes through FormatUtils.toHtml before display.
        holder.offerDetails.text = FormatUtils.toHtml(holder.itemView.context.getString(R.string.trade_details,
                team.city,
                players,
                wantedPlayers
        ))

        holder.offerPlayer.text = holder.itemView.context.getString(R.string.trade_offer_card_title, team.city)
    }

    /**
     * Get item Count
     */
    override fun getItemCount(): Int = listTradeOffers.size

    /**
     * Get player
     */
    private fun getOffer(index: Int): TradeOffer = listTradeOffers[index]

    /**
     * Replace the displayed offers
     */
    fun updateOffers(listOffers: MutableList<TradeOffer>) {
        // Only the reference is replaced; nothing here notifies the adapter.
        listTradeOffers = listOffers
    }

}
