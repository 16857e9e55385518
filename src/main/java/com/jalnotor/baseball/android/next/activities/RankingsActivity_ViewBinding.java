/*
 * Binds the ranking pager and its title strip into RankingsActivity, checking each view's type,
 * and nulls both fields on unbind. The activity's onCreate uses both fields, so the layout has to
 * contain them.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class RankingsActivity_ViewBinding implements Unbinder {
    private RankingsActivity target;

    @UiThread
    public RankingsActivity_ViewBinding(RankingsActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    }

    @Override
    public void unbind() {
        RankingsActivity target = this.target;
        // A repeated unbind throws here instead of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.pagerTitleStrip = null;
    }
}
