/*
 * Binds the card's dayLabel field to the TextView with that id in the inflated layout, and clears
 * it on unbind, which throws if called a second time.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class DailyBonusCard_ViewBinding implements Unbinder {
  private DailyBonusCard target;

  @UiThread
  public DailyBonusCard_ViewBinding(DailyBonusCard target, View source) {
    this.target = target;

    // Throws if source has no TextView with this id.
    target.dayLabel = Utils.findRequiredViewAsType(source, R.id.dayLabel, "field 'dayLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyBonusCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLabel = null;
  }
}
