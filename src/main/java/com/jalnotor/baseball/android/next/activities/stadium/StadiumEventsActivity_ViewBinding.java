/*
 * Connects three views of StadiumEventsActivity to its click handlers. The validate button goes to
 * onValidateClick, the scrim goes to onScrimClick and the cancel button goes to closeEventDialog.
 * The views are stored so that unbind can remove their listeners and drop the references. The
 * constructor throws if any of the three ids is missing from source. unbind must be called exactly
 * once.
 */
package com.jalnotor.baseball.android.next.activities.stadium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class StadiumEventsActivity_ViewBinding implements Unbinder {
  private StadiumEventsActivity target;

  private View validateButtonView;

  private View customizeEventScrimView;

  private View cancelButtonView;

  @UiThread
  public StadiumEventsActivity_ViewBinding(final StadiumEventsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.validateButton, "method 'onValidateClick'");
    validateButtonView = view;
    // Each handler is wrapped in a debouncing listener, so rapid repeated taps trigger it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValidateClick();
      }
    });
    // The scrim behind the event dialog is clickable and has its own handler, separate from the
    // cancel button.
    view = Utils.findRequiredView(source, R.id.customizeEventScrim, "method 'onScrimClick'");
    customizeEventScrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScrimClick();
      }
    });
    // The cancel button calls closeEventDialog directly, not an on*Click method.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'closeEventDialog'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeEventDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StadiumEventsActivity target = this.target;
    // Nulling the target first makes a second unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are cleared before the fields, so the views stop referencing the activity.
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
    customizeEventScrimView.setOnClickListener(null);
    customizeEventScrimView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
