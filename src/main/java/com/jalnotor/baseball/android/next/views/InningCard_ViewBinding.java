/*
 * Binds an InningCard's seven text labels and clears them on unbind. These are an inning label
 * plus a name, score and hits detail label for each team. unbind nulls the stored target before
 * the fields, so calling it again throws IllegalStateException.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class InningCard_ViewBinding implements Unbinder {
    /**
     * Held until unbind, then null.
     */
    private InningCard target;

    @UiThread
    public InningCard_ViewBinding(InningCard target, View source) {
        this.target = target;
        // Every lookup is required: a missing id or a view that is not a TextView throws
        // IllegalStateException naming the field. The layout must therefore hold all seven ids.
        target.inningLabel = Utils.findRequiredViewAsType(source, R.id.inningLabel, "field 'inningLabel'", TextView.class);
        target.homeTeamLabel = Utils.findRequiredViewAsType(source, R.id.homeTeamLabel, "field 'homeTeamLabel'", TextView.class);
        target.scoreHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreHomeTeamScore, "field 'scoreHomeTeamScore'", TextView.class);
        target.scoreHomeTeamHitsDetails = Utils.findRequiredViewAsType(source, R.id.scoreHomeTeamHitsDetails, "field 'scoreHomeTeamHitsDetails'", TextView.class);
        target.awayTeamLabel = Utils.findRequiredViewAsType(source, R.id.awayTeamLabel, "field 'awayTeamLabel'", TextView.class);
        target.scoreAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreAwayTeamScore, "field 'scoreAwayTeamScore'", TextView.class);
        target.scoreAwayTeamHitsDetails = Utils.findRequiredViewAsType(source, R.id.scoreAwayTeamHitsDetails, "field 'scoreAwayTeamHitsDetails'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        InningCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this the card's label fields are null, and any later update through them
            // fails.
            target.inningLabel = null;
            target.homeTeamLabel = null;
            target.scoreHomeTeamScore = null;
            target.scoreHomeTeamHitsDetails = null;
            target.awayTeamLabel = null;
            target.scoreAwayTeamScore = null;
            target.scoreAwayTeamHitsDetails = null;
        }
    }
}
