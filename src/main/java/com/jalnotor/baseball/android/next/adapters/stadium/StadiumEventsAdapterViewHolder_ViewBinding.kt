/*
 * Assigns the four view fields of a StadiumEventsAdapter.ViewHolder from a row view and later
 * releases the holder. The init block looks up each view by id and type. unbind drops the holder
 * reference and may be called once.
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
 * StadiumEventsAdapter ViewHolder binding.
 *
 * @param target ViewHolder
 * @param source View
 */
class `StadiumEventsAdapter$ViewHolder_ViewBinding` @UiThread
constructor(target: StadiumEventsAdapter.ViewHolder, source: View) : Unbinder {
    /** ViewHolder */
    private var target: StadiumEventsAdapter.ViewHolder? = target

    /** Bind views. @see Unbinder */
    init {
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // source or the view is not of the expected type, so the layout must contain all four ids.
        this.target!!.headerImage = Utils.findRequiredViewAsType<ImageView>(source, R.id.headerImage, "field 'headerImage'",
            ImageView::class.java)
        this.target!!.eventTitle = Utils.findRequiredViewAsType<TextView>(source, R.id.eventTitle, "field 'eventTitle'",
            TextView::class.java)
        this.target!!.eventDescription = Utils.findRequiredViewAsType<TextView>(source,
            R.id.eventDescription, "field 'eventDescription'", TextView::class.java)
        this.target!!.eventPrice = Utils.findRequiredViewAsType<TextView>(source, R.id.eventPrice, "field 'eventPrice'",
            TextView::class.java)
    }

    /** unbind views. @see Unbinder */
    override fun unbind() {
        // A second unbind call reaches this branch, since the first one set target to null.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }

        target = null
    }
}
