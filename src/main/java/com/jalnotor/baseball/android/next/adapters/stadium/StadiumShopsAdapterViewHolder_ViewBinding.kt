/*
 * Assigns the header image, name, description and price views of a StadiumShopsAdapter.ViewHolder
 * from a row view, and can later release the holder. The lookups happen at construction, and
 * unbind only drops the reference, so the holder's fields stay set after unbinding.
 */
package com.jalnotor.baseball.android.next.adapters.stadium

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalnotor.baseball.eighteen.R

/**
 * StadiumShopsAdapter ViewHolder binding.
 *
 * @param target ViewHolder
 * @param source View
 */
class `StadiumShopsAdapter$ViewHolder_ViewBinding` @UiThread
constructor(target: StadiumShopsAdapter.ViewHolder, source: View) : Unbinder {
    /** ViewHolder */
    private var target: StadiumShopsAdapter.ViewHolder? = target

    /** Bind views. @see Unbinder */
    init {
        // Each lookup throws, naming the field, if source lacks the id or holds a view of another
        // type there.
        this.target!!.shopHeaderImage = Utils.findRequiredViewAsType<ImageView>(source, R.id.shopHeaderImage,
            "field 'shopHeaderImage'", ImageView::class.java)
        this.target!!.shopName = Utils.findRequiredViewAsType<TextView>(source, R.id.shopName, "field 'shopName'",
            TextView::class.java)
        this.target!!.shopDescription = Utils.findRequiredViewAsType<TextView>(source, R.id.shopDescription,
            "field 'shopDescription'", TextView::class.java)
        this.target!!.shopPrice = Utils.findRequiredViewAsType<TextView>(source, R.id.shopPrice, "field 'shopPrice'",
            TextView::class.java)
    }

    /** unbind views. @see Unbinder */
    override fun unbind() {
        // A repeated unbind throws here, since target was already cleared.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }

        target = null
    }
}
