/*
 * Binds a LineupBattersView's list and stat header views and wires the filters arrow to
 * onCloseFiltersClick. The arrow is kept only in this binding, not on the target, so unbind uses
 * this reference to remove its listener. A second unbind throws.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class LineupBattersView_ViewBinding implements Unbinder {
    private LineupBattersView target;
    /**
     * The binding's own reference, needed because the target has no field for the arrow.
     */
    private View filtersArrow;
    @UiThread
    public LineupBattersView_ViewBinding(final LineupBattersView target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Headers other than avgLabel are bound as plain Views, so the target can only use View
        // methods on them.
        target.hitsLabel = Utils.findRequiredView(source, R.id.hitsLabel, "field 'hitsLabel'");
        target.rbiLabel = Utils.findRequiredView(source, R.id.rbiLabel, "field 'rbiLabel'");
        target.hrLabel = Utils.findRequiredView(source, R.id.hrLabel, "field 'hrLabel'");
        target.avgLabel = Utils.findRequiredViewAsType(source, R.id.avgLabel, "field 'avgLabel'", TextView.class);
        target.opsLabel = Utils.findRequiredView(source, R.id.opsLabel, "field 'opsLabel'");

        this.filtersArrow = Utils.findRequiredView(source, R.id.filtersArrow, "method 'onCloseFiltersClick'");
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread post, so a double tap calls onCloseFiltersClick once.
        filtersArrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseFiltersClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        LineupBattersView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.hitsLabel = null;
            target.rbiLabel = null;
            target.hrLabel = null;
            target.avgLabel = null;
            target.opsLabel = null;

            // Removing the listener drops the arrow's reference to the target before the binding's
            // own reference is cleared.
            this.filtersArrow.setOnClickListener(null);
            filtersArrow = null;
        }
    }
}
