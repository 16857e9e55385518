/*
 * Binds the close button of a FansActivity to onCloseClick through a debouncing listener, and
 * removes the listener on unbind. unbind may run only once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  private View closeButton;

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the close button id is missing; the quoted text names the handler in that error
    // message.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
    closeButton = view;
    // Fast repeated taps on close call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    FansActivity target = this.target;
    // Fails if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the activity it captured.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
