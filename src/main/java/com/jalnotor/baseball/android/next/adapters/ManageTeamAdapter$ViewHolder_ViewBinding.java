/*
 * Looks up the name text and the picture of a team-management row in the row view and stores them
 * on the row's holder. The constructor is marked to run on the UI thread. Unbind may run only once
 * per binding object.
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
public class ManageTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ManageTeamAdapter.ViewHolder target;

    @UiThread
    public ManageTeamAdapter$ViewHolder_ViewBinding(ManageTeamAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when R.id.itemName is missing from the row
        // or is not a TextView.
        target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ManageTeamAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemImage = null;
    }
}
