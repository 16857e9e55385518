/*
 * Connects three buttons of the end-of-season layout to EndSeasonFragment handlers: edit lineup,
 * keep team and new team. The constructor looks up each view by id from the given root and keeps
 * it in a field. Unbind clears the fragment and view references and may run only once.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class EndSeasonFragment_ViewBinding implements Unbinder {

    private EndSeasonFragment target;

    private View editLineupButton;

    private View endSeasonKeepTeamButton;

    private View endSeasonNewTeamButton;

    @UiThread
    public EndSeasonFragment_ViewBinding(final EndSeasonFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id, so all three buttons must exist in any
        // layout bound here.
        View lineup = Utils.findRequiredView(source, R.id.editLineupButton, "method 'onEditLineupClick'");
        editLineupButton = lineup;
        // Clicks pass through a debouncing listener, so a fast double tap reaches the handler
        // once.
        lineup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEditLineupClick();
            }
        });

        View keep = Utils.findRequiredView(source, R.id.endSeasonKeepTeamButton, "method 'onEndSeasonKeepTeamClick'");
        endSeasonKeepTeamButton = keep;
        keep.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEndSeasonKeepTeamClick();
            }
        });

        View newTeam = Utils.findRequiredView(source, R.id.endSeasonNewTeamButton, "method 'onEndSeasonNewTeamClick'");
        endSeasonNewTeamButton = newTeam;
        newTeam.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEndSeasonNewTeamClick();
            }
        });

    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws IllegalStateException because target is already
        // null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        this.editLineupButton = null;
        this.endSeasonKeepTeamButton = null;
        this.endSeasonNewTeamButton = null;
    }

}
