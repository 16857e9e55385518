/*
 * Connects the like button in a BillyActivity's view tree to the activity's onLikeClick handler,
 * and later detaches it. The constructor finds the view and installs a debouncing click listener.
 * unbind may then run once, which clears both the target and the listener.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class BillyActivity_ViewBinding implements Unbinder {
  private BillyActivity target;

  private View likeButton;

  @UiThread
  public BillyActivity_ViewBinding(final BillyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text names the handler in that
    // error message.
    view = Utils.findRequiredView(source, R.id.likeButton, "method 'onLikeClick'");
    likeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillyActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listener holds the activity as a captured final reference, so clearing it
    // stops the view from keeping the activity reachable.
    likeButton.setOnClickListener(null);
    likeButton = null;
  }
}
