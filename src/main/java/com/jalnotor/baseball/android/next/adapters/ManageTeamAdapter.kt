/*
 * Shows a fixed menu of titles and icons taken from two parallel arrays, and passes clicks to the
 * listener as the adapter position. Every icon is tinted with tintColor except the one at position
 * 4, which is left untinted and flipped with a delayed overshoot animation. Positions 0 and 7 swap
 * in a counted, bold title when inboxCount or tradesCount is above zero. The count setters only
 * store the value, so a row shows a new count after its next bind.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.interfaces.IManageTeamItemListener
import com.jalnotor.baseball.eighteen.R

class ManageTeamAdapter(private val listener: IManageTeamItemListener,
                        private val listTitles: Array<String>,
                        private val listImages: IntArray,
                        private val tintColor: Int,
                        private var inboxCount: Int,
                        private var tradesCount: Int) : RecyclerView.Adapter<ManageTeamAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemName.text = listTitles[position]
        holder.itemName.setTextColor(tintColor)
        holder.itemImage.setImageResource(listImages[position])

        // A recycled holder may carry the flip from position 4, so the animation is cancelled and
        // the rotation reset before tinting.
        if (position != 4) {
            holder.itemImage.animate().cancel()
            holder.itemImage.rotationY = 0f
            holder.itemImage.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY)
        } else {
            holder.itemImage.setColorFilter(0)
            // Waits 500 ms, then turns the icon to 180 degrees over 500 ms, overshooting before it
            // settles.
            holder.itemImage.animate().setStartDelay(500L).rotationY(180f).setDuration(500L).interpolator = OvershootInterpolator()
        }

        if (position == 0 && inboxCount > 0) {
            holder.itemName.text = holder.itemView.context.getString(R.string.inbox_title_count, inboxCount)
            holder.itemName.typeface = Typeface.DEFAULT_BOLD
        } else if (position == 7 && tradesCount > 0) {
            holder.itemName.text = holder.itemView.context.getString(R.string.trades_title_count, tradesCount)
            holder.itemName.typeface = Typeface.DEFAULT_BOLD
        } else {
            // Clears bold left by a recycled counted row; a count of zero keeps the plain title
            // from listTitles.
            holder.itemName.typeface = Typeface.DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_manage_team, parent, false)
        val viewHolder = ViewHolder(view)
        // The position is read at click time, so the listener gets the row's current index rather
        // than the one at creation.
        viewHolder.itemView.setOnClickListener { listener.onItemClick(viewHolder.adapterPosition) }
        return viewHolder
    }

    fun setInboxCount(count: Int) {
        this.inboxCount = count
    }

    fun setTradesCount(count: Int) {
        this.tradesCount = count
    }

    /**
     * Only listTitles sets the count, so listImages needs at least as many entries.
     */
    override fun getItemCount(): Int {
        return listTitles.size
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.itemName)
        lateinit var itemName: TextView
        @BindView(R.id.itemImage)
        lateinit var itemImage: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
