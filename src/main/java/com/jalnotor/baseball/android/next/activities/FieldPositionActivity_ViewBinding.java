package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

/**
 * Binds nine position labels of FieldPositionActivity: center, left, right, catcher, shortstop,
 * second, first, third and DH. Each has its own handler, and every handler receives the tapped
 * label as v.
 */
public final class FieldPositionActivity_ViewBinding implements Unbinder {
  private FieldPositionActivity target;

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
    // Labels are looked up in this order. The first missing id throws and leaves every later label
    // without a listener.
    view = Utils.findRequiredView(source, R.id.centerFieldLabel, "method 'onCenterFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    centerFieldLabel = view;
    // The debouncing listener shares one enabled flag with every other bound view. If two labels
    // are tapped in the same main-thread pass, only the first is delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftFieldLabel, "method 'onLeftFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    leftFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightFieldLabel, "method 'onRightFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    rightFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.catcherFieldLabel, "method 'onCatcherFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    catcherFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCatcherFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortstopFieldLabel, "method 'onShortStopFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    shortstopFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShortStopFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondBaseFieldLabel, "method 'onSecondBaseFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    secondBaseFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondBaseFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstBaseFieldLabel, "method 'onFirstBaseFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    firstBaseFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstBaseFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdBaseFieldLabel, "method 'onThirdBaseFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    thirdBaseFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdBaseFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
    // The DH label is required like the others. A layout without R.id.dhFieldLabel makes
    // construction throw.
    view = Utils.findRequiredView(source, R.id.dhFieldLabel, "method 'onDhFieldClick$Astonishing_Baseball_2018_1_862_prodRelease'");
    dhFieldLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDhFieldClick$Astonishing_Baseball_2018_1_862_prodRelease(v);
      }
    });
  }
}
