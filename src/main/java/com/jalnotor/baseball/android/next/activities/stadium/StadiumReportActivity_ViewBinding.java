/*
 * Connects six views of StadiumReportActivity to its click handlers. The views are a rankings
 * button, the edit prices button, the prices scrim, the cancel and validate buttons for prices,
 * and the stadium extension build button. The constructor requires all six ids in the source view.
 * It stores each view and sets a debouncing listener on it that calls the activity. unbind clears
 * the target, then detaches every listener and nulls every view field. A second call throws
 * IllegalStateException.
 */
package com.jalnotor.baseball.android.next.activities.stadium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class StadiumReportActivity_ViewBinding implements Unbinder {
  private StadiumReportActivity target;

  private View seeRankingsButtonView;

  private View editPricesButtonView;

  private View pricesScrimView;

  private View cancelPricesButtonView;

  private View validatePricesButtonView;

  private View stadiumExtensionBuildButtonView;

  @UiThread
  public StadiumReportActivity_ViewBinding(final StadiumReportActivity target, View source) {
    this.target = target;

    View view;
    // The handler name onSeeRankinsClick must match the method on StadiumReportActivity exactly.
    view = Utils.findRequiredView(source, R.id.seeRankingsButton, "method 'onSeeRankinsClick'");
    seeRankingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeRankinsClick();
      }
    });
    // The edit prices button, the prices scrim and the cancel and validate buttons below it each
    // call their own handler. Opening and closing the prices controls is handled by the activity.
    view = Utils.findRequiredView(source, R.id.editPricesButton, "method 'onEditPricesClick'");
    editPricesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditPricesClick();
      }
    });
    // The scrim behind the prices controls gets its own click handler, separate from cancel.
    view = Utils.findRequiredView(source, R.id.pricesScrim, "method 'onPricesScrimClick'");
    pricesScrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPricesScrimClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelPricesButton, "method 'onCancelPricesClick'");
    cancelPricesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPricesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.validatePricesButton, "method 'onValidatePricesClick'");
    validatePricesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValidatePricesClick();
      }
    });
    // The extension build button is bound last, so a missing id here aborts the constructor after
    // the other five listeners are already set.
    view = Utils.findRequiredView(source, R.id.stadiumExtensionBuildButton, "method 'onExtensionBuildClick'");
    stadiumExtensionBuildButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtensionBuildClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StadiumReportActivity target = this.target;
    // The target is nulled before the views are cleared, so a repeat call fails here and not on a
    // null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener before nulling its field stops the views from keeping the activity
    // reachable.
    seeRankingsButtonView.setOnClickListener(null);
    seeRankingsButtonView = null;
    editPricesButtonView.setOnClickListener(null);
    editPricesButtonView = null;
    pricesScrimView.setOnClickListener(null);
    pricesScrimView = null;
    cancelPricesButtonView.setOnClickListener(null);
    cancelPricesButtonView = null;
    validatePricesButtonView.setOnClickListener(null);
    validatePricesButtonView = null;
    stadiumExtensionBuildButtonView.setOnClickListener(null);
    stadiumExtensionBuildButtonView = null;
  }
}
