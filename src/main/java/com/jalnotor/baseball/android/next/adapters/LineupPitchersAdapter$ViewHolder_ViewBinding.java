/*
 * Connects a LineupPitchersAdapter.ViewHolder to its row view. The constructor looks up each of
 * the seven view ids in the row and stores the views in the holder's fields, and unbind sets those
 * fields back to null. The binding must exist before the holder reads its fields, and unbind may
 * run only once.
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
public class LineupPitchersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LineupPitchersAdapter.ViewHolder target;

    @UiThread
    public LineupPitchersAdapter$ViewHolder_ViewBinding(LineupPitchersAdapter.ViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequired calls throw when the id is missing from the row, naming the
        // quoted field in the message. The AsType variants also cast the view to the given class.
        target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
        target.playerEra = Utils.findRequiredViewAsType(source, R.id.playerEra, "field 'playerEra'", TextView.class);
        target.playerWhip = Utils.findRequiredViewAsType(source, R.id.playerWhip, "field 'playerWhip'", TextView.class);
        target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
        target.energyIndicator = Utils.findRequiredView(source, R.id.energyIndicator, "field 'energyIndicator'");
        target.moraleIndicator = Utils.findRequiredView(source, R.id.moraleIndicator, "field 'moraleIndicator'");
        target.playerStrikeouts = Utils.findRequiredViewAsType(source, R.id.playerStrikeouts, "field 'playerStrikeouts'", TextView.class);
    }

    @Override
    public void unbind() {
        LineupPitchersAdapter.ViewHolder target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerName = null;
        target.playerEra = null;
        target.playerWhip = null;
        target.playerIcon = null;
        target.energyIndicator = null;
        target.moraleIndicator = null;
        target.playerStrikeouts = null;
    }
}
