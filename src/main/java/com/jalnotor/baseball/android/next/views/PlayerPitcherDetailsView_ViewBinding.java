/*
 * Connects a PlayerPitcherDetailsView to the views of its layout. The constructor finds each id
 * under source, casts it to the field's type where needed, stores it in the target's field and
 * attaches click handlers that call the target's methods. The six clickable views are also held
 * here, because rankingsButton and helpAction have no target field and unbind() needs all six to
 * remove their listeners. unbind() nulls every bound field and clears those listeners, and it may
 * run only once.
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

/**
 * Binds the pitcher details screen: season and career stat labels, the nested cards and charts, and
 * six click targets (seasonEra also takes a long click). Every id is required.
 */
public final class PlayerPitcherDetailsView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is what marks the bindings as
   * cleared.
   */
  private PlayerPitcherDetailsView target;

  /**
   * These six views are held only so that unbind() can detach their listeners.
   */
  private View seasonWinsView;
  private View seasonHitsView;
  private View seasonEraView;
  private View careerWinsView;
  private View rankingsButtonView;
  private View helpActionView;

  /**
   * Each lookup throws IllegalStateException when its id is missing, so fields assigned before a
   * failing id stay set on the target.
   */
  @UiThread
  public PlayerPitcherDetailsView_ViewBinding(final PlayerPitcherDetailsView target, View source) {
    this.target = target;

    // Holds a view that needs both a field and a listener, so that it is looked up only once.
    View view;
    // The description string ends up in the exception's message, which tells which field a missing
    // id belongs to.
    target.statsCard = Utils.findRequiredView(source, R.id.statsCard, "field 'statsCard'");
    // Besides being present, the view must be a PlayerCard; a view of another type also throws.
    target.playerCard = Utils.findRequiredViewAsType(source, R.id.playerCard, "field 'playerCard'", PlayerCard.class);
    target.playerDetailsHeader = Utils.findRequiredViewAsType(source, R.id.playerDetailsHeader, "field 'playerDetailsHeader'", PlayerDetailsHeaderView.class);
    view = Utils.findRequiredView(source, R.id.careerWins, "field 'careerWins' and method 'onCareerWinsClick'");
    // castView checks the type of the already found view, since the same view also gets the
    // listener below.
    target.careerWins = Utils.castView(view, R.id.careerWins, "field 'careerWins'", TextView.class);
    careerWinsView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been let through the main loop, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCareerWinsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seasonWins, "field 'seasonWins' and method 'onSeasonWinsClick'");
    target.seasonWins = Utils.castView(view, R.id.seasonWins, "field 'seasonWins'", TextView.class);
    seasonWinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSeasonWinsClick();
      }
    });
    // Labels and values with no handler need only a single typed lookup.
    target.seasonWinsLabel = Utils.findRequiredViewAsType(source, R.id.seasonWinsLabel, "field 'seasonWinsLabel'", TextView.class);
    target.seasonSaves = Utils.findRequiredViewAsType(source, R.id.seasonSaves, "field 'seasonSaves'", TextView.class);
    target.seasonSavesLabel = Utils.findRequiredViewAsType(source, R.id.seasonSavesLabel, "field 'seasonSavesLabel'", TextView.class);
    target.careerSavesLabel = Utils.findRequiredViewAsType(source, R.id.careerSavesLabel, "field 'careerSavesLabel'", TextView.class);
    target.careerWinsLabel = Utils.findRequiredViewAsType(source, R.id.careerWinsLabel, "field 'careerWinsLabel'", TextView.class);
    target.careerSaves = Utils.findRequiredViewAsType(source, R.id.careerSaves, "field 'careerSaves'", TextView.class);
    target.seasonStrikeouts = Utils.findRequiredViewAsType(source, R.id.seasonStrikeouts, "field 'seasonStrikeouts'", TextView.class);
    target.careerStrikeouts = Utils.findRequiredViewAsType(source, R.id.careerStrikeouts, "field 'careerStrikeouts'", TextView.class);
    target.seasonWalks = Utils.findRequiredViewAsType(source, R.id.seasonWalks, "field 'seasonWalks'", TextView.class);
    target.careerWalks = Utils.findRequiredViewAsType(source, R.id.careerWalks, "field 'careerWalks'", TextView.class);
    target.seasonWhip = Utils.findRequiredViewAsType(source, R.id.seasonWhip, "field 'seasonWhip'", TextView.class);
    target.careerWhip = Utils.findRequiredViewAsType(source, R.id.careerWhip, "field 'careerWhip'", TextView.class);
    // seasonEra is the only view bound to two handlers, a click and a long click.
    view = Utils.findRequiredView(source, R.id.seasonEra, "field 'seasonEra' and method 'onSeasonEraClick' and method 'onSeasonEraLongClick'");
    target.seasonEra = Utils.castView(view, R.id.seasonEra, "field 'seasonEra'", TextView.class);
    seasonEraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSeasonEraClick();
      }
    });
    // This listener is not debounced; when onSeasonEraLongClick returns true the long press is
    // consumed, so Android performs no click after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onSeasonEraLongClick();
      }
    });
    target.seasonK9 = Utils.findRequiredViewAsType(source, R.id.seasonK9, "field 'seasonK9'", TextView.class);
    target.careerK9 = Utils.findRequiredViewAsType(source, R.id.careerK9, "field 'careerK9'", TextView.class);
    target.seasonBb9 = Utils.findRequiredViewAsType(source, R.id.seasonBb9, "field 'seasonBb9'", TextView.class);
    target.seasonWar = Utils.findRequiredViewAsType(source, R.id.seasonWar, "field 'seasonWar'", TextView.class);
    target.bonusHitsLabel = Utils.findRequiredViewAsType(source, R.id.bonusHitsLabel, "field 'bonusHitsLabel'", TextView.class);
    target.careerBb9 = Utils.findRequiredViewAsType(source, R.id.careerBb9, "field 'careerBb9'", TextView.class);
    target.careerEra = Utils.findRequiredViewAsType(source, R.id.careerEra, "field 'careerEra'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seasonHits, "field 'seasonHits' and method 'onSeasonHitsClick'");
    target.seasonHits = Utils.castView(view, R.id.seasonHits, "field 'seasonHits'", TextView.class);
    seasonHitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSeasonHitsClick();
      }
    });
    target.careerHits = Utils.findRequiredViewAsType(source, R.id.careerHits, "field 'careerHits'", TextView.class);
    target.careerIp = Utils.findRequiredViewAsType(source, R.id.careerIp, "field 'careerIp'", TextView.class);
    target.seasonIp = Utils.findRequiredViewAsType(source, R.id.seasonIp, "field 'seasonIp'", TextView.class);
    // Kept as a plain View, so no type is checked.
    target.careerStatsLayout = Utils.findRequiredView(source, R.id.careerStatsLayout, "field 'careerStatsLayout'");
    target.playerTitlesLayout = Utils.findRequiredViewAsType(source, R.id.playerTitlesLayout, "field 'playerTitlesLayout'", ViewGroup.class);
    target.awardsTitle = Utils.findRequiredView(source, R.id.awardsTitle, "field 'awardsTitle'");
    target.seasonStatsTitle = Utils.findRequiredView(source, R.id.seasonStatsTitle, "field 'seasonStatsTitle'");
    target.seasonStatsValues = Utils.findRequiredView(source, R.id.seasonStatsValues, "field 'seasonStatsValues'");
    target.seasonStatsLabels = Utils.findRequiredView(source, R.id.seasonStatsLabels, "field 'seasonStatsLabels'");
    target.seasonStatsSeparator = Utils.findRequiredView(source, R.id.seasonStatsSeparator, "field 'seasonStatsSeparator'");
    // Both charts are PitcherPieChart views, found under different ids.
    target.pitcherPieChart = Utils.findRequiredViewAsType(source, R.id.pitcherPieChart, "field 'pitcherPieChart'", PitcherPieChart.class);
    target.leaguePieChart = Utils.findRequiredViewAsType(source, R.id.leaguePieChart, "field 'leaguePieChart'", PitcherPieChart.class);
    // Only a click is bound here; the target stores no field for this view.
    view = Utils.findRequiredView(source, R.id.rankingsButton, "method 'onRankingsClick'");
    rankingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRankingsClick();
      }
    });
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
    PlayerPitcherDetailsView target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Every field bound in the constructor is nulled, so the target no longer points at the views.
    target.statsCard = null;
    target.playerCard = null;
    target.playerDetailsHeader = null;
    target.careerWins = null;
    target.seasonWins = null;
    target.seasonWinsLabel = null;
    target.seasonSaves = null;
    target.seasonSavesLabel = null;
    target.careerSavesLabel = null;
    target.careerWinsLabel = null;
    target.careerSaves = null;
    target.seasonStrikeouts = null;
    target.careerStrikeouts = null;
    target.seasonWalks = null;
    target.careerWalks = null;
    target.seasonWhip = null;
    target.careerWhip = null;
    target.seasonEra = null;
    target.seasonK9 = null;
    target.careerK9 = null;
    target.seasonBb9 = null;
    target.seasonWar = null;
    target.bonusHitsLabel = null;
    target.careerBb9 = null;
    target.careerEra = null;
    target.seasonHits = null;
    target.careerHits = null;
    target.careerIp = null;
    target.seasonIp = null;
    target.careerStatsLayout = null;
    target.playerTitlesLayout = null;
    target.awardsTitle = null;
    target.seasonStatsTitle = null;
    target.seasonStatsValues = null;
    target.seasonStatsLabels = null;
    target.seasonStatsSeparator = null;
    target.pitcherPieChart = null;
    target.leaguePieChart = null;

    // Each listener captures target, so removing it drops the views' path back to the target.
    seasonWinsView.setOnClickListener(null);
    seasonWinsView = null;
    seasonHitsView.setOnClickListener(null);
    seasonHitsView = null;
    seasonEraView.setOnClickListener(null);
    // The long-click listener must be cleared too, or seasonEra would still call into the target.
    seasonEraView.setOnLongClickListener(null);
    seasonEraView = null;
    careerWinsView.setOnClickListener(null);
    careerWinsView = null;
    rankingsButtonView.setOnClickListener(null);
    rankingsButtonView = null;
    helpActionView.setOnClickListener(null);
    helpActionView = null;
  }
}
