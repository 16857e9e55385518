/*
 * Binds the close button of a DailyBonusActivity to onCloseClick through a debouncing listener,
 * and removes that listener on unbind. unbind may be called only once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class DailyBonusActivity_ViewBinding implements Unbinder {
  private DailyBonusActivity target;

  private View closeButton;

  @UiThread
  public DailyBonusActivity_ViewBinding(final DailyBonusActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no close button; the quoted text names the handler in
    // that error message.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
    closeButton = view;
    // Repeated quick taps on close reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DailyBonusActivity target = this.target;
    // Fails on a repeated unbind because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the activity reference captured inside it.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
