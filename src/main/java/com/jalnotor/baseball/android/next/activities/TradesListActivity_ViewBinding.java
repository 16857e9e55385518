/*
 * Finds the RecyclerView with id recyclerView in the source view and stores it in
 * TradesListActivity.recyclerView, then sets that field back to null on unbind.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class TradesListActivity_ViewBinding implements Unbinder {
  private TradesListActivity target;

  @UiThread
  public TradesListActivity_ViewBinding(TradesListActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradesListActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
