/*
 * Wires fourteen views of the team screen to handler methods on a TeamFragment. Each view gets a
 * debouncing click listener, and the two next-game team layouts and the inbox cell also get a
 * long-click listener. The constructor stores every view it binds so that unbind() can later
 * remove those same listeners. unbind() must be called once, after construction, and drops the
 * fragment reference before it clears the views.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class TeamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the bindings as released.
   */
  private TeamFragment target;

  /**
   * The stored views exist only for teardown in unbind(); the fragment never reads them.
   */
  private View viewLineupButton;

  private View viewOffseasonRosterButton;

  private View viewNextGameHomeTeamLayout;

  private View viewNextGameAwayTeamLayout;

  private View viewPlayButton;

  private View viewIapCell;

  private View viewSeeLeagueNewsButton;

  private View viewInboxCard;

  private View viewInboxCell;

  private View viewAdvancedOffseasonButton;

  private View viewStartSeasonButton;

  private View viewOffseasonFreeAgentsButton;

  private View viewChallengesCell;

  private View viewChallengesCard;

  /**
   * All fourteen lookups are required. The first missing id aborts construction with an exception
   * that names the handler taken from the description string.
   */
  @UiThread
  public TeamFragment_ViewBinding(final TeamFragment target, View source) {
    this.target = target;

    View view;
    // The handler names in these strings and calls must match the fragment's method names exactly,
    // or the code no longer compiles.
    view = Utils.findRequiredView(source, R.id.lineupButton, "method 'onLineupClick'");
    viewLineupButton = view;
    // Debouncing means a rapid second tap, on this or any other debounced view, is ignored until
    // the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offseasonRosterButton, "method 'onOffseasonLineupClick'");
    viewOffseasonRosterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffseasonLineupClick();
      }
    });
    // One view serves two handlers, so the error description names both methods.
    view = Utils.findRequiredView(source, R.id.nextGameHomeTeamLayout, "method 'onNextGameHomeTeamClick' and method 'onNextGameHomeTeamLongClick'");
    viewNextGameHomeTeamLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextGameHomeTeamClick();
      }
    });
    // Long clicks are not debounced; they go straight to the fragment.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The fragment's boolean is returned to Android. True consumes the long press, so
        // releasing the finger does not also trigger the click handler; false lets that click
        // follow.
        return target.onNextGameHomeTeamLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextGameAwayTeamLayout, "method 'onNextGameAwayTeamClick' and method 'onNextGameAwayTeamLongClick'");
    viewNextGameAwayTeamLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextGameAwayTeamClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onNextGameAwayTeamLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.playButton, "method 'onPlayClick'");
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iapCell, "method 'onIapCellClick'");
    viewIapCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIapCellClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeLeagueNewsButton, "method 'seeLeagueNewsClick'");
    viewSeeLeagueNewsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeLeagueNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.inboxCard, "method 'onInboxCardClick'");
    viewInboxCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInboxCardClick();
      }
    });
    // Like the next-game layouts, the inbox cell takes both a debounced tap and an undebounced
    // long press.
    view = Utils.findRequiredView(source, R.id.inboxCell, "method 'onInboxCellClick' and method 'onInboxCellLongClick'");
    viewInboxCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInboxCellClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onInboxCellLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.advancedOffseasonButton, "method 'onAdvanceOffseasonClick'");
    viewAdvancedOffseasonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvanceOffseasonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startSeasonButton, "method 'onOffseasonStartSeasonClick'");
    viewStartSeasonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffseasonStartSeasonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offseasonFreeAgentsButton, "method 'onOffseasonFreeAgentsClick'");
    viewOffseasonFreeAgentsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffseasonFreeAgentsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.challengesCell, "method 'onChallengesCellClick'");
    viewChallengesCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChallengesCellClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.challengesCard, "method 'onChallengesCardClick'");
    viewChallengesCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChallengesCardClick();
      }
    });
  }

  /**
   * Throws on a second call and otherwise releases the fragment before touching the views.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLineupButton.setOnClickListener(null);
    viewLineupButton = null;
    viewOffseasonRosterButton.setOnClickListener(null);
    viewOffseasonRosterButton = null;
    // Views that received a long-click listener must also have it removed, or the fragment would
    // stay reachable through that listener.
    viewNextGameHomeTeamLayout.setOnClickListener(null);
    viewNextGameHomeTeamLayout.setOnLongClickListener(null);
    viewNextGameHomeTeamLayout = null;
    viewNextGameAwayTeamLayout.setOnClickListener(null);
    viewNextGameAwayTeamLayout.setOnLongClickListener(null);
    viewNextGameAwayTeamLayout = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewIapCell.setOnClickListener(null);
    viewIapCell = null;
    viewSeeLeagueNewsButton.setOnClickListener(null);
    viewSeeLeagueNewsButton = null;
    viewInboxCard.setOnClickListener(null);
    viewInboxCard = null;
    viewInboxCell.setOnClickListener(null);
    viewInboxCell.setOnLongClickListener(null);
    viewInboxCell = null;
    viewAdvancedOffseasonButton.setOnClickListener(null);
    viewAdvancedOffseasonButton = null;
    viewStartSeasonButton.setOnClickListener(null);
    viewStartSeasonButton = null;
    viewOffseasonFreeAgentsButton.setOnClickListener(null);
    viewOffseasonFreeAgentsButton = null;
    viewChallengesCell.setOnClickListener(null);
    viewChallengesCell = null;
    viewChallengesCard.setOnClickListener(null);
    viewChallengesCard = null;
  }
}
