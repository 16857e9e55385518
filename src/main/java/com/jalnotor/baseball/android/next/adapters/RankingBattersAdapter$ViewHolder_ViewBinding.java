/*
 * Looks up the five views of a ranking row by id inside the row view, binds them into
 * RankingBattersAdapter.ViewHolder, and clears them on unbind. A row missing any id, or holding a
 * view of the wrong type for an ImageView or TextView field, fails at construction.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class RankingBattersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  private RankingBattersAdapter.ViewHolder target;

  @UiThread
  public RankingBattersAdapter$ViewHolder_ViewBinding(RankingBattersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.moraleIndicator = Utils.findRequiredView(source, R.id.moraleIndicator, "field 'moraleIndicator'");
    target.energyIndicator = Utils.findRequiredView(source, R.id.energyIndicator, "field 'energyIndicator'");
    target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerAverage = Utils.findRequiredViewAsType(source, R.id.playerAverage, "field 'playerAverage'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingBattersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moraleIndicator = null;
    target.energyIndicator = null;
    target.playerIcon = null;
    target.playerName = null;
    target.playerAverage = null;
  }
}
