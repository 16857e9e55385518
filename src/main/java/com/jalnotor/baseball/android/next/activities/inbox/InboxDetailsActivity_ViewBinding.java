/*
 * Wires the inbox action button and the sender letter view to InboxDetailsActivity's
 * onInboxActionClick and onSenderClick. It keeps both views so that unbind can detach their
 * listeners. The constructor needs a source view that already contains both ids. unbind may run
 * only once.
 */
package com.jalnotor.baseball.android.next.activities.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class InboxDetailsActivity_ViewBinding implements Unbinder {
  private InboxDetailsActivity target;

  private View inboxActionButtonView;

  private View inboxSenderLetterView;

  @UiThread
  public InboxDetailsActivity_ViewBinding(final InboxDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted method name appears in the error thrown when the view with this id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.inboxActionButton, "method 'onInboxActionClick'");
    inboxActionButtonView = view;
    // A debouncing listener, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInboxActionClick();
      }
    });
    // The sender letter view acts as a button that leads to onSenderClick.
    view = Utils.findRequiredView(source, R.id.inboxSenderLetter, "method 'onSenderClick'");
    inboxSenderLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSenderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxDetailsActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from holding the activity, through the anonymous
    // listeners, after unbinding.
    inboxActionButtonView.setOnClickListener(null);
    inboxActionButtonView = null;
    inboxSenderLetterView.setOnClickListener(null);
    inboxSenderLetterView = null;
  }
}
