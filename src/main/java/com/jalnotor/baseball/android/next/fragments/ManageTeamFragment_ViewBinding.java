/*
 * Fills three view fields of ManageTeamFragment from its inflated layout: a KenBurnsView
 * background, a logo image and a RecyclerView. Unbind nulls those fields so the fragment no longer
 * holds the views.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;
import com.flaviofaria.kenburnsview.KenBurnsView;

public final class ManageTeamFragment_ViewBinding implements Unbinder {

    private ManageTeamFragment target;

    @UiThread
    public ManageTeamFragment_ViewBinding(ManageTeamFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.teamBackground = Utils.findRequiredViewAsType(source, R.id.teamBackground, "field 'teamBackground'", KenBurnsView.class);
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the fragment's fields can still be
        // nulled below.
        ManageTeamFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.teamBackground = null;
        target.teamLogo = null;
        target.recyclerView = null;
    }

}
