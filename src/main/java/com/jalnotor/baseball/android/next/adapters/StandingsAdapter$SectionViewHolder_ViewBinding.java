/*
 * Looks up the conference title of a standings section header and stores it on the header holder.
 * Unbind nulls it so the holder stops referring to the view.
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
public class StandingsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private StandingsAdapter.SectionViewHolder target;

    @UiThread
    public StandingsAdapter$SectionViewHolder_ViewBinding(StandingsAdapter.SectionViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if conferenceName is missing from the
        // header or is not a TextView.
        target.conferenceName = Utils.findRequiredViewAsType(source, R.id.conferenceName, "field 'conferenceName'", TextView.class);
    }

    @Override
    public void unbind() {
        StandingsAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conferenceName = null;
    }
}
