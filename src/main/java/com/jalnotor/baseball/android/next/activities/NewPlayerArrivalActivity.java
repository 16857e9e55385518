/*
 * Shows a short full-screen announcement of a player on the current team, then closes itself.
 * onCreate reads a player id from the intent and looks the player up on the team that
 * DataContainer names. It fills the level icon, logo and name, then staggers fade-in animations. A
 * Timer finishes the activity after 3.5 seconds, and onDestroy cancels that timer.
 */
package com.jalnotor.baseball.android.next.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.baseball.android.next.format.PlayerDescriptions;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;

import java.util.Timer;
import java.util.TimerTask;

public class NewPlayerArrivalActivity
        extends BaseActivity {

    @BindView(R.id.opaqueBackground)
    View opaqueBackground;
    @BindView(R.id.celebrationLeft)
    View celebrationLeft;
    @BindView(R.id.celebrationRight)
    View celebrationRight;
    @BindView(R.id.playerLevelIcon)
    ImageView playerLevelIcon;
    @BindView(R.id.teamLogo)
    ImageView teamLogo;
    @BindView(R.id.playerName)
    TextView playerName;
    /**
     * Only created once onCreate gets past the missing-extra check, so onDestroy has to allow for
     * null.
     */
    private Timer dismissTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_player_arrival;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setTranslucentStatusBar();
        super.onCreate(savedInstanceState);

        // Without the extra there is no player to show, so the activity closes at once and skips
        // all view setup.
        if (!getIntent().hasExtra("INTENT_PLAYER_ID")) {
            finish();
            return;
        }

        final String playerId = getIntent().getStringExtra("INTENT_PLAYER_ID");

        SportsTeam team = DataContainer.INSTANCE.getSeason().getTeamById(DataContainer.INSTANCE.getPlayerTeamId());
        opaqueBackground.setBackgroundColor(team.getColorAsInt());

        final SportsPlayer player = team.getPlayerById(playerId);
        // The icon is chosen from whether the player is a BaseballBatter and from the player's
        // level.
        playerLevelIcon.setImageResource(PlayerDescriptions.getPlayerIcon(player instanceof BaseballBatter, player.getPlayerLevel()));

        // getLogo is used as an index into the array of logo resources.
        teamLogo.setImageResource(DataContainer.INSTANCE.getListTeamLogos()[team.getLogo()]);
        playerName.setText(player.getName());

        getSupportActionBar().hide();
        setStatusBarColor2(Color.TRANSPARENT);

        // Start state for the entrance: every animated view is invisible, and the icon sits 50
        // pixels above its final spot.
        celebrationLeft.setAlpha(0);
        celebrationRight.setAlpha(0);
        playerLevelIcon.setAlpha(0);
        playerLevelIcon.setTranslationY(-50);
        teamLogo.setAlpha(0);

        // With the platform medium duration d, the logo fades in at once, the icon drops in with
        // an overshoot from d to 2d, and both celebration views fade in from 2d to 3d.
        int animationSpeed = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        teamLogo.animate().alpha(1);
        playerLevelIcon.animate().translationY(0).alpha(1).setInterpolator(new OvershootInterpolator()).setStartDelay(animationSpeed).setDuration(animationSpeed);
        celebrationLeft.animate().alpha(1).setInterpolator(new AccelerateInterpolator()).setDuration(animationSpeed).setStartDelay(animationSpeed * 2);
        celebrationRight.animate().alpha(1).setInterpolator(new AccelerateInterpolator()).setDuration(animationSpeed).setStartDelay(animationSpeed * 2);

        dismissTimer = new Timer();
        // Runs on the timer's own thread. The isDestroyed check skips finish if the activity was
        // already torn down before 3500 ms passed.
        dismissTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isDestroyed())
                    finish();
            }
        }, 3500L);
    }

    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate returned early. cancel drops the pending dismissal so it cannot fire
        // after destruction.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer.purge();
        }
    }
}
