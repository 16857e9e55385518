/*
 * Binds the four text views of a PlayerDetailsHeaderView, which its initViews reaches through
 * ButterKnife.bind, and clears them again on unbind. Each lookup fails with IllegalStateException
 * if the id is missing or the view is not a TextView.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class PlayerDetailsHeaderView_ViewBinding implements Unbinder {
  private PlayerDetailsHeaderView target;

  @UiThread
  public PlayerDetailsHeaderView_ViewBinding(PlayerDetailsHeaderView target, View source) {
    this.target = target;

    // The order of these lookups has no effect, since each field is set independently of the
    // others.
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerFeaturedStats = Utils.findRequiredViewAsType(source, R.id.playerFeaturedStats, "field 'playerFeaturedStats'", TextView.class);
    target.playerTitle = Utils.findRequiredViewAsType(source, R.id.playerTitle, "field 'playerTitle'", TextView.class);
    target.playerType = Utils.findRequiredViewAsType(source, R.id.playerType, "field 'playerType'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerDetailsHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any second unbind call throw.
    this.target = null;

    target.playerName = null;
    target.playerFeaturedStats = null;
    target.playerTitle = null;
    target.playerType = null;
  }
}
