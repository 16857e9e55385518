/*
 * Finds each view of a pitcher box-score row inside the given row view and stores it in the
 * matching field of PitcherBoxScoreAdapter.ViewHolder. On unbind it sets those fields back to
 * null. Every lookup runs in the constructor, so a row layout missing any of these ids fails as
 * soon as the holder is created. Each binding can be cleared once, tracked by whether target is
 * still set.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class PitcherBoxScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind.
   */
  private PitcherBoxScoreAdapter.ViewHolder target;

  @UiThread
  public PitcherBoxScoreAdapter$ViewHolder_ViewBinding(PitcherBoxScoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception that names the field when source has no view with this id or the view is
    // the wrong type. The morale and energy indicators are looked up untyped because their fields
    // are plain View.
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.moraleIndicator = Utils.findRequiredView(source, R.id.moraleIndicator, "field 'moraleIndicator'");
    target.energyIndicator = Utils.findRequiredView(source, R.id.energyIndicator, "field 'energyIndicator'");
    target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
    target.playerAtBat = Utils.findRequiredViewAsType(source, R.id.playerAtBat, "field 'playerAtBat'", TextView.class);
    target.playerHits = Utils.findRequiredViewAsType(source, R.id.playerHits, "field 'playerHits'", TextView.class);
    target.playerRuns = Utils.findRequiredViewAsType(source, R.id.playerRuns, "field 'playerRuns'", TextView.class);
    target.playerAverage = Utils.findRequiredViewAsType(source, R.id.playerAverage, "field 'playerAverage'", TextView.class);
    target.playerRbi = Utils.findRequiredViewAsType(source, R.id.playerRbi, "field 'playerRbi'", TextView.class);
    target.playerHr = Utils.findRequiredViewAsType(source, R.id.playerHr, "field 'playerHr'", TextView.class);
    target.playerOps = Utils.findRequiredViewAsType(source, R.id.playerOps, "field 'playerOps'", TextView.class);
  }

  @Override
  public void unbind() {
    PitcherBoxScoreAdapter.ViewHolder target = this.target;
    // Repeating unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerName = null;
    target.moraleIndicator = null;
    target.energyIndicator = null;
    target.playerIcon = null;
    target.playerAtBat = null;
    target.playerHits = null;
    target.playerRuns = null;
    target.playerAverage = null;
    target.playerRbi = null;
    target.playerHr = null;
    target.playerOps = null;
  }
}
