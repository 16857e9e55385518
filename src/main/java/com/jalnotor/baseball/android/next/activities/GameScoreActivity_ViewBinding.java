/*
 * Finds the RecyclerView in a GameScoreActivity's view tree and assigns it to the activity's
 * recyclerView field; unbind, which may run once, clears that field again.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class GameScoreActivity_ViewBinding implements Unbinder {
  private GameScoreActivity target;

  @UiThread
  public GameScoreActivity_ViewBinding(GameScoreActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameScoreActivity target = this.target;
    // Calling unbind twice throws here, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is reset through the local reference taken before this.target was cleared.
    target.recyclerView = null;
  }
}
