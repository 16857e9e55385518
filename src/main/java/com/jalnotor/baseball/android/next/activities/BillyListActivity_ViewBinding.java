/*
 * Routes clicks on three article layouts of a BillyListActivity to three separate handlers on the
 * activity, one per layout. The constructor binds them in order: first, second, third. unbind
 * releases them in that same order and may be called only once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class BillyListActivity_ViewBinding implements Unbinder {
  private BillyListActivity target;

  /**
   * Each layout is kept in a field only so that unbind can remove its listener; the activity
   * itself gets no reference to these views.
   */
  private View firstArticleLayout;

  private View secondArticleLayout;

  private View thirdArticleLayout;

  @UiThread
  public BillyListActivity_ViewBinding(final BillyListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw at bind time, so every layout the activity uses must
    // exist in its inflated layout.
    view = Utils.findRequiredView(source, R.id.firstArticleLayout, "method 'onFirstArticleLayoutClick'");
    firstArticleLayout = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstArticleLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.secondArticleLayout, "method 'onSecondArticleLayoutClick'");
    secondArticleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondArticleLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdArticleLayout, "method 'onThirdArticleLayoutClick'");
    thirdArticleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdArticleLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillyListActivity target = this.target;
    // Fails on a repeated unbind, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each listener drops its captured reference to the activity, which lets the activity
    // be collected after unbind.
    firstArticleLayout.setOnClickListener(null);
    firstArticleLayout = null;
    secondArticleLayout.setOnClickListener(null);
    secondArticleLayout = null;
    thirdArticleLayout.setOnClickListener(null);
    thirdArticleLayout = null;
  }
}
