/*
 * Shows stadium shops as inflated rows, each with an icon, name, description and formatted price,
 * and passes a tapped shop to an optional listener. Each holder gets its click handler at creation
 * and its content at every bind, so the handler reads the position when it fires. Unlike the
 * events adapter, this one also passes the name and description through toSpanned.
 */
package com.jalnotor.baseball.android.next.adapters.stadium

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.interfaces.IStadiumShopListener
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.stadium.StadiumShop

/**
 * Stadium shop adapter.
 *
 * @param listener Listener
 * @param listShops Shops
 */
class StadiumShopsAdapter(
    private val listener: IStadiumShopListener?,
    private val listShops: List<StadiumShop>,
) : RecyclerView.Adapter<StadiumShopsAdapter.ViewHolder>() {

    /** View holder for a shop. */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.shopHeaderImage)
        lateinit var shopHeaderImage: ImageView

        @BindView(R.id.shopName)
        lateinit var shopName: TextView

        @BindView(R.id.shopDescription)
        lateinit var shopDescription: TextView

        @BindView(R.id.shopPrice)
        lateinit var shopPrice: TextView

        init {
            // Binding in init sets the four lateinit fields before the first onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_stadium_shop, parent, false)

        val holder = ViewHolder(view)

        // Without a listener no click handler is attached at all, so taps on a row reach no code
        // here.
        if (listener != null) {
            holder.itemView.setOnClickListener { listener.onShopClick(listShops[holder.adapterPosition]) }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val shop = listShops[position]

        holder.shopName.text = shop.name.toSpanned()
        holder.shopDescription.text = shop.description.toSpanned()
        // Uses the same price resource as the event rows, filled with the shop price.
        holder.shopPrice.text = context.getString(R.string.stadium_price_formatter, shop.price).toSpanned()

        // Type 0 shows the restaurant image; every other type value shows memorabilia.
        if (shop.type == 0) {
            holder.shopHeaderImage.setImageResource(R.drawable.restaurant)
        } else {
            holder.shopHeaderImage.setImageResource(R.drawable.memorabilia)
        }
    }

    override fun getItemCount(): Int = listShops.size
}
