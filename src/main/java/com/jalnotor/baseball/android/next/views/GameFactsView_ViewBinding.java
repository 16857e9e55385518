/*
 * Connects a GameFactsView to its layout. The constructor stores the title, the box-score button,
 * the notable pitcher and batter texts, and the story button in the view's fields, and sends
 * box-score taps to onBoxScoreClick. unbind clears the fields and the one listener set here, and
 * may run only once.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class GameFactsView_ViewBinding implements Unbinder {
  private GameFactsView target;

  /**
   * Kept so unbind can detach the click listener after the view's own field is nulled.
   */
  private View boxscoreButtonView;

  @UiThread
  public GameFactsView_ViewBinding(final GameFactsView target, View source) {
    this.target = target;

    View view;
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", TextView.class);
    // Bound as a plain View, since the field accepts any view type; the same object serves the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.boxscoreButton, "field 'boxscoreButton' and method"
        + " 'onBoxScoreClick'");
    target.boxscoreButton = view;
    boxscoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoxScoreClick();
      }
    });
    target.notablePitcherName = Utils.findRequiredViewAsType(source, R.id.notablePitcherName, "field 'notablePitcherName'", TextView.class);
    target.notablePitcherStats = Utils.findRequiredViewAsType(source, R.id.notablePitcherStats, "field 'notablePitcherStats'", TextView.class);
    target.notableBatterName = Utils.findRequiredViewAsType(source, R.id.notableBatterName, "field 'notableBatterName'", TextView.class);
    target.notableBatterStats = Utils.findRequiredViewAsType(source, R.id.notableBatterStats, "field 'notableBatterStats'", TextView.class);
    // No listener is attached to the story button here; only its field is filled.
    target.readStoryButton = Utils.findRequiredView(source, R.id.readStoryButton, "field 'readStoryButton'");
  }

  @Override
  public void unbind() {
    GameFactsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.boxscoreButton = null;
    target.notablePitcherName = null;
    target.notablePitcherStats = null;
    target.notableBatterName = null;
    target.notableBatterStats = null;
    target.readStoryButton = null;

    // The box-score button is the only view given a listener by this class, so it is the only one
    // cleared.
    boxscoreButtonView.setOnClickListener(null);
    boxscoreButtonView = null;
  }
}
