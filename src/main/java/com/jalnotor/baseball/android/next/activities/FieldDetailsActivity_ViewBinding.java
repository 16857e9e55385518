/*
 * Binds the OPS label into a FieldDetailsActivity field and attaches one shared handler to two
 * suggestion cards. The label is a plain field binding with no listener. Both cards call
 * onSuggestionClick and pass the clicked view, which is how the activity tells the two cards
 * apart. unbind may run once and clears the field and both listeners.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class FieldDetailsActivity_ViewBinding implements Unbinder {
  private FieldDetailsActivity target;

  private View suggestionPlayerCard;

  private View suggestionSecondPlayerCard;

  @UiThread
  public FieldDetailsActivity_ViewBinding(final FieldDetailsActivity target, View source) {
    this.target = target;

    View view;
    // opsLabel goes straight into the activity's field before the listeners are set, so the
    // activity can use it once binding ends.
    target.opsLabel = Utils.findRequiredView(source, R.id.opsLabel, "field 'opsLabel'");
    // Both cards route to onSuggestionClick; the two bindings differ only in which view they use.
    view = Utils.findRequiredView(source, R.id.suggestionPlayerCard, "method 'onSuggestionClick'");
    suggestionPlayerCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped card is passed on as v, so the handler receives the first or the second card
        // as its argument.
        target.onSuggestionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestionSecondPlayerCard, "method 'onSuggestionClick'");
    suggestionSecondPlayerCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSuggestionClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FieldDetailsActivity target = this.target;
    // The first unbind nulls the target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared through the local copy, because this.target was already set to null.
    target.opsLabel = null;

    // Removing the listeners releases the activity captured inside each of them.
    suggestionPlayerCard.setOnClickListener(null);
    suggestionPlayerCard = null;
    suggestionSecondPlayerCard.setOnClickListener(null);
    suggestionSecondPlayerCard = null;
  }
}
