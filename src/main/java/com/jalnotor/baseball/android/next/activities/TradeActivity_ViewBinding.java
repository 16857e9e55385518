/*
 * Hooks five views of a TradeActivity layout to the activity's trade handlers: adding a player for
 * either side, undoing, validating the trade and tapping the second team's logo. It injects no
 * fields and keeps each view only so unbind can take its listener off again. The constructor needs
 * all five ids to exist, and unbind can run only once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class TradeActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first by unbind, and a null value makes any later unbind throw.
     */
    private TradeActivity target;

    private View secondTeamAddPlayerButton;
    private View coachTeamAddPlayerButton;
    private View undoButton;
    private View validateTradeButton;
    private View secondTeamLogo;

    @UiThread
    public TradeActivity_ViewBinding(final TradeActivity target, View source) {
        this.target = target;

        // One local is reused for all five lookups, and each view is saved to its field before the
        // next lookup overwrites the local.
        View view;
        view = Utils.findRequiredView(source, R.id.secondTeamAddPlayerButton, "method 'onSecondTeamAddPlayerClick'");
        secondTeamAddPlayerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondTeamAddPlayerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.coachTeamAddPlayerButton, "method 'onCoachTeamAddPlayerClick'");
        coachTeamAddPlayerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoachTeamAddPlayerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.undoButton, "method 'onUndoClick'");
        undoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUndoClick();
            }
        });
        // The validateTradeButton id routes to the activity's onValidateClick.
        view = Utils.findRequiredView(source, R.id.validateTradeButton, "method 'onValidateClick'");
        validateTradeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onValidateClick();
            }
        });
        // The logo is clickable as well and calls onSecondTeamLogoClick.
        view = Utils.findRequiredView(source, R.id.secondTeamLogo, "method 'onSecondTeamLogoClick'");
        secondTeamLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondTeamLogoClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching each listener releases the activity reference the anonymous listener captured;
        // then the view reference is dropped.
        secondTeamAddPlayerButton.setOnClickListener(null);
        secondTeamAddPlayerButton = null;
        coachTeamAddPlayerButton.setOnClickListener(null);
        coachTeamAddPlayerButton = null;
        undoButton.setOnClickListener(null);
        undoButton = null;
        validateTradeButton.setOnClickListener(null);
        validateTradeButton = null;
        secondTeamLogo.setOnClickListener(null);
        secondTeamLogo = null;

    }
}
