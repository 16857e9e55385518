/*
 * Binds the rewards layout and the close button of a ChallengesActivity to their click handlers,
 * each behind a debouncing listener. The views are kept in fields only so that unbind can remove
 * the listeners; unbind may run once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class ChallengesActivity_ViewBinding implements Unbinder {
  private ChallengesActivity target;

  private View rewardsLayout;

  private View closeButton;

  @UiThread
  public ChallengesActivity_ViewBinding(final ChallengesActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups must succeed; a missing id throws, and the quoted handler name appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.rewardsLayout, "method 'onRewardsLayoutClick'");
    rewardsLayout = view;
    // Rapid repeated taps are collapsed by the debouncing listener, so onRewardsLayoutClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRewardsLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChallengesActivity target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the activity reference captured by each anonymous listener.
    rewardsLayout.setOnClickListener(null);
    rewardsLayout = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
