/*
 * Binds the coach status view of a DraftUniversityActivity to onCoachStatusClick through a
 * debouncing listener. The binding keeps the view only so that unbind, which may run once, can
 * remove that listener.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class DraftUniversityActivity_ViewBinding implements Unbinder {
  private DraftUniversityActivity target;

  private View insiderInfoCoachStatus;

  @UiThread
  public DraftUniversityActivity_ViewBinding(final DraftUniversityActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing; the quoted handler name appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.insiderInfoCoachStatus, "method 'onCoachStatusClick'");
    insiderInfoCoachStatus = view;
    // Quick repeated taps on the coach status view call the handler once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoachStatusClick();
      }
    });
  }

  @Override
  public void unbind() {
    DraftUniversityActivity target = this.target;
    // A repeated unbind fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases its captured reference to the activity.
    insiderInfoCoachStatus.setOnClickListener(null);
    insiderInfoCoachStatus = null;
  }
}
