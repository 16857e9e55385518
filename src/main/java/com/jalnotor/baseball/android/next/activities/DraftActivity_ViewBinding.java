/*
 * Connects three views of a DraftActivity to their handlers: the draft hint, the filters arrow and
 * the filters scrim. Each has a debouncing listener that calls a method on the activity with no
 * arguments. unbind, allowed once, removes the listeners in the order they were bound.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  /**
   * The three view fields are kept only so unbind can detach the listeners; the activity never
   * receives them.
   */
  private View draftHint;

  private View filtersArrow;

  private View filtersScrim;

  @UiThread
  public DraftActivity_ViewBinding(final DraftActivity target, View source) {
    this.target = target;

    View view;
    // The hint handler name must match the target exactly.
    view = Utils.findRequiredView(source, R.id.draftHint, "method 'onDraftHintClick'");
    draftHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftHintClick();
      }
    });
    // The filters arrow calls onCloseFiltersClick, so tapping the arrow is routed to the
    // close-filters handler.
    view = Utils.findRequiredView(source, R.id.filtersArrow, "method 'onCloseFiltersClick'");
    filtersArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseFiltersClick();
      }
    });
    // The scrim has its own handler, separate from the arrow's, even though both are part of the
    // filters UI.
    view = Utils.findRequiredView(source, R.id.filtersScrim, "method 'onFiltersScrimClick'");
    filtersScrim = view;
    // Debouncing applies to each of the three views, so quick repeated taps on the scrim call its
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFiltersScrimClick();
      }
    });
  }

  @Override
  public void unbind() {
    DraftActivity target = this.target;
    // A second unbind throws because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the captured activity reference.
    draftHint.setOnClickListener(null);
    draftHint = null;
    filtersArrow.setOnClickListener(null);
    filtersArrow = null;
    filtersScrim.setOnClickListener(null);
    filtersScrim = null;
  }
}
