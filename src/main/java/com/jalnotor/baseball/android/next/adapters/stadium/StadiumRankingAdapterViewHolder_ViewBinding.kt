/*
 * Fills the teamName and teamPct fields of a StadiumRankingAdapter.ViewHolder from a row view,
 * requiring both ids to exist as TextViews. unbind then releases the holder reference, and may do
 * so only once.
 */
package com.jalnotor.baseball.android.next.adapters.stadium

import android.support.annotation.UiThread
import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalnotor.baseball.eighteen.R

/**
 * StadiumRankingAdapter ViewHolder binding.
 *
 * @param target ViewHolder
 * @param source View
 */
class `StadiumRankingAdapter$ViewHolder_ViewBinding` @UiThread constructor(
    /** ViewHolder */
    private var target: StadiumRankingAdapter.ViewHolder?, source: View
) : Unbinder {

    /** Bind views. @see Unbinder */
    init {
        this.target!!.teamName = Utils.findRequiredViewAsType<TextView>(source, R.id.teamName, "field 'teamName'",
            TextView::class.java)
        this.target!!.teamPct = Utils.findRequiredViewAsType<TextView>(source, R.id.teamPct, "field 'teamPct'",
            TextView::class.java)
    }

    /** unbind views. @see Unbinder */
    override fun unbind() {
        // A second unbind reaches this branch, because the first set target to null.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }

        target = null
    }
}
