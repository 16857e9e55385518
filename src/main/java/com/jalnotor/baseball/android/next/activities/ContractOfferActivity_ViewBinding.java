/*
 * Wires seven buttons of a ContractOfferActivity to seven handlers: add and remove pairs for two
 * contract controls, increase and decrease for years, and a validate button. Each button is found
 * by id, stored in a field and given its own debouncing listener that calls exactly one activity
 * method. unbind may run once and releases the buttons in the same order they were bound.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class ContractOfferActivity_ViewBinding implements Unbinder {
  private ContractOfferActivity target;

  /**
   * Each button field exists only so unbind can clear that button's listener; the activity
   * receives no references to them.
   */
  private View addMillionContractButton;

  private View removeMillionContractButton;

  private View addHundredContractButton;

  private View removeHundredContractButton;

  private View increaseYearsButton;

  private View decreaseYearsButton;

  private View validateButton;

  @UiThread
  public ContractOfferActivity_ViewBinding(final ContractOfferActivity target, View source) {
    this.target = target;

    View view;
    // The add and remove buttons form pairs; each button has its own handler, so a pair never
    // shares a method.
    view = Utils.findRequiredView(source, R.id.addMillionContractButton, "method 'onAddMillionToContractClick'");
    addMillionContractButton = view;
    // The debouncing listener collapses a burst of taps into one call, so one fast double tap on
    // an add or remove button reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMillionToContractClick();
      }
    });
    // If any of the seven ids is missing from the layout, the constructor throws at this lookup,
    // and none of the later buttons get bound.
    view = Utils.findRequiredView(source, R.id.removeMillionContractButton, "method 'onRemoveMillionToContractClick'");
    removeMillionContractButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveMillionToContractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addHundredContractButton, "method 'onAddHundredToContractClick'");
    addHundredContractButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddHundredToContractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeHundredContractButton, "method 'onRemoveHundredToContractClick'");
    removeHundredContractButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveHundredToContractClick();
      }
    });
    // The years buttons are bound in the same way as the contract buttons, each to its own handler
    // with no argument.
    view = Utils.findRequiredView(source, R.id.increaseYearsButton, "method 'onIncreaseYearsClick'");
    increaseYearsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncreaseYearsClick();
      }
    });
    // The quoted name is used only in the error message for a missing view; the method that is
    // actually called is the one named in doClick below.
    view = Utils.findRequiredView(source, R.id.decreaseYearsButton, "method 'onDecreaseeYearsClick'");
    decreaseYearsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecreaseeYearsClick();
      }
    });
    // The validate button's handler is bound last, after all the adjustment buttons.
    view = Utils.findRequiredView(source, R.id.validateButton, "method 'onValidateClick'");
    validateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValidateClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContractOfferActivity target = this.target;
    // The null check guards against a second unbind, which would otherwise dereference views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled; reversing the two steps would leave the
    // listener attached and unreachable.
    addMillionContractButton.setOnClickListener(null);
    addMillionContractButton = null;
    removeMillionContractButton.setOnClickListener(null);
    removeMillionContractButton = null;
    addHundredContractButton.setOnClickListener(null);
    addHundredContractButton = null;
    removeHundredContractButton.setOnClickListener(null);
    removeHundredContractButton = null;
    increaseYearsButton.setOnClickListener(null);
    increaseYearsButton = null;
    decreaseYearsButton.setOnClickListener(null);
    decreaseYearsButton = null;
    validateButton.setOnClickListener(null);
    validateButton = null;
  }
}
