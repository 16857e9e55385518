/*
 * Finds the pager and its title strip in a LineupActivity layout and stores them in the activity's
 * fields, checking each view's type. unbind nulls those fields and the stored target, so the
 * bindings no longer hold on to the view tree.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class LineupActivity_ViewBinding implements Unbinder {
    private LineupActivity target;

    @UiThread
    public LineupActivity_ViewBinding(LineupActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a ViewPager.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    }

    @Override
    public void unbind() {
        LineupActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.pagerTitleStrip = null;
    }
}
