/*
 * Connects a LineupPitchersView to the two lists and the WHIP label in its layout, and later
 * clears those references. The constructor looks up each view by id under source and writes it
 * into the target's fields. unbind nulls those fields and works only once, because it drops its
 * own target reference first. whipLabel is fetched without a type check, so any view with that id
 * is accepted.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class LineupPitchersView_ViewBinding implements Unbinder {
  private LineupPitchersView target;

  @UiThread
  public LineupPitchersView_ViewBinding(LineupPitchersView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bullpenRecyclerView = Utils.findRequiredViewAsType(source, R.id.bullpenRecyclerView, "field 'bullpenRecyclerView'", RecyclerView.class);
    target.whipLabel = Utils.findRequiredView(source, R.id.whipLabel, "field 'whipLabel'");
  }

  @Override
  public void unbind() {
    LineupPitchersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bullpenRecyclerView = null;
    target.whipLabel = null;
  }
}
