/*
 * Binds only the pager title strip into TeamRankingActivity, checking that the view is a
 * PagerTitleStrip, and clears that field on unbind.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class TeamRankingActivity_ViewBinding implements Unbinder {
    private TeamRankingActivity target;

    @UiThread
    public TeamRankingActivity_ViewBinding(TeamRankingActivity target, View source) {
        this.target = target;

        target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    }

    @Override
    public void unbind() {
        TeamRankingActivity target = this.target;
        // Throws when unbind has already run, since the target is null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagerTitleStrip = null;
    }
}
