/*
 * Wires nine position labels of a FieldPositionActivity to nine handlers: center, left, right,
 * catcher, shortstop, second, first, third and DH. Each label is found by id, kept in a field and
 * given a debouncing listener that passes the tapped view to its handler. The constructor binds
 * them in that order, and unbind, allowed once, releases them in the same order.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class FieldPositionActivity_ViewBinding implements Unbinder {
  private FieldPositionActivity target;

  /**
   * The nine label fields are kept only so unbind can detach their listeners; the activity never
   * gets them.
   */
  private View centerFieldLabel;

  private View leftFieldLabel;

  private View rightFieldLabel;

  private View catcherFieldLabel;

  private View shortstopFieldLabel;

  private View secondBaseFieldLabel;

  private View firstBaseFieldLabel;

  private View thirdBaseFieldLabel;

  private View dhFieldLabel;

  @UiThread
  public FieldPositionActivity_ViewBinding(final FieldPositionActivity target, View source) {
    this.target = target;

    View view;
    // If any label id is missing, the lookup throws here, and the labels after it are not bound.
    view = Utils.findRequiredView(source, R.id.centerFieldLabel, "method 'onCenterFieldClick'");
    centerFieldLabel = view;
    // The debouncing listener collapses rapid taps, so one quick double tap on a label calls its
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every position handler takes the clicked view as v, even though each label already has a
        // handler of its own.
        target.onCenterFieldClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftFieldLabel, "method 'onLeftFieldClick'");
    leftFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftFieldClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightFieldLabel, "method 'onRightFieldClick'");
    rightFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightFieldClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.catcherFieldLabel, "method 'onCatcherFieldClick'");
    catcherFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCatcherFieldClick(v);
      }
    });
    // The shortstop label calls onShortStopFieldClick, with its capital S, which differs from the
    // field name; the quoted text must match the method called below.
    view = Utils.findRequiredView(source, R.id.shortstopFieldLabel, "method 'onShortStopFieldClick'");
    shortstopFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShortStopFieldClick(v);
      }
    });
    // The base labels are bound in the order second, first, third, which is also the order unbind
    // uses.
    view = Utils.findRequiredView(source, R.id.secondBaseFieldLabel, "method 'onSecondBaseFieldClick'");
    secondBaseFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondBaseFieldClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstBaseFieldLabel, "method 'onFirstBaseFieldClick'");
    firstBaseFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstBaseFieldClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdBaseFieldLabel, "method 'onThirdBaseFieldClick'");
    thirdBaseFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdBaseFieldClick(v);
      }
    });
    // The DH label is bound last and its handler receives the view like the others.
    view = Utils.findRequiredView(source, R.id.dhFieldLabel, "method 'onDhFieldClick'");
    dhFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDhFieldClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FieldPositionActivity target = this.target;
    // A second unbind throws because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled, which releases the activity captured in
    // that listener.
    centerFieldLabel.setOnClickListener(null);
    centerFieldLabel = null;
    leftFieldLabel.setOnClickListener(null);
    leftFieldLabel = null;
    rightFieldLabel.setOnClickListener(null);
    rightFieldLabel = null;
    catcherFieldLabel.setOnClickListener(null);
    catcherFieldLabel = null;
    shortstopFieldLabel.setOnClickListener(null);
    shortstopFieldLabel = null;
    secondBaseFieldLabel.setOnClickListener(null);
    secondBaseFieldLabel = null;
    firstBaseFieldLabel.setOnClickListener(null);
    firstBaseFieldLabel = null;
    thirdBaseFieldLabel.setOnClickListener(null);
    thirdBaseFieldLabel = null;
    // The DH listener is the last one released, matching the binding order.
    dhFieldLabel.setOnClickListener(null);
    dhFieldLabel = null;
  }
}
