/*
 * Links the multiplayer dashboard layout to MpDashboardFragment. Five views (play, save lineup,
 * unranked play, gamer tag and rankings) each call one fragment handler when tapped. The
 * constructor finds each view, stores it and sets a debouncing click listener. Unbind reverses
 * that by detaching every listener before releasing the view, so no later tap reaches the
 * fragment.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class MpDashboardFragment_ViewBinding implements Unbinder {

    private MpDashboardFragment target;

    private View gamerTagView;

    private View saveLineupButton;

    private View rankingsButton;

    private View playButton;

    private View playUnrankedButton;

    @UiThread
    public MpDashboardFragment_ViewBinding(final MpDashboardFragment target, View source) {
        this.target = target;

        // Lookups run in this order, so a layout missing playButton fails before the other views
        // are checked.
        View play = Utils.findRequiredView(source, R.id.playButton, "method 'onPlayClick'");
        playButton = play;
        // The listener calls the final target parameter captured here, not the field. Clearing the
        // field alone would not stop taps; removing the listener in unbind does.
        play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayClick();
            }
        });

        View saveButton = Utils.findRequiredView(source, R.id.saveLineupButton, "method 'onSaveLineupClick'");
        saveLineupButton = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveLineupClick();
            }
        });

        View playUnranked = Utils.findRequiredView(source, R.id.playUnrankedButton, "method 'onPlayUnrankedGameClick'");
        playUnrankedButton = playUnranked;
        playUnranked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayUnrankedGameClick();
            }
        });

        View gamerTag = Utils.findRequiredView(source, R.id.gamerTag, "method 'onGamerTagClick'");
        gamerTagView = gamerTag;
        gamerTag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGamerTagClick();
            }
        });

        View rankings = Utils.findRequiredView(source, R.id.rankingsButton, "method 'onRankingsClick'");
        rankingsButton = rankings;
        rankings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRankingsClick();
            }
        });

    }

    @Override
    public void unbind() {
        // A repeated unbind throws here before touching any view.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, but the view fields are still set, so the listener removal
        // below can still reach them.
        this.target = null;
        // Each listener must be removed before its field is nulled. Swapping the two lines would
        // call setOnClickListener on null and throw NullPointerException.
        playButton.setOnClickListener(null);
        this.playButton = null;
        saveLineupButton.setOnClickListener(null);
        this.saveLineupButton = null;
        playUnrankedButton.setOnClickListener(null);
        this.playUnrankedButton = null;
        gamerTagView.setOnClickListener(null);
        this.gamerTagView = null;
        rankingsButton.setOnClickListener(null);
        this.rankingsButton = null;
    }

}
