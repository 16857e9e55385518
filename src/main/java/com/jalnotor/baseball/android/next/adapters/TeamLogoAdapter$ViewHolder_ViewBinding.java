/*
 * Stores the single logo image of a team logo row on its holder and nulls it on unbind. A second
 * unbind throws instead of running again.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

/**
 * Assigns the holder's view fields from the row view and clears them again on unbind.
 */
public class TeamLogoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TeamLogoAdapter.ViewHolder target;

    @UiThread
    public TeamLogoAdapter$ViewHolder_ViewBinding(TeamLogoAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming 'logo' if R.id.logo is missing from the row or is
        // not an ImageView.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        TeamLogoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
    }
}
