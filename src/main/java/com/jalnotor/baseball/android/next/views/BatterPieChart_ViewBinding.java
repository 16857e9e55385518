/*
 * Connects a BatterPieChart to its inflated layout. The constructor finds each required view by
 * id, stores it in the chart's fields, and attaches tap and long-press listeners to the six team
 * labels, which call the chart's handler methods. unbind reverses this by clearing the chart's
 * fields and removing the listeners, and it may run only once per instance.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class BatterPieChart_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the null check there uses this to reject a second call.
   */
  private BatterPieChart target;

  /**
   * These are the same objects as the chart's label fields. They are kept separately so the
   * listeners can still be detached after the target's fields are nulled.
   */
  private View teamOpsLabelView;

  private View teamAvgLabelView;

  private View teamHitsLabelView;

  private View teamHrLabelView;

  private View teamRunsLabelView;

  private View teamRbiLabelView;

  /**
   * Must run on the UI thread. Each lookup throws if the id is absent from source or the view has
   * the wrong type, and the quoted text names the field and methods in that error.
   */
  @UiThread
  public BatterPieChart_ViewBinding(final BatterPieChart target, View source) {
    this.target = target;

    View view;
    target.fullCircle = Utils.findRequiredViewAsType(source, R.id.fullCircle, "field 'fullCircle'", ImageView.class);
    target.opsPie = Utils.findRequiredViewAsType(source, R.id.opsPie, "field 'opsPie'", ImageView.class);
    target.hitsPie = Utils.findRequiredViewAsType(source, R.id.hitsPie, "field 'hitsPie'", ImageView.class);
    target.hrPie = Utils.findRequiredViewAsType(source, R.id.hrPie, "field 'hrPie'", ImageView.class);
    target.runsPie = Utils.findRequiredViewAsType(source, R.id.runsPie, "field 'runsPie'", ImageView.class);
    target.rbiPie = Utils.findRequiredViewAsType(source, R.id.rbiPie, "field 'rbiPie'", ImageView.class);
    target.avgPie = Utils.findRequiredViewAsType(source, R.id.avgPie, "field 'avgPie'", ImageView.class);
    // The view is looked up as a plain View first because it serves both the field and two
    // listeners. castView then checks that it is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.teamOpsLabel, "field 'teamOpsLabel', method 'pieTeamOpsClick', "
        + "and method 'pieTeamOpsLongClick'");
    target.teamOpsLabel = Utils.castView(view, R.id.teamOpsLabel, "field 'teamOpsLabel'", TextView.class);
    teamOpsLabelView = view;
    // The debouncing listener ignores further taps until it re-enables itself after handling one,
    // so a quick double tap shows one toast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pieTeamOpsClick();
      }
    });
    // The long-press result is passed straight through. Each chart handler returns true, so the
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.pieTeamOpsLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamAvgLabel, "field 'teamAvgLabel', method 'pieTeamAvgClick', "
        + "and method 'pieTeamAvgLongClick'");
    target.teamAvgLabel = Utils.castView(view, R.id.teamAvgLabel, "field 'teamAvgLabel'", TextView.class);
    teamAvgLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pieTeamAvgClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.pieTeamAvgLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamHitsLabel, "field 'teamHitsLabel', method 'pieTeamHitsClick', "
        + "and method 'pieTeamHitsLongClick'");
    target.teamHitsLabel = Utils.castView(view, R.id.teamHitsLabel, "field 'teamHitsLabel'", TextView.class);
    teamHitsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pieTeamHitsClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.pieTeamHitsLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamHrLabel, "field 'teamHrLabel', method 'pieTeamHrClick', and "
        + "method 'pieTeamHrLongClick'");
    target.teamHrLabel = Utils.castView(view, R.id.teamHrLabel, "field 'teamHrLabel'", TextView.class);
    teamHrLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pieTeamHrClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.pieTeamHrLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamRunsLabel, "field 'teamRunsLabel', method 'pieTeamRunsClick', "
        + "and method 'pieTeamRunsLongClick'");
    target.teamRunsLabel = Utils.castView(view, R.id.teamRunsLabel, "field 'teamRunsLabel'", TextView.class);
    teamRunsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pieTeamRunsClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.pieTeamRunsLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamRbiLabel, "field 'teamRbiLabel', method 'pieTeamRbiClick', and "
        + "method 'pieTeamRbiLongClick'");
    target.teamRbiLabel = Utils.castView(view, R.id.teamRbiLabel, "field 'teamRbiLabel'", TextView.class);
    teamRbiLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pieTeamRbiClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.pieTeamRbiLongClick();
      }
    });
  }

  /**
   * Clears target before anything else, so a second unbind fails with IllegalStateException rather
   * than touching fields that are already null.
   */
  @Override
  public void unbind() {
    BatterPieChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the chart's view references; chart code that reads them afterwards gets null.
    target.fullCircle = null;
    target.opsPie = null;
    target.hitsPie = null;
    target.hrPie = null;
    target.runsPie = null;
    target.rbiPie = null;
    target.avgPie = null;
    target.teamOpsLabel = null;
    target.teamAvgLabel = null;
    target.teamHitsLabel = null;
    target.teamHrLabel = null;
    target.teamRunsLabel = null;
    target.teamRbiLabel = null;

    // Listeners are removed from the kept label views so the detached views no longer call back
    // into the chart.
    teamOpsLabelView.setOnClickListener(null);
    teamOpsLabelView.setOnLongClickListener(null);
    teamOpsLabelView = null;
    teamAvgLabelView.setOnClickListener(null);
    teamAvgLabelView.setOnLongClickListener(null);
    teamAvgLabelView = null;
    teamHitsLabelView.setOnClickListener(null);
    teamHitsLabelView.setOnLongClickListener(null);
    teamHitsLabelView = null;
    teamHrLabelView.setOnClickListener(null);
    teamHrLabelView.setOnLongClickListener(null);
    teamHrLabelView = null;
    teamRunsLabelView.setOnClickListener(null);
    teamRunsLabelView.setOnLongClickListener(null);
    teamRunsLabelView = null;
    teamRbiLabelView.setOnClickListener(null);
    teamRbiLabelView.setOnLongClickListener(null);
    teamRbiLabelView = null;
  }
}
