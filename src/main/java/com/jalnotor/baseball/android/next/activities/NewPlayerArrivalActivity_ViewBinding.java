/*
 * Injects the six views that NewPlayerArrivalActivity fills and animates. Three plain views are
 * looked up by id, and two ImageViews and a TextView are looked up with a type check. Each lookup
 * throws if its view is missing, so the layout must define all six ids. unbind nulls every field
 * and the target, and throws if it is called a second time.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class NewPlayerArrivalActivity_ViewBinding implements Unbinder {
    private NewPlayerArrivalActivity target;

    @UiThread
    public NewPlayerArrivalActivity_ViewBinding(NewPlayerArrivalActivity target, View source) {
        this.target = target;

        target.opaqueBackground = Utils.findRequiredView(source, R.id.opaqueBackground, "field 'opaqueBackground'");
        target.celebrationLeft = Utils.findRequiredView(source, R.id.celebrationLeft, "field 'celebrationLeft'");
        target.celebrationRight = Utils.findRequiredView(source, R.id.celebrationRight, "field 'celebrationRight'");
        target.playerLevelIcon = Utils.findRequiredViewAsType(source, R.id.playerLevelIcon, "field 'playerLevelIcon'", ImageView.class);
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
        target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so this.target can be cleared before the six activity fields are
        // nulled through it.
        NewPlayerArrivalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opaqueBackground = null;
        target.celebrationLeft = null;
        target.celebrationRight = null;
        target.playerLevelIcon = null;
        target.teamLogo = null;
        target.playerName = null;
    }
}
