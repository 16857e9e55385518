/*
 * Fills a standings team row holder with seven cells from the row view, teamName through teamL10,
 * and nulls all seven on unbind. The holder must expose each one as an assignable field, since
 * they are written directly.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

/**
 * Assigns the holder's view fields from the row view and clears them again on unbind.
 */
public class StandingsAdapter$TeamViewHolder_ViewBinding implements Unbinder {
    private StandingsAdapter.TeamViewHolder target;

    @UiThread
    public StandingsAdapter$TeamViewHolder_ViewBinding(StandingsAdapter.TeamViewHolder target, View source) {
        this.target = target;

        // The view at teamName must be an AppCompatTextView, a narrower type than the other six
        // cells need. Anything else there, or no view at all, throws IllegalStateException naming
        // the field.
        target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", AppCompatTextView.class);
        target.teamWins = Utils.findRequiredViewAsType(source, R.id.teamWins, "field 'teamWins'", TextView.class);
        target.teamLoses = Utils.findRequiredViewAsType(source, R.id.teamLoses, "field 'teamLoses'", TextView.class);
        target.teamPct = Utils.findRequiredViewAsType(source, R.id.teamPct, "field 'teamPct'", TextView.class);
        target.teamGb = Utils.findRequiredViewAsType(source, R.id.teamGb, "field 'teamGb'", TextView.class);
        target.teamStrk = Utils.findRequiredViewAsType(source, R.id.teamStrk, "field 'teamStrk'", TextView.class);
        target.teamL10 = Utils.findRequiredViewAsType(source, R.id.teamL10, "field 'teamL10'", TextView.class);
    }

    @Override
    public void unbind() {
        StandingsAdapter.TeamViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw at the check above.
        this.target = null;

        target.teamName = null;
        target.teamWins = null;
        target.teamLoses = null;
        target.teamPct = null;
        target.teamGb = null;
        target.teamStrk = null;
        target.teamL10 = null;
    }
}
