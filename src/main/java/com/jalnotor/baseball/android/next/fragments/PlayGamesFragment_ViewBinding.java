/*
 * Binds PlayGamesFragment to its layout in two ways. The loadingText TextView is written into the
 * fragment's own field. Six buttons (enable, achievements, leaderboards, streaming, load game,
 * save game) are kept here, and each calls one fragment handler on tap. Unbind clears the fragment
 * field, detaches every button listener, drops the button references, and may run once.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class PlayGamesFragment_ViewBinding implements Unbinder {

    private PlayGamesFragment target;

    private View enablePlayGamesButton;

    private View achievementsButton;

    private View leaderboardsButton;

    private View streamingButton;

    private View loadGameButton;

    private View saveGameButton;

    @UiThread
    public PlayGamesFragment_ViewBinding(final PlayGamesFragment target, View source) {
        this.target = target;

        // This value is assigned straight into the fragment, so the fragment's loadingText field
        // must accept a TextView. The lookup throws if the id is missing or points to another view
        // class.
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'loadingText'", TextView.class);
        View enablePlay = Utils.findRequiredView(source, R.id.enablePlayGamesButton, "method 'onEnablePlayGamesClick'");
        enablePlayGamesButton = enablePlay;
        // Each handler is reached through the captured final target parameter, so the link lasts
        // until unbind removes the listener.
        enablePlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEnablePlayGamesClick();
            }
        });

        View achievements = Utils.findRequiredView(source, R.id.achievementsButton, "method 'onAchievementsClick'");
        achievementsButton = achievements;
        achievements.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAchievementsClick();
            }
        });

        View leaderboards = Utils.findRequiredView(source, R.id.leaderboardsButton, "method 'onLeaderboardsClick'");
        leaderboardsButton = leaderboards;
        leaderboards.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLeaderboardsClick();
            }
        });

        View streaming = Utils.findRequiredView(source, R.id.streamingButton, "method 'onStreamingClick'");
        streamingButton = streaming;
        streaming.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStreamingClick();
            }
        });

        // Any failed lookup throws from the constructor, so no binding object exists for a layout
        // that lacks one of these ids.
        View loadGame = Utils.findRequiredView(source, R.id.loadGameButton, "method 'onLoadGameClick'");
        loadGameButton = loadGame;
        loadGame.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoadGameClick();
            }
        });

        View saveGame = Utils.findRequiredView(source, R.id.saveGameButton, "method 'onSaveGameClick'");
        saveGameButton = saveGame;
        saveGame.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveGameClick();
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable after this.target is nulled, so loadingText
        // can still be cleared.
        PlayGamesFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.loadingText = null;
        // Each listener is detached before its field is nulled, the only order that avoids a
        // NullPointerException; after this no button calls into the fragment.
        this.enablePlayGamesButton.setOnClickListener(null);
        this.enablePlayGamesButton = null;
        this.achievementsButton.setOnClickListener(null);
        this.achievementsButton = null;
        this.leaderboardsButton.setOnClickListener(null);
        this.leaderboardsButton = null;
        this.streamingButton.setOnClickListener(null);
        this.streamingButton = null;
        this.loadGameButton.setOnClickListener(null);
        this.loadGameButton = null;
        this.saveGameButton.setOnClickListener(null);
        this.saveGameButton = null;
    }

}
