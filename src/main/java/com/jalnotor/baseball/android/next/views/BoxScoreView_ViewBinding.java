/*
 * Connects a BoxScoreView to its inflated layout by finding the two lists and four header labels
 * by id and storing them in the view's fields. unbind clears those fields and may run only once.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class BoxScoreView_ViewBinding implements Unbinder {
  private BoxScoreView target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given type.
   */
  @UiThread
  public BoxScoreView_ViewBinding(BoxScoreView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pitchersRecyclerView = Utils.findRequiredViewAsType(source, R.id.pitchersRecyclerView, "field 'pitchersRecyclerView'", RecyclerView.class);
    target.avgLabel = Utils.findRequiredViewAsType(source, R.id.avgLabel, "field 'avgLabel'", TextView.class);
    target.hrLabel = Utils.findRequiredViewAsType(source, R.id.hrLabel, "field 'hrLabel'", TextView.class);
    target.rbiLabel = Utils.findRequiredViewAsType(source, R.id.rbiLabel, "field 'rbiLabel'", TextView.class);
    target.opsLabel = Utils.findRequiredViewAsType(source, R.id.opsLabel, "field 'opsLabel'", TextView.class);
  }

  /**
   * Nulling target first makes a repeat unbind throw instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    BoxScoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pitchersRecyclerView = null;
    target.avgLabel = null;
    target.hrLabel = null;
    target.rbiLabel = null;
    target.opsLabel = null;
  }
}
