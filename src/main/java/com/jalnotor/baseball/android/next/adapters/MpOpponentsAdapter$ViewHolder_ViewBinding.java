/*
 * Fills a multiplayer opponent row holder with its team picture, name and rankings text from the
 * row view. Unbind nulls those three fields so the holder no longer refers to the views.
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
public class MpOpponentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MpOpponentsAdapter.ViewHolder target;

    @UiThread
    public MpOpponentsAdapter$ViewHolder_ViewBinding(MpOpponentsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each of these lookups throws IllegalStateException naming its field if the id is absent
        // from the row layout or has another view type, so a layout change fails when the holder
        // is built.
        target.teamImage = Utils.findRequiredViewAsType(source, R.id.teamImage, "field 'teamImage'", ImageView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
        target.teamRankings = Utils.findRequiredViewAsType(source, R.id.teamRankings, "field 'teamRankings'", TextView.class);
    }

    @Override
    public void unbind() {
        MpOpponentsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated unbind fails the check above.
        this.target = null;

        target.teamImage = null;
        target.teamName = null;
        target.teamRankings = null;
    }
}
