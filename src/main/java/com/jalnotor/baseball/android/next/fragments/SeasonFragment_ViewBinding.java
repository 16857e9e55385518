/*
 * Connects three SeasonFragment buttons. Schedule and search each have a tap handler and a
 * long-press handler, and the dev cave button has a tap handler only. The constructor stores each
 * button in a field. Unbind releases the fragment and button references once and throws if called
 * again.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class SeasonFragment_ViewBinding implements Unbinder {

    private SeasonFragment target;

    private View searchButton;

    private View scheduleButton;

    private View devCaveButton;

    @UiThread
    public SeasonFragment_ViewBinding(final SeasonFragment target, View source) {
        this.target = target;

        View schedule = Utils.findRequiredView(source, R.id.scheduleButton, "method 'onScheduleClick' and method 'onScheduleLongClick'");
        scheduleButton = schedule;
        // Taps are debounced, so a quick repeat reaches onScheduleClick once.
        schedule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onScheduleClick();
            }
        });
        // Long presses skip debouncing. The boolean returned by onScheduleLongClick tells the view
        // whether the press was consumed, and false lets the tap handler run too when the finger
        // lifts.
        schedule.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onScheduleLongClick();
            }
        });

        View search = Utils.findRequiredView(source, R.id.searchButton, "method 'onSearchClick' and method 'onSearchLongClick'");
        searchButton = search;
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchClick();
            }
        });
        // Search follows the same pairing, with onSearchLongClick's result deciding whether
        // onSearchClick also fires on release.
        search.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onSearchLongClick();
            }
        });

        View devCave = Utils.findRequiredView(source, R.id.devCaveButton, "method 'onDevCaveClick'");
        devCaveButton = devCave;
        devCave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDevCaveClick();
            }
        });

    }

    @Override
    public void unbind() {
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        this.scheduleButton = null;
        this.searchButton = null;
        this.devCaveButton = null;
    }

}
