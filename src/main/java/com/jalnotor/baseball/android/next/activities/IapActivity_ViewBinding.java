/*
 * Wires the close button in an IapActivity layout to the activity's onCloseClick handler through a
 * ButterKnife debounced click listener, and removes that wiring again on unbind. The constructor
 * needs an inflated view tree that holds the button, and unbind may run only once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class IapActivity_ViewBinding implements Unbinder {
    /**
     * A null value marks the binding as already cleared, which is what makes a second unbind
     * throw.
     */
    private IapActivity target;

    /**
     * Kept only so unbind can detach the listener and so drop the listener's reference to the
     * activity.
     */
    private View closeButton;

    @UiThread
    public IapActivity_ViewBinding(final IapActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeButton.setOnClickListener(null);
        closeButton = null;

    }
}
