/*
 * Binds a PitcherPieChart to six pie images and five team stat labels, and gives each label a tap
 * handler and a long-press handler that call back into the chart. The constructor finds every view
 * by id under source and stores it on the target. It also keeps each label in a field of its own
 * so unbind can detach the listeners later. unbind first nulls the target's fields, then strips
 * both listeners from each label, which leaves the labels with no path back to the chart.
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

public final class PitcherPieChart_ViewBinding implements Unbinder {
  private PitcherPieChart target;

  /**
   * Held only so unbind can remove the listeners from these same view objects, because the chart's
   * own label fields are cleared before that happens.
   */
  private View teamHitsLabelView;
  private View teamIpLabelView;
  private View teamSoLabelView;
  private View teamWhipLabelView;
  private View teamEraLabelView;

  @UiThread
  public PitcherPieChart_ViewBinding(PitcherPieChart target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, if the id is
    // absent under source or the view is not an ImageView, so the layout must contain every one of
    // these ids.
    target.fullCircle = Utils.findRequiredViewAsType(source, R.id.fullCircle, "field 'fullCircle'", ImageView.class);
    target.hitsPie = Utils.findRequiredViewAsType(source, R.id.hitsPie, "field 'hitsPie'", ImageView.class);
    target.inningsPlayedPie = Utils.findRequiredViewAsType(source, R.id.inningsPlayedPie, "field 'inningsPlayedPie'", ImageView.class);
    target.soPie = Utils.findRequiredViewAsType(source, R.id.soPie, "field 'soPie'", ImageView.class);
    target.whipPie = Utils.findRequiredViewAsType(source, R.id.whipPie, "field 'whipPie'", ImageView.class);
    target.eraPie = Utils.findRequiredViewAsType(source, R.id.eraPie, "field 'eraPie'", ImageView.class);
    View view;
    // One lookup serves the field and both handlers, which is why the error text names all three;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.teamHitsLabel, "field 'teamHitsLabel', method 'pieTeamHitsClick', and method 'pieTeamHitsLongClick'");
    target.teamHitsLabel = Utils.castView(view, R.id.teamHitsLabel, "field 'teamHitsLabel'", TextView.class);
    teamHitsLabelView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been reset on
    // the main thread, so a quick double tap runs pieTeamHitsClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pieTeamHitsClick();
      }
    });
    // The chart's boolean goes straight back to Android: true consumes the press so no tap follows
    // it, while false lets the ordinary click fire as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.pieTeamHitsLongClick();
      }
    });
    // The other four labels repeat this pattern, each with its own id and its own pair of
    // handlers.
    view = Utils.findRequiredView(source, R.id.teamIpLabel, "field 'teamIpLabel', method 'pieTeamIpClick', and method 'pieTeamIpLongClick'");
    target.teamIpLabel = Utils.castView(view, R.id.teamIpLabel, "field 'teamIpLabel'", TextView.class);
    teamIpLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pieTeamIpClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.pieTeamIpLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamSoLabel, "field 'teamSoLabel', method 'pieTeamSoClick', and method 'pieTeamSoLongClick'");
    target.teamSoLabel = Utils.castView(view, R.id.teamSoLabel, "field 'teamSoLabel'", TextView.class);
    teamSoLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pieTeamSoClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.pieTeamSoLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamWhipLabel, "field 'teamWhipLabel', method 'pieTeamWhipClick', and method 'pieTeamWhipLongClick'");
    target.teamWhipLabel = Utils.castView(view, R.id.teamWhipLabel, "field 'teamWhipLabel'", TextView.class);
    teamWhipLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pieTeamWhipClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.pieTeamWhipLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamEraLabel, "field 'teamEraLabel', method 'pieTeamEraClick', and method 'pieTeamEraLongClick'");
    target.teamEraLabel = Utils.castView(view, R.id.teamEraLabel, "field 'teamEraLabel'", TextView.class);
    teamEraLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pieTeamEraClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.pieTeamEraLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    PitcherPieChart target = this.target;
    // Nulling this.target before clearing anything makes a second unbind throw instead of running
    // again on stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullCircle = null;
    target.hitsPie = null;
    target.inningsPlayedPie = null;
    target.soPie = null;
    target.whipPie = null;
    target.eraPie = null;
    target.teamHitsLabel = null;
    target.teamIpLabel = null;
    target.teamSoLabel = null;
    target.teamWhipLabel = null;
    target.teamEraLabel = null;

    // The anonymous listeners capture the target, so leaving them set would keep the chart
    // reachable from its labels.
    teamHitsLabelView.setOnClickListener(null);
    teamHitsLabelView.setOnLongClickListener(null);
    teamHitsLabelView = null;
    teamIpLabelView.setOnClickListener(null);
    teamIpLabelView.setOnLongClickListener(null);
    teamIpLabelView = null;
    teamSoLabelView.setOnClickListener(null);
    teamSoLabelView.setOnLongClickListener(null);
    teamSoLabelView = null;
    teamWhipLabelView.setOnClickListener(null);
    teamWhipLabelView.setOnLongClickListener(null);
    teamWhipLabelView = null;
    teamEraLabelView.setOnClickListener(null);
    teamEraLabelView.setOnLongClickListener(null);
    teamEraLabelView = null;
  }
}
