/*
 * Binds a trade offer row: the offer and player texts plus a refuse and a view button. All four
 * are nulled on unbind.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

/**
 * Assigns the holder's view fields from the row view and clears them again on unbind.
 */
public class TradeOffersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TradeOffersAdapter.ViewHolder target;

    @UiThread
    public TradeOffersAdapter$ViewHolder_ViewBinding(TradeOffersAdapter.ViewHolder target, View source) {
        this.target = target;

        target.offerDetails = Utils.findRequiredViewAsType(source, R.id.offerDetails, "field 'offerDetails'", TextView.class);
        target.offerPlayer = Utils.findRequiredViewAsType(source, R.id.offerPlayer, "field 'offerPlayer'", TextView.class);
        // The buttons are looked up as plain Views with no type check, so any view with these ids
        // passes. Only a missing id throws IllegalStateException.
        target.refuseButton = Utils.findRequiredView(source, R.id.refuseButton, "field 'refuseButton'");
        target.viewButton = Utils.findRequiredView(source, R.id.viewButton, "field 'viewButton'");
    }

    @Override
    public void unbind() {
        TradeOffersAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any repeated unbind fails the check above.
        this.target = null;

        target.offerDetails = null;
        target.offerPlayer = null;
        target.refuseButton = null;
        target.viewButton = null;
    }
}
