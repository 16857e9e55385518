/*
 * Binds the name and percentage texts of a team ranking row onto its holder and releases both on
 * unbind. Unbind may run once per binding object.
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
public class TeamRankingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TeamRankingAdapter.ViewHolder target;

    @UiThread
    public TeamRankingAdapter$ViewHolder_ViewBinding(TeamRankingAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both ids must be TextViews in the row layout; a missing or mistyped view throws
        // IllegalStateException naming its field.
        target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
        target.teamPct = Utils.findRequiredViewAsType(source, R.id.teamPct, "field 'teamPct'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamRankingAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamName = null;
        target.teamPct = null;
    }
}
