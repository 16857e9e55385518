/*
 * Binds the single RecyclerView of a GenericRankingView and clears it on unbind. A second unbind
 * throws IllegalStateException.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class GenericRankingView_ViewBinding implements Unbinder {
    private GenericRankingView target;

    @UiThread
    public GenericRankingView_ViewBinding(GenericRankingView target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field if the id is missing or the view is not a
        // RecyclerView.
        target.rankingRecyclerview = Utils.findRequiredViewAsType(source, R.id.rankingRecyclerview, "field 'rankingRecyclerview'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        GenericRankingView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the stored target first is what makes a repeated unbind fail.
            this.target = null;
            target.rankingRecyclerview = null;
        }
    }
}
