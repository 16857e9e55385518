/*
 * Shows a list of stadium events as inflated rows, each with an icon, title, description and
 * formatted price, and reports a tapped event to the listener. onCreateViewHolder inflates the row
 * and attaches the click handler once per holder. onBindViewHolder then fills the bound fields
 * from the event at the given position, and getItemCount reads the list's current size.
 */
package com.jalnotor.baseball.android.next.adapters.stadium

import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.interfaces.IStadiumEventListener
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.stadium.StadiumEvent

/**
 * Stadium events adapter.
 *
 * @param listener Listener
 * @param listEvents Events
 */
class StadiumEventsAdapter(
    private val listener: IStadiumEventListener,
    private val listEvents: List<StadiumEvent>,
) : RecyclerView.Adapter<StadiumEventsAdapter.ViewHolder>() {

    /** View holder for an event. */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * ButterKnife.bind fills these fields in init; reading any of these lateinit fields before
         * that throws.
         */
        @BindView(R.id.headerImage)
        lateinit var headerImage: ImageView

        @BindView(R.id.eventTitle)
        lateinit var eventTitle: TextView

        @BindView(R.id.eventDescription)
        lateinit var eventDescription: TextView

        @BindView(R.id.eventPrice)
        lateinit var eventPrice: TextView

        init {
            // This must run in init so the fields are set before the adapter first binds this
            // holder.
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_stadium_event, parent, false)

        val holder = ViewHolder(view)

        // The position is read at click time rather than captured here, so the event matches the
        // row's current place in the list after it has been rebound.
        holder.itemView.setOnClickListener { listener.onEventClick(listEvents[holder.adapterPosition]) }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val event = listEvents[position]

        // Image
        holder.headerImage.setImageResource(getEventIcon(event.type))
        holder.eventTitle.text = event.name
        holder.eventDescription.text = event.description
        // The price is inserted into the stadium_price_formatter string resource and then
        // converted with toSpanned.
        holder.eventPrice.text = context.getString(R.string.stadium_price_formatter, event.price).toSpanned()
    }

    override fun getItemCount(): Int = listEvents.size

    /**
     * Maps the event type to a drawable: 1 gives the cinema icon, 2 and 3 share the generic icon,
     * and 4 gives the retro icon. 0, or any value outside the annotated range, falls to the
     * concert icon.
     */
    private fun getEventIcon(@IntRange(from = 0, to = 4) type: Int): Int = when (type) {
        1 -> R.drawable.cinema
        2, 3 -> R.drawable.ballpark_generic_event
        4 -> R.drawable.ballpark_retro_event
        else -> R.drawable.concert
    }
}
