/*
 * Binds the logo, money and name views of a trade team row to its holder and nulls them on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

/**
 * Assigns the holder's view fields from the row view and clears them again on unbind.
 */
public class TradeTeamsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TradeTeamsAdapter.ViewHolder target;

    @UiThread
    public TradeTeamsAdapter$ViewHolder_ViewBinding(TradeTeamsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming its field when the id is absent from the
        // row or has the wrong view class, so layout mismatches show up when the holder is built.
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
        target.teamMoney = Utils.findRequiredViewAsType(source, R.id.teamMoney, "field 'teamMoney'", TextView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    }

    @Override
    public void unbind() {
        TradeTeamsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamLogo = null;
        target.teamMoney = null;
        target.teamName = null;
    }
}
