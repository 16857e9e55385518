/*
 * Shows a game header: both teams' names, scores and logos, the inning number with top and bottom
 * markers, and a background chosen from the home team's city. Construction inflates the layout,
 * binds the child views and starts an entrance animation on both score labels. showGame then fills
 * in the teams and resets the inning display, and setInning later updates the inning and which
 * marker is emphasised. Score changes after the first are animated inside updateTeamScore.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.util.TeamLogoBinder;
import com.jalnotor.baseball.eighteen.R;

import java.util.Locale;

public class GameHeaderView extends FrameLayout {
    @BindView(R.id.headerBackground)
    ImageView headerBackground;
    @BindView(R.id.homeTeamLabel)
    TextView homeTeamLabel;
    @BindView(R.id.awayTeamLabel)
    TextView awayTeamLabel;

    @BindView(R.id.homeTeamScore)
    TextView homeTeamScore;
    @BindView(R.id.awayTeamScore)
    TextView awayTeamScore;

    @BindView(R.id.homeTeamLogo)
    ImageView homeTeamLogo;
    @BindView(R.id.awayTeamLogo)
    ImageView awayTeamLogo;

    @BindView(R.id.inningLabel)
    TextView inningLabel;

    @BindView(R.id.topInningSign)
    View topInningSign;
    @BindView(R.id.bottomInningSign)
    View bottomInningSign;

    public GameHeaderView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public GameHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the parent attaches the layout as children of this FrameLayout. Binding
        // must happen before the score animations below, which use the bound score labels.
        View root = View.inflate(getContext(), R.layout.view_game_header, this);
        ButterKnife.bind(this, root);

        animateScoreIn(homeTeamScore);
        animateScoreIn(awayTeamScore);
    }

    /**
     * Show a given game
     *
     * @param homeTeam  The home team
     * @param awayTeam  The away team
     * @param homeScore score of the home team
     * @param awayScore score of the away team
     */
    public void showGame(BaseballTeam homeTeam, BaseballTeam awayTeam, int homeScore, int awayScore) {
        updateTeamScore(homeTeam, homeScore, homeTeamLabel, homeTeamScore, homeTeamLogo);
        updateTeamScore(awayTeam, awayScore, awayTeamLabel, awayTeamScore, awayTeamLogo);

        // The "-" and the hidden signs show that no inning is in progress until setInning is
        // called.
        inningLabel.setText("-");

        topInningSign.setVisibility(GONE);
        bottomInningSign.setVisibility(GONE);

        // The background depends only on the home team's city.
        headerBackground.setImageResource(TeamLogoBinder.Companion.getCityDrawableResId(getContext(), homeTeam.getCity()));
    }

    /**
     * Set the current inning (the top / bottom sign will update)
     *
     * @param inning        The inning in progress
     * @param isHomeBatting true to highlight the top sign, false to highlight the bottom sign
     */
    public void setInning(int inning, boolean isHomeBatting) {
        inningLabel.setText(String.format(Locale.US, "%d", inning));


        // Both signs are shown again after showGame hid them. Emphasis comes only from alpha, so
        // the inactive sign stays visible at 0.4.
        topInningSign.setVisibility(VISIBLE);
        bottomInningSign.setVisibility(VISIBLE);

        if (isHomeBatting) {
            topInningSign.animate().alpha(1f);
            bottomInningSign.animate().alpha(0.4f);
        } else {
            topInningSign.animate().alpha(0.4f);
            bottomInningSign.animate().alpha(1f);
        }
    }

    private void updateTeamScore(BaseballTeam team, int score,
                                 TextView teamNameLabel, TextView teamScore,
                                 ImageView logo) {
        teamNameLabel.setText(team.getTeamCompleteName());

        String scoreString = String.format(Locale.US, "%d", score);

        // Compares the rendered text, not numbers, so an unchanged score is not animated. For
        // example, a label showing "3" with score 4 gives "4" and animates, while score 3 does
        // not.
        boolean newScore = !teamScore.getText().toString().equals(scoreString);

        // If it is a new score prepare an alpha&move transition
        if (newScore && teamScore.getText().length() > 0) {
            // The length check skips the first fill, when the label is still empty, because
            // animateScoreIn already handles that entrance.
            teamScore.setAlpha(0);
            teamScore.setTranslationY(-32f);
            teamScore.animate().setDuration(400).setInterpolator(new OvershootInterpolator()).alpha(1).translationY(0);
        }

        // Apply the new score
        teamScore.setText(scoreString);

        // Logo
        logo.setImageResource(DataContainer.INSTANCE.getListTeamLogos()[team.getLogo()]);
        // team.getLogo() must be a valid index into the logo array, or the lookup above throws
        // ArrayIndexOutOfBoundsException.
        TeamLogoBinder.Companion.styleTeamLogo(logo, team);
    }

    private void animateScoreIn(View scoreView) {
        // The label starts 64 pixels up and transparent. After a 200 ms delay it slides down and
        // fades in over 300 ms, slowing as it arrives.
        scoreView.setTranslationY(-64f);
        scoreView.setAlpha(0);

        scoreView.animate().alpha(1).translationY(0).setDuration(300).setStartDelay(200)
                .setInterpolator(new DecelerateInterpolator());
    }
}
