/*
 * Injects the opaque background view into a LegendaryPlayerActivity and sends clicks anywhere on
 * the layout root to onLayoutClick. unbind reverses both steps: it nulls the injected field and
 * removes the listener, so the activity must not use opaqueBackground after that.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class LegendaryPlayerActivity_ViewBinding implements Unbinder {
    private LegendaryPlayerActivity target;

    private View layoutRootView;

    @UiThread
    public LegendaryPlayerActivity_ViewBinding(final LegendaryPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such id, and its message quotes the field
        // name given here.
        target.opaqueBackground = Utils.findRequiredView(source, R.id.opaqueBackground, "field 'opaqueBackground'");
        view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onLayoutClick'");
        layoutRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled before the injected view on the activity is
        // cleared below.
        LegendaryPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opaqueBackground = null;
        layoutRootView.setOnClickListener(null);
        layoutRootView = null;

    }
}
