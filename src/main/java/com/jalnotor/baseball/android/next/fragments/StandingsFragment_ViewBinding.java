/*
 * Binds the RecyclerView of a StandingsFragment by id when constructed and nulls that fragment
 * field again in unbind(), which may be called only once.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class StandingsFragment_ViewBinding implements Unbinder {
  private StandingsFragment target;

  @UiThread
  public StandingsFragment_ViewBinding(StandingsFragment target, View source) {
    this.target = target;

    // Writes straight into the fragment's field. A missing id or a view of another class throws
    // here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment field can still be cleared after this.target is nulled.
    StandingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
