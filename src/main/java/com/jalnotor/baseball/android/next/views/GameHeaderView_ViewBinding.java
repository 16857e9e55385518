/*
 * Binds a GameHeaderView's ten child views from a source view into its fields and clears them
 * again on unbind. The same instance can be unbound only once: unbind nulls the stored target
 * first, so a second call finds it null and throws.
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

public class GameHeaderView_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind knows which view's fields to clear.
     */
    private GameHeaderView target;

    @UiThread
    public GameHeaderView_ViewBinding(GameHeaderView target, View source) {
        this.target = target;
        // A missing id, or a view of the wrong class for the typed lookups, throws an
        // IllegalStateException naming the field. The layout must therefore contain all ten ids.
        target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
        target.homeTeamLabel = Utils.findRequiredViewAsType(source, R.id.homeTeamLabel, "field 'homeTeamLabel'", TextView.class);
        target.awayTeamLabel = Utils.findRequiredViewAsType(source, R.id.awayTeamLabel, "field 'awayTeamLabel'", TextView.class);
        target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.homeTeamScore, "field 'homeTeamScore'", TextView.class);
        target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.awayTeamScore, "field 'awayTeamScore'", TextView.class);
        target.homeTeamLogo = Utils.findRequiredViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
        target.awayTeamLogo = Utils.findRequiredViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
        target.inningLabel = Utils.findRequiredViewAsType(source, R.id.inningLabel, "field 'inningLabel'", TextView.class);
        // The inning signs need no specific class and are bound as plain Views.
        target.topInningSign = Utils.findRequiredView(source, R.id.topInningSign, "field 'topInningSign'");
        target.bottomInningSign = Utils.findRequiredView(source, R.id.bottomInningSign, "field 'bottomInningSign'");
    }

    @CallSuper
    public void unbind() {
        GameHeaderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // From here on the target's fields are null, so any later use of them in
            // GameHeaderView fails with a NullPointerException.
            this.target = null;
            target.headerBackground = null;
            target.homeTeamLabel = null;
            target.awayTeamLabel = null;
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
