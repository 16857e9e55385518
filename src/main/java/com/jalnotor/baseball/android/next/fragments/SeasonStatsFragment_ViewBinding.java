/*
 * Connects fifteen views in the season-stats layout to click handlers on a SeasonStatsFragment.
 * The constructor looks up each view by id, keeps it in a field and attaches a debouncing listener
 * that calls one no-argument fragment method. unbind() is the matching teardown. It must run at
 * most once, after the constructor has finished, because it dereferences every stored view without
 * a null check.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class SeasonStatsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), so a null value means the bindings were
   * already released.
   */
  private SeasonStatsFragment target;

  /**
   * Each view field exists only so that unbind() can detach the listener from the same view that
   * received it.
   */
  private View viewBestTeamLayout;

  private View viewWorstTeamLayout;

  private View viewTeamRankingButton;

  private View viewBatterRankingsButton;

  private View viewPitcherRankingsButton;

  private View viewBestAvgLayout;

  private View viewBestHitsLayout;

  private View viewBestRunsLayout;

  private View viewBestRbiLayout;

  private View viewBestHrLayout;

  private View viewBestSoLayout;

  private View viewBestEraLayout;

  private View viewBestWhipLayout;

  private View viewBestWinsLayout;

  private View viewBestSavesLayout;

  /**
   * Every lookup must succeed. If one id is missing from source, construction stops with an
   * exception, and views bound earlier keep their listeners with no Unbinder returned to clear
   * them.
   */
  @UiThread
  public SeasonStatsFragment_ViewBinding(final SeasonStatsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the handler in that error message.
    view = Utils.findRequiredView(source, R.id.bestTeamLayout, "method 'onBestTeamClick'");
    viewBestTeamLayout = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap opens a target once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter rather than the field, so clearing
        // the field alone would not stop calls; only removing the listener does.
        target.onBestTeamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.worstTeamLayout, "method 'onWorstTeamClick'");
    viewWorstTeamLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorstTeamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamRankingButton, "method 'onTeamRankingClick'");
    viewTeamRankingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamRankingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.batterRankingsButton, "method 'onBattersRankingClick'");
    viewBatterRankingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBattersRankingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pitcherRankingsButton, "method 'onPitchersRankingClick'");
    viewPitcherRankingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPitchersRankingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestAvgLayout, "method 'onBestAvgClick'");
    viewBestAvgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestAvgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestHitsLayout, "method 'onBestHitsClick'");
    viewBestHitsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestHitsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestRunsLayout, "method 'onBestRunsClick'");
    viewBestRunsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestRunsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestRbiLayout, "method 'onBestRbiClick'");
    viewBestRbiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestRbiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestHrLayout, "method 'onBestHrClick'");
    viewBestHrLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestHrClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestSoLayout, "method 'onBestSoClick'");
    viewBestSoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestSoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestEraLayout, "method 'onBestEraClick'");
    viewBestEraLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestEraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestWhipLayout, "method 'onBestWhipClick'");
    viewBestWhipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestWhipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestWinsLayout, "method 'onBestWinsClick'");
    viewBestWinsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestWinsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bestSavesLayout, "method 'onBestSavesClick'");
    viewBestSavesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestSavesClick();
      }
    });
  }

  /**
   * Detaches listeners so the views no longer hold references to the fragment through the
   * anonymous classes.
   */
  @Override
  public void unbind() {
    // A second call fails immediately rather than hitting null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view is cleared in two steps, listener first and then the field, and this must cover
    // exactly the views the constructor stored.
    viewBestTeamLayout.setOnClickListener(null);
    viewBestTeamLayout = null;
    viewWorstTeamLayout.setOnClickListener(null);
    viewWorstTeamLayout = null;
    viewTeamRankingButton.setOnClickListener(null);
    viewTeamRankingButton = null;
    viewBatterRankingsButton.setOnClickListener(null);
    viewBatterRankingsButton = null;
    viewPitcherRankingsButton.setOnClickListener(null);
    viewPitcherRankingsButton = null;
    viewBestAvgLayout.setOnClickListener(null);
    viewBestAvgLayout = null;
    viewBestHitsLayout.setOnClickListener(null);
    viewBestHitsLayout = null;
    viewBestRunsLayout.setOnClickListener(null);
    viewBestRunsLayout = null;
    viewBestRbiLayout.setOnClickListener(null);
    viewBestRbiLayout = null;
    viewBestHrLayout.setOnClickListener(null);
    viewBestHrLayout = null;
    viewBestSoLayout.setOnClickListener(null);
    viewBestSoLayout = null;
    viewBestEraLayout.setOnClickListener(null);
    viewBestEraLayout = null;
    viewBestWhipLayout.setOnClickListener(null);
    viewBestWhipLayout = null;
    viewBestWinsLayout.setOnClickListener(null);
    viewBestWinsLayout = null;
    viewBestSavesLayout.setOnClickListener(null);
    viewBestSavesLayout = null;
  }
}
