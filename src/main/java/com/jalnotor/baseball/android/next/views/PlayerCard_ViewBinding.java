/*
 * Binds a PlayerCard to its text labels, player icon and three action buttons, and routes each
 * button's tap to the card's enrol, trade or contract extension handler. The constructor stores
 * every view it finds on the target and keeps its own reference to each button so unbind can clear
 * the listeners. unbind nulls the card's fields first, then removes those listeners, and throws if
 * it is called a second time.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class PlayerCard_ViewBinding implements Unbinder {
  private PlayerCard target;

  private View enrolValidateButtonView;
  private View tradeValidateButtonView;
  private View contractExtensionButtonView;

  @UiThread
  public PlayerCard_ViewBinding(PlayerCard target, View source) {
    this.target = target;

    // Each label must exist under source and be a TextView, or binding stops with an
    // IllegalStateException naming the field.
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.nameLabel, "field 'nameLabel'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.moralLabel = Utils.findRequiredViewAsType(source, R.id.moralLabel, "field 'moralLabel'", TextView.class);
    target.gamesCountLabel = Utils.findRequiredViewAsType(source, R.id.gamesCountLabel, "field 'gamesCountLabel'", TextView.class);
    target.teamLabel = Utils.findRequiredViewAsType(source, R.id.teamLabel, "field 'teamLabel'", TextView.class);
    target.energyLabel = Utils.findRequiredViewAsType(source, R.id.energyLabel, "field 'energyLabel'", TextView.class);
    target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
    View view;
    // Buttons are fetched without a type check, so any view type with the id is accepted and the
    // target field holds a plain View.
    view = Utils.findRequiredView(source, R.id.enrolValidateButton, "field 'enrolValidateButton' and method 'onEnrolClick'");
    target.enrolValidateButton = view;
    enrolValidateButtonView = view;
    // The debounced listener ignores a repeat tap until the main thread resets it, so a quick
    // double tap triggers onEnrolClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnrolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tradeValidateButton, "field 'tradeValidateButton' and method 'onTradeClick'");
    target.tradeValidateButton = view;
    tradeValidateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTradeClick();
      }
    });
    // The handler is called by its name. It must match the method target
    // declares.
    view = Utils.findRequiredView(source, R.id.contractExtensionButton, "field 'contractExtensionButton' and method 'onContractExtensionClick'");
    target.contractExtensionButton = view;
    contractExtensionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContractExtensionClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.titleLabel = null;
    target.moralLabel = null;
    target.gamesCountLabel = null;
    target.teamLabel = null;
    target.energyLabel = null;
    target.playerIcon = null;
    target.enrolValidateButton = null;
    target.tradeValidateButton = null;
    target.contractExtensionButton = null;

    // Listeners are removed last, through the views kept in this class, because the card's own
    // button fields were already nulled above.
    enrolValidateButtonView.setOnClickListener(null);
    enrolValidateButtonView = null;
    tradeValidateButtonView.setOnClickListener(null);
    tradeValidateButtonView = null;
    contractExtensionButtonView.setOnClickListener(null);
    contractExtensionButtonView = null;
  }
}
