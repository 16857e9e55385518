/*
 * Connects seven views of StadiumMainActivity to click handlers on that activity. The views are
 * the money cell, the stadium report button, the shop and decorations header images, and the add
 * shop, add decoration and add event buttons. The constructor looks up each id in the source view
 * and throws if any is absent. It stores each view in a field and attaches a debouncing listener
 * that calls the matching handler. unbind reverses this: it clears the target, then removes each
 * listener and drops each view reference. Calling unbind again after that throws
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

public final class StadiumMainActivity_ViewBinding implements Unbinder {
  private StadiumMainActivity target;

  private View moneyCellView;

  private View seeStadiumReportButtonView;

  private View shopHeaderImageView;

  private View addShopButtonView;

  private View decorationsHeaderImageView;

  private View addDecorationButtonView;

  private View addEventButtonView;

  @UiThread
  public StadiumMainActivity_ViewBinding(final StadiumMainActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the handler method that goes in the exception message when moneyCell
    // is not found in source.
    view = Utils.findRequiredView(source, R.id.moneyCell, "method 'onMoneyCellClick'");
    moneyCellView = view;
    // The debouncing listener forwards only the first of several rapid taps to onMoneyCellClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoneyCellClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeStadiumReportButton, "method 'onSeeStadiumReportClick'");
    seeStadiumReportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeStadiumReportClick();
      }
    });
    // Tapping the shop header image calls onShopsCardClick, so the image acts as the entry to the
    // shops card.
    view = Utils.findRequiredView(source, R.id.shopHeaderImage, "method 'onShopsCardClick'");
    shopHeaderImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShopsCardClick();
      }
    });
    // The add button for shops is bound separately from the header, so it calls onAddShopClick and
    // not the card handler.
    view = Utils.findRequiredView(source, R.id.addShopButton, "method 'onAddShopClick'");
    addShopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddShopClick();
      }
    });
    // The decorations header and its add button follow the same split as the shop pair.
    view = Utils.findRequiredView(source, R.id.decorationsHeaderImage, "method 'onDecorationsCardClick'");
    decorationsHeaderImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecorationsCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addDecorationButton, "method 'onAddDecorationClick'");
    addDecorationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddDecorationClick();
      }
    });
    // This is the last lookup, so if addEventButton is missing, the six listeners set above stay
    // attached when the constructor throws.
    view = Utils.findRequiredView(source, R.id.addEventButton, "method 'onAddEventClick'");
    addEventButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddEventClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StadiumMainActivity target = this.target;
    // A second unbind throws here, before touching any of the views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled. The views can outlive the binding, and
    // their anonymous listeners would otherwise keep the activity reachable.
    moneyCellView.setOnClickListener(null);
    moneyCellView = null;
    seeStadiumReportButtonView.setOnClickListener(null);
    seeStadiumReportButtonView = null;
    shopHeaderImageView.setOnClickListener(null);
    shopHeaderImageView = null;
    addShopButtonView.setOnClickListener(null);
    addShopButtonView = null;
    decorationsHeaderImageView.setOnClickListener(null);
    decorationsHeaderImageView = null;
    addDecorationButtonView.setOnClickListener(null);
    addDecorationButtonView = null;
    addEventButtonView.setOnClickListener(null);
    addEventButtonView = null;
  }
}
