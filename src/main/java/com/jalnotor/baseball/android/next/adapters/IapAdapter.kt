/*
 * Lists purchasable items in a RecyclerView, filling each row from an IapItem's image, name and
 * description. Three fixed ids are highlighted with a visible, rotating halo and an accent
 * background, while every other item gets the plain background. Tapping a row passes that item's
 * id to the IIapListener.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.IapActivity
import com.jalnotor.baseball.android.next.interfaces.IIapListener
import com.jalnotor.baseball.eighteen.R

/**
 * Each row shows one IapItem in list order. Clicks report the item's id.
 */
class IapAdapter(private val listener: IIapListener, private val listItems: List<IapActivity.IapItem>) : RecyclerView.Adapter<IapAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.item_iap
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        val vh = ViewHolder(itemView)
        // The listener is set once per holder and looks up the item from the position at click
        // time.
        vh.itemView.setOnClickListener {
            listener.onIapClick(listItems[vh.adapterPosition].id)
        }
        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        val context = view.context

        val item = listItems[position]

        holder.iapImageView.setImageResource(item.drawableRes)

        // Set item background depending on item's highlighted status.
        val backgroundColorId: Int
        // The else branch hides the halo and resets the colour because rows are recycled between
        // items.
        if (item.id == "starter_pack" || item.id == "needed_player" || item.id == "duel_of_legends") {
            holder.iapHalo.visibility = View.VISIBLE
            // rotation() animates to an absolute angle, two full turns here, over 48000 ms. A row
            // already at 720 degrees does not turn further when rebound.
            holder.iapHalo.animate().rotation(720f).duration = 48000 // Rotate slowly.
            backgroundColorId = R.color.iap_item_background_accent
        } else {
            holder.iapHalo.visibility = View.GONE
            backgroundColorId = R.color.iap_item_background
        }

        // Set item background color depending on android version.
        if (BaseActivity.isAtLeastLollipop()) {
            holder.iapCardBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorId))
        } else {
            holder.iapCardBackground.setBackgroundColor(ContextCompat.getColor(context, backgroundColorId))
        }

        // Set item name and description.
        holder.iapName.text = item.name
        holder.iapDescription.text = item.description
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.iapCardBackground)
        lateinit var iapCardBackground: View

        @BindView(R.id.iapHalo)
        lateinit var iapHalo: View

        @BindView(R.id.iapImage)
        lateinit var iapImageView: ImageView

        @BindView(R.id.iapName)
        lateinit var iapName: TextView

        @BindView(R.id.iapDescription)
        lateinit var iapDescription: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

    }
}
