/*
 * Looks up the pager, the title strip and the loading layout in a BoxScoreActivity's view tree and
 * stores them directly in the activity's fields. unbind may run once and sets those fields back to
 * null.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class BoxScoreActivity_ViewBinding implements Unbinder {
  private BoxScoreActivity target;

  @UiThread
  public BoxScoreActivity_ViewBinding(BoxScoreActivity target, View source) {
    this.target = target;

    // Besides the presence check, findRequiredViewAsType casts the view to the given class and
    // fails if the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    // The loading layout is looked up as a plain View, so any view type is accepted for this id.
    target.loadingLayout = Utils.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
  }

  @Override
  public void unbind() {
    BoxScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields through the local copy works because this.target is already cleared at
    // this point.
    target.viewPager = null;
    target.pagerTitleStrip = null;
    target.loadingLayout = null;
  }
}
