/*
 * Connects a GameHeaderPipView to the views of its inflated layout and releases them later. The
 * constructor looks up each required view by id in the source view and stores it in the matching
 * field of the target. unbind clears those fields and the stored target, so each binding can be
 * unbound once.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class GameHeaderPipView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind. Afterwards it is null, which is how a repeated unbind is
     * detected and rejected.
     */
    private GameHeaderPipView target;

    @UiThread
    public GameHeaderPipView_ViewBinding(GameHeaderPipView target, View source) {
        this.target = target;
        // Each lookup throws an IllegalStateException naming the field if the id is absent from
        // source or the view is not of the requested class, so a layout missing any of these ids
        // fails here.
        target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
        target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.homeTeamScore, "field 'homeTeamScore'", TextView.class);
        target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.awayTeamScore, "field 'awayTeamScore'", TextView.class);
        target.homeTeamLogo = Utils.findRequiredViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
        target.awayTeamLogo = Utils.findRequiredViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
        target.inningLabel = Utils.findRequiredViewAsType(source, R.id.inningLabel, "field 'inningLabel'", TextView.class);
        // The two inning signs are bound as plain Views, so the target can only use View methods,
        // such as visibility and alpha, on them.
        target.topInningSign = Utils.findRequiredView(source, R.id.topInningSign, "field 'topInningSign'");
        target.bottomInningSign = Utils.findRequiredView(source, R.id.bottomInningSign, "field 'bottomInningSign'");
    }

    @CallSuper
    public void unbind() {
        GameHeaderPipView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.headerBackground = null;
            target.homeTeamScore = null;
            target.awayTeamScore = null;
            target.homeTeamLogo = null;
            target.awayTeamLogo = null;
            target.inningLabel = null;
            target.topInningSign = null;
            target.bottomInningSign = null;
        }
    }
}
