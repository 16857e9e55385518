/*
 * Attaches a PlayerBatterDetailsView to the season and career stat cells, nested cards, charts and
 * section views of its layout, and wires three click targets to its handler methods. The
 * constructor fills every target field from views found by id under source and fails at the first
 * missing id. seasonRc is both a field and a click target, while rankingsButton and helpAction
 * exist only as click targets. unbind reverses this: it nulls every target field, then removes the
 * three click listeners through references held in this class.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class PlayerBatterDetailsView_ViewBinding implements Unbinder {
  private PlayerBatterDetailsView target;

  /**
   * These three views are kept here so their listeners can be removed in unbind.
   * rankingsButtonView and helpActionView are the only references to their views, because the
   * target has no field for them.
   */
  private View seasonRcView;
  private View rankingsButtonView;
  private View helpActionView;

  @UiThread
  public PlayerBatterDetailsView_ViewBinding(PlayerBatterDetailsView target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, throwing IllegalStateException naming the field
    // if the id is missing or the view has another type. A layout change that renames or retypes
    // any of these cells breaks binding at runtime.
    target.seasonAtBat = Utils.findRequiredViewAsType(source, R.id.seasonAtBat, "field 'seasonAtBat'", TextView.class);
    target.seasonHits = Utils.findRequiredViewAsType(source, R.id.seasonHits, "field 'seasonHits'", TextView.class);
    target.seasonHr = Utils.findRequiredViewAsType(source, R.id.seasonHr, "field 'seasonHr'", TextView.class);
    target.seasonRbi = Utils.findRequiredViewAsType(source, R.id.seasonRbi, "field 'seasonRbi'", TextView.class);
    target.seasonWalks = Utils.findRequiredViewAsType(source, R.id.seasonWalks, "field 'seasonWalks'", TextView.class);
    target.seasonAvg = Utils.findRequiredViewAsType(source, R.id.seasonAvg, "field 'seasonAvg'", TextView.class);
    target.seasonRuns = Utils.findRequiredViewAsType(source, R.id.seasonRuns, "field 'seasonRuns'", TextView.class);
    target.seasonObp = Utils.findRequiredViewAsType(source, R.id.seasonObp, "field 'seasonObp'", TextView.class);
    target.seasonSlg = Utils.findRequiredViewAsType(source, R.id.seasonSlg, "field 'seasonSlg'", TextView.class);
    target.seasonOps = Utils.findRequiredViewAsType(source, R.id.seasonOps, "field 'seasonOps'", TextView.class);
    View view;
    // The handler is called by its name. It must match the method target
    // declares exactly, or this no longer compiles.
    view = Utils.findRequiredView(source, R.id.seasonRc, "field 'seasonRc' and method 'onSeasonRcClick'");
    // The view is fetched once without a type so it can carry the listener, then cast for the
    // field; only this cast checks that it is a TextView.
    target.seasonRc = Utils.castView(view, R.id.seasonRc, "field 'seasonRc'", TextView.class);
    seasonRcView = view;
    // A second tap that arrives before the first has been reset on the main thread is ignored, so
    // onSeasonRcClick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSeasonRcClick();
      }
    });
    target.seasonWar = Utils.findRequiredViewAsType(source, R.id.seasonWar, "field 'seasonWar'", TextView.class);
    target.seasonSb = Utils.findRequiredViewAsType(source, R.id.seasonSb, "field 'seasonSb'", TextView.class);
    // Lookups made with findRequiredView do no type check, so these fields accept any view that
    // has the id; only its presence is enforced.
    target.careerStatsLayout = Utils.findRequiredView(source, R.id.careerStatsLayout, "field 'careerStatsLayout'");
    target.careerAtBat = Utils.findRequiredViewAsType(source, R.id.careerAtBat, "field 'careerAtBat'", TextView.class);
    target.careerHits = Utils.findRequiredViewAsType(source, R.id.careerHits, "field 'careerHits'", TextView.class);
    target.careerHr = Utils.findRequiredViewAsType(source, R.id.careerHr, "field 'careerHr'", TextView.class);
    target.careerRbi = Utils.findRequiredViewAsType(source, R.id.careerRbi, "field 'careerRbi'", TextView.class);
    target.careerWalks = Utils.findRequiredViewAsType(source, R.id.careerWalks, "field 'careerWalks'", TextView.class);
    target.careerAvg = Utils.findRequiredViewAsType(source, R.id.careerAvg, "field 'careerAvg'", TextView.class);
    target.careerRuns = Utils.findRequiredViewAsType(source, R.id.careerRuns, "field 'careerRuns'", TextView.class);
    target.careerObp = Utils.findRequiredViewAsType(source, R.id.careerObp, "field 'careerObp'", TextView.class);
    target.careerSlg = Utils.findRequiredViewAsType(source, R.id.careerSlg, "field 'careerSlg'", TextView.class);
    target.careerOps = Utils.findRequiredViewAsType(source, R.id.careerOps, "field 'careerOps'", TextView.class);
    target.careerDefense = Utils.findRequiredViewAsType(source, R.id.careerDefense, "field 'careerDefense'", TextView.class);
    target.careerRc = Utils.findRequiredViewAsType(source, R.id.careerRc, "field 'careerRc'", TextView.class);
    target.bonusHitsLabel = Utils.findRequiredViewAsType(source, R.id.bonusHitsLabel, "field 'bonusHitsLabel'", TextView.class);
    // PlayerDetailsHeaderView inflates and binds its own layout in its constructor, so the header
    // found here already has its inner text views in place when the target receives it.
    target.playerDetailsHeader = Utils.findRequiredViewAsType(source, R.id.playerDetailsHeader, "field 'playerDetailsHeader'", PlayerDetailsHeaderView.class);
    target.playerCard = Utils.findRequiredViewAsType(source, R.id.playerCard, "field 'playerCard'", PlayerCard.class);
    target.statsCard = Utils.findRequiredView(source, R.id.statsCard, "field 'statsCard'");
    target.batterPieChart = Utils.findRequiredViewAsType(source, R.id.batterPieChart, "field 'batterPieChart'", BatterPieChart.class);
    target.leagueBatterPieChart = Utils.findRequiredViewAsType(source, R.id.leagueBatterPieChart, "field 'leagueBatterPieChart'", BatterPieChart.class);
    target.seasonStatsTitle = Utils.findRequiredView(source, R.id.seasonStatsTitle, "field 'seasonStatsTitle'");
    target.seasonStatsSeparator = Utils.findRequiredView(source, R.id.seasonStatsSeparator, "field 'seasonStatsSeparator'");
    target.seasonStatsLabels = Utils.findRequiredView(source, R.id.seasonStatsLabels, "field 'seasonStatsLabels'");
    target.seasonStatsValues = Utils.findRequiredView(source, R.id.seasonStatsValues, "field 'seasonStatsValues'");
    target.advancedSeasonHeaders = Utils.findRequiredView(source, R.id.advancedSeasonHeaders, "field 'advancedSeasonHeaders'");
    target.advancedSeasonValues = Utils.findRequiredView(source, R.id.advancedSeasonValues, "field 'advancedSeasonValues'");
    // Typed only as ViewGroup, so the layout may use any kind of container for the titles.
    target.playerTitlesLayout = Utils.findRequiredViewAsType(source, R.id.playerTitlesLayout, "field 'playerTitlesLayout'", ViewGroup.class);
    target.awardsTitle = Utils.findRequiredView(source, R.id.awardsTitle, "field 'awardsTitle'");
    // The lookup names only the handler and no field, so this view is reachable here solely
    // through rankingsButtonView, which unbind uses for cleanup.
    view = Utils.findRequiredView(source, R.id.rankingsButton, "method 'onRankingsClick'");
    rankingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRankingsClick();
      }
    });
    // Like the rankings button, this view has a handler only and is kept in helpActionView.
    view = Utils.findRequiredView(source, R.id.helpAction, "method 'onHelpClick'");
    helpActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelpClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerBatterDetailsView target = this.target;
    // Throws if unbind already ran, since the first call nulls this.target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seasonAtBat = null;
    target.seasonHits = null;
    target.seasonHr = null;
    target.seasonRbi = null;
    target.seasonWalks = null;
    target.seasonAvg = null;
    target.seasonRuns = null;
    target.seasonObp = null;
    target.seasonSlg = null;
    target.seasonOps = null;
    target.seasonRc = null;
    target.seasonWar = null;
    target.seasonSb = null;
    target.careerStatsLayout = null;
    target.careerAtBat = null;
    target.careerHits = null;
    target.careerHr = null;
    target.careerRbi = null;
    target.careerWalks = null;
    target.careerAvg = null;
    target.careerRuns = null;
    target.careerObp = null;
    target.careerSlg = null;
    target.careerOps = null;
    target.careerDefense = null;
    target.careerRc = null;
    target.bonusHitsLabel = null;
    target.playerDetailsHeader = null;
    target.playerCard = null;
    target.statsCard = null;
    target.batterPieChart = null;
    target.leagueBatterPieChart = null;
    target.seasonStatsTitle = null;
    target.seasonStatsSeparator = null;
    target.seasonStatsLabels = null;
    target.seasonStatsValues = null;
    target.advancedSeasonHeaders = null;
    target.advancedSeasonValues = null;
    target.playerTitlesLayout = null;
    target.awardsTitle = null;

    // The listeners captured the target; clearing them stops the detached views from holding on to
    // the details view after unbind.
    seasonRcView.setOnClickListener(null);
    seasonRcView = null;
    rankingsButtonView.setOnClickListener(null);
    rankingsButtonView = null;
    helpActionView.setOnClickListener(null);
    helpActionView = null;
  }
}
