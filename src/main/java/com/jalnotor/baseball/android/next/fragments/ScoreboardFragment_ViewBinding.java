/*
 * Assigns the empty-scoreboard placeholder and the RecyclerView from the inflated layout into
 * ScoreboardFragment's fields, and nulls both on unbind.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class ScoreboardFragment_ViewBinding implements Unbinder {

    private ScoreboardFragment target;

    @UiThread
    public ScoreboardFragment_ViewBinding(ScoreboardFragment target, View source) {
        this.target = target;

        // emptyScoreboard is taken as a plain View with no type check, while recyclerView must be
        // a RecyclerView or the lookup throws.
        target.emptyScoreboard = Utils.findRequiredView(source, R.id.emptyScoreboard, "field 'emptyScoreboard'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        ScoreboardFragment target = this.target;
        if(target == null) {
            // A second unbind throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.emptyScoreboard = null;
        target.recyclerView = null;
    }

}
