/*
 * Looks up the RecyclerView in a GameActivity's view tree and stores it in the activity's
 * recyclerView field; unbind, allowed once, sets the field back to null.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    // A repeated unbind fails because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared through the local copy, since this.target is null by now.
    target.recyclerView = null;
  }
}
