/*
 * Binds the schedule pager and its title strip into ScheduleActivity, checking each view's type,
 * and nulls both fields on unbind. The activity sets the adapter and a long-press listener through
 * these fields, so the layout must contain both ids.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
    private ScheduleActivity target;

    @UiThread
    public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    }

    @Override
    public void unbind() {
        ScheduleActivity target = this.target;
        // A second call throws, because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.pagerTitleStrip = null;
    }
}
