/*
 * Binds a GameProgressView's player, field and outs views and wires its two buttons to the view's
 * handlers. changePitcherButton is stored both on the target and in this binding, and
 * skipGameButton only here. This lets unbind still reach both buttons to remove their listeners
 * after the target's fields are cleared. Unbinding a second time throws.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class GameProgressView_ViewBinding implements Unbinder {
    private GameProgressView target;
    /**
     * The binding's own button references, used only to detach listeners in unbind.
     */
    private View changePitcherButton;
    private View skipGameButton;
    @UiThread
    public GameProgressView_ViewBinding(final GameProgressView target, View source) {
        this.target = target;
        target.homePlayerIcon = Utils.findRequiredViewAsType(source, R.id.homePlayerIcon, "field 'homePlayerIcon'", ImageView.class);
        target.homeTeamPlayerName = Utils.findRequiredViewAsType(source, R.id.homeTeamPlayerName, "field 'homeTeamPlayerName'", TextView.class);
        target.homeTeamPlayerStats = Utils.findRequiredViewAsType(source, R.id.homeTeamPlayerStats, "field 'homeTeamPlayerStats'", TextView.class);
        target.awayPlayerIcon = Utils.findRequiredViewAsType(source, R.id.awayPlayerIcon, "field 'awayPlayerIcon'", ImageView.class);
        target.awayTeamPlayerStats = Utils.findRequiredViewAsType(source, R.id.awayTeamPlayerStats, "field 'awayTeamPlayerStats'", TextView.class);
        target.awayTeamPlayerName = Utils.findRequiredViewAsType(source, R.id.awayTeamPlayerName, "field 'awayTeamPlayerName'", TextView.class);
        target.fieldImage = Utils.findRequiredViewAsType(source, R.id.fieldImage, "field 'fieldImage'", ImageView.class);
        target.outsLabel = Utils.findRequiredViewAsType(source, R.id.outsLabel, "field 'outsLabel'", TextView.class);

        // The chained assignment stores the same view in the target and in the binding. The
        // description names the field and both methods, so a missing id reports every use of it.
        this.changePitcherButton = target.changePitcherButton = Utils.findRequiredView(source, R.id.changePitcherButton, "field 'changePitcherButton', method 'onChangePitcherClick', and method 'onChangePitcherLongClick'");
        // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread post, so a fast double tap calls onChangePitcherClick once.
        this.changePitcherButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangePitcherClick();
            }
        });
        this.changePitcherButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning the handler's result lets the view decide whether the long press is
                // consumed. When it returns true, no click follows the long press.
                return target.onChangePitcherLongClick();
            }
        });

        // This button gets no field on the target; only its click handler is wired.
        this.skipGameButton = Utils.findRequiredView(source, R.id.skipGameButton, "method 'onSkipGameClick'");
        this.skipGameButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkipGameClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        GameProgressView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.homePlayerIcon = null;
            target.homeTeamPlayerName = null;
            target.homeTeamPlayerStats = null;
            target.awayPlayerIcon = null;
            target.awayTeamPlayerStats = null;
            target.awayTeamPlayerName = null;
            target.fieldImage = null;
            target.outsLabel = null;
            target.changePitcherButton = null;

            // Listeners are removed through the binding's references, because
            // target.changePitcherButton was nulled above and skipGameButton never had a target
            // field.
            this.changePitcherButton.setOnClickListener(null);
            this.changePitcherButton.setOnLongClickListener(null);
            this.changePitcherButton = null;
            this.skipGameButton.setOnClickListener(null);
            this.skipGameButton = null;
        }
    }
}
