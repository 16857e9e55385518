/*
 * Attaches click handlers from an inflated CoachingFragment layout: the edit button calls
 * editCoaching and the fans layout calls onFansClick. The constructor runs against the fragment's
 * view root, and unbind then drops the held references.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class CoachingFragment_ViewBinding implements Unbinder {

    private CoachingFragment target;

    private View fansLayout;

    private View editCoachingButton;

    @UiThread
    public CoachingFragment_ViewBinding(final CoachingFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, using the description text in its
        // message. The debouncing listener ignores rapid repeat clicks.
        View editButton = Utils.findRequiredView(source, R.id.coachingEditButton, "method 'editCoaching'");
        editCoachingButton = editButton;
        editButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.editCoaching();
            }
        });

        View fans = Utils.findRequiredView(source, R.id.fansLayout, "method 'onFansClick'");
        fansLayout = fans;
        fans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFansClick();
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        this.editCoachingButton = null;
        this.fansLayout = null;
    }

}
