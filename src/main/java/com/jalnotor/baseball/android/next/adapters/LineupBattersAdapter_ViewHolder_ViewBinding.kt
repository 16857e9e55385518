/*
 * Fills the eleven view fields of LineupBattersAdapter.ViewHolder from the row view, looking up
 * each one by its id. A missing view stops the binding with an error that names the field. The
 * TextView and ImageView fields are also checked against their type. The class name keeps the
 * Outer$Inner_ViewBinding form that ButterKnife.bind uses to find it.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalnotor.baseball.eighteen.R

class `LineupBattersAdapter$ViewHolder_ViewBinding` @UiThread
constructor(target: LineupBattersAdapter.ViewHolder, view: View) : Unbinder {

    private var target: LineupBattersAdapter.ViewHolder? = target

    init {

        target.playerName = Utils.findRequiredViewAsType(view, R.id.playerName, "field 'playerName'", TextView::class.java)
        // The two indicators are plain View fields that only get a background color, so
        // findRequiredView is used without a type check.
        target.moraleIndicator = Utils.findRequiredView(view, R.id.moraleIndicator, "field 'moraleIndicator'")
        target.energyIndicator = Utils.findRequiredView(view, R.id.energyIndicator, "field 'energyIndicator'")
        target.playerIcon = Utils.findRequiredViewAsType(view, R.id.playerIcon, "field 'playerIcon'", ImageView::class.java)
        target.playerAtBat = Utils.findRequiredViewAsType(view, R.id.playerAtBat, "field 'playerAtBat'", TextView::class.java)
        target.playerHits = Utils.findRequiredViewAsType(view, R.id.playerHits, "field 'playerHits'", TextView::class.java)
        target.playerRuns = Utils.findRequiredViewAsType(view, R.id.playerRuns, "field 'playerRuns'", TextView::class.java)
        target.playerAverage = Utils.findRequiredViewAsType(view, R.id.playerAverage, "field 'playerAverage'", TextView::class.java)
        target.playerRbi = Utils.findRequiredViewAsType(view, R.id.playerRbi, "field 'playerRbi'", TextView::class.java)
        target.playerHr = Utils.findRequiredViewAsType(view, R.id.playerHr, "field 'playerHr'", TextView::class.java)
        target.playerOps = Utils.findRequiredViewAsType(view, R.id.playerOps, "field 'playerOps'", TextView::class.java)
    }

    override fun unbind() {

        // Clears only this object's reference to the holder; the holder keeps its view fields.
        target = null
    }
}
