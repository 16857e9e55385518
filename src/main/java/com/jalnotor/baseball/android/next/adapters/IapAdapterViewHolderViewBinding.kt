/*
 * Binds IapAdapter.ViewHolder to its row layout by looking up each child by id once in the
 * constructor and storing it in the holder's fields. unbind clears only this binder's reference to
 * the holder.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalnotor.baseball.eighteen.R

class `IapAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: IapAdapter.ViewHolder, view: View) : Unbinder {
    private var target: IapAdapter.ViewHolder? = target

    init {
        // The untyped lookup is used for these two fields because they are declared as plain View,
        // so no type check is needed.
        target.iapCardBackground = Utils.findRequiredView(view, R.id.iapCardBackground, "field 'iapCardBackground'")
        target.iapHalo = Utils.findRequiredView(view, R.id.iapHalo, "field 'iapHalo'")
        target.iapImageView = Utils.findRequiredViewAsType(view, R.id.iapImage, "field 'iapImageView'", ImageView::class.java)
        target.iapName = Utils.findRequiredViewAsType(view, R.id.iapName, "field 'iapName'", TextView::class.java)
        target.iapDescription = Utils.findRequiredViewAsType(view, R.id.iapDescription, "field 'iapDescription'", TextView::class.java)
    }

    override fun unbind() {
        // Drops the reference to the bound view holder.
        target = null
    }
}
