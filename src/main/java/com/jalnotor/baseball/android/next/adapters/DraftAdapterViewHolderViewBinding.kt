/*
 * Binds DraftAdapter.ViewHolder to its row layout by looking up each child view by id and
 * assigning it into the holder's lateinit fields. The lookups all happen once, in the constructor.
 * unbind only drops this object's reference to the holder and leaves the assigned views in place.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalnotor.baseball.eighteen.R

class `DraftAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: DraftAdapter.ViewHolder, view: View) : Unbinder {
    private var target: DraftAdapter.ViewHolder? = target

    init {
        // Each required lookup throws if the id is absent or the view has another type. The quoted
        // field name is used in that error.
        target.playerName = Utils.findRequiredViewAsType(view, R.id.playerName, "field 'playerName'", TextView::class.java)
        // The subtitle field is read from the playerAge id.
        target.playerSubtitle = Utils.findRequiredViewAsType(view, R.id.playerAge, "field 'playerSubtitle'", TextView::class.java)
        target.draftFirstCharac = Utils.findRequiredViewAsType(view, R.id.draftFirstCharac, "field 'draftFirstCharac'", TextView::class.java)
        target.draftSecondCharac = Utils.findRequiredViewAsType(view, R.id.draftSecondCharac, "field 'draftSecondCharac'", TextView::class.java)
        target.draftThirdCharac = Utils.findRequiredViewAsType(view, R.id.draftThirdCharac, "field 'draftThirdCharac'", TextView::class.java)
        target.draftFourthCharac = Utils.findRequiredViewAsType(view, R.id.draftFourthCharac, "field 'draftFourthCharac'", TextView::class.java)
        target.draftFifthCharac = Utils.findRequiredViewAsType(view, R.id.draftFifthCharac, "field 'draftFifthCharac'", TextView::class.java)
        target.draftRating = Utils.findRequiredViewAsType(view, R.id.draftRating, "field 'draftRating'", TextView::class.java)
        target.favoriteButton = Utils.findRequiredViewAsType(view, R.id.favoriteButton, "field 'favoriteButton'", ImageView::class.java)
    }

    override fun unbind() {
        // Drops the reference to the bound view holder.
        target = null
    }
}
