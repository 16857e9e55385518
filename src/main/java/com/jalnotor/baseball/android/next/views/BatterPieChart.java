/*
 * Draws a six-slice chart that compares one batter with the leaders in OPS, hits, home runs, runs,
 * RBI and average, and each slice fills by the batter's share of the leader's value. A load method
 * records the team and batter and finds the six leaders on a background pool. Then, on the main
 * thread, updateCharts stores the leaders' values in the best* fields, tints and animates the
 * slices, and calls updateLabels. The leader values and leader references stay in fields, so tap
 * handlers can toast the comparison and long presses can open a leader's details.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalnotor.baseball.android.next.activities.PlayerDetailsActivity;
import com.jalnotor.baseball.android.next.game.TeamStatsKt;
import com.jalnotor.baseball.android.next.models.BaseballSeason;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine;
import com.jalnotor.baseball.android.next.util.ColorUtils;
import com.jalnotor.baseball.android.next.util.Toaster;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class BatterPieChart extends BaseChartView {

    /**
     * ButterKnife.bind in inflateAndBind fills these fields. The six pies are tinted slices drawn
     * over fullCircle, and the labels show the leaders' values and take taps and long presses.
     */
    @BindView(R.id.fullCircle)
    ImageView           fullCircle;
    @BindView(R.id.opsPie)
    ImageView           opsPie;
    @BindView(R.id.hitsPie)
    ImageView           hitsPie;
    @BindView(R.id.hrPie)
    ImageView           hrPie;
    @BindView(R.id.runsPie)
    ImageView           runsPie;
    @BindView(R.id.rbiPie)
    ImageView           rbiPie;
    @BindView(R.id.avgPie)
    ImageView           avgPie;
    @BindView(R.id.teamOpsLabel)
    TextView            teamOpsLabel;
    @BindView(R.id.teamAvgLabel)
    TextView            teamAvgLabel;
    @BindView(R.id.teamHitsLabel)
    TextView            teamHitsLabel;
    @BindView(R.id.teamHrLabel)
    TextView            teamHrLabel;
    @BindView(R.id.teamRunsLabel)
    TextView            teamRunsLabel;
    @BindView(R.id.teamRbiLabel)
    TextView            teamRbiLabel;

    /**
     * Either load method sets these before its background work starts; updateCharts, updateLabels
     * and the tap handlers read them.
     */
    private BaseballTeam   team;
    private BaseballBatter batter;

    /**
     * The values hold -1 until updateCharts copies each leader's value in, so a tap before loading
     * finishes shows -1. The paired batter fields are the leaders found by the load methods, and
     * only the home-run leader may still be null when the charts are drawn.
     */
    private double         bestOps       = -1;
    private BaseballBatter bestOpsBatter;
    private int            bestHits      = -1;
    private BaseballBatter bestHitsBatter;
    private int            bestHomeruns  = -1;
    private BaseballBatter bestHrBatter;
    private int            bestRuns      = -1;
    private BaseballBatter bestRunsBatter;
    private int            bestRbi       = -1;
    private BaseballBatter bestRbiBatter;
    private double         bestAvg       = -1;
    private BaseballBatter bestAvgBatter;

    public BatterPieChart(@NonNull Context context) {
        super(context);
    }

    public BatterPieChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BatterPieChart(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding must come before super.inflateAndBind and before any use of the pie and label
     * fields. sliceAngle is set last, so 60 replaces any value the base step leaves, and six
     * slices of 60 cover a full 360.
     */
    @Override
    protected void inflateAndBind() {
        View view = View.inflate(getContext(), R.layout.view_batter_chart, this);
        ButterKnife.bind(this, view);
        super.inflateAndBind();
        sliceAngle = 60;
    }

    /**
     * Expects all leader fields to be set, with every leader except the home-run one non-null, as
     * the load callbacks check before calling it.
     */
    private void updateCharts() {
        bestOps = bestOpsBatter.getSeasonOps();
        bestHits = (int) bestHitsBatter.getSeasonHits();
        // A missing home-run leader is read as 0 home runs.
        bestHomeruns = bestHrBatter != null ? (int) bestHrBatter.getSeasonHomeruns() : 0;
        bestRuns = (int) bestRunsBatter.getSeasonRuns();
        bestRbi = (int) bestRbiBatter.getSeasonRbi();
        bestAvg = bestAvgBatter.getSeasonAverage();

        // Both drawables are tinted with the team color, and one pie drawable instance is shared
        // by all six slice views.
        Drawable circleDrawable = ColorUtils.getTintedDrawable(getContext(), R.drawable.full_circle, team.getColorAsInt());
        fullCircle.setImageDrawable(circleDrawable);

        Drawable pieDrawable = ColorUtils.getTintedDrawable(getContext(), R.drawable.chart_pie, team.getColorAsInt());
        opsPie.setImageDrawable(pieDrawable);
        hitsPie.setImageDrawable(pieDrawable);
        hrPie.setImageDrawable(pieDrawable);
        runsPie.setImageDrawable(pieDrawable);
        rbiPie.setImageDrawable(pieDrawable);
        avgPie.setImageDrawable(pieDrawable);

        // Share of the team's best value reached by this batter, for each stat
        double pieOps = (batter.getSeasonOps() * 100.0 / bestOps) / 100.0;
        // Multiplying and dividing by 100 cancels, so each share is value / best. For example, 50
        // hits against a best of 200 gives 0.25, and the leader himself gets 1.0.
        double pieHits = (batter.getSeasonHits() * 100.0 / bestHits) / 100.0;
        double pieHr = (batter.getSeasonHomeruns() * 100.0 / bestHomeruns) / 100.0;
        double pieRuns = (batter.getSeasonRuns() * 100.0 / bestRuns) / 100.0;
        double pieRbi = (batter.getSeasonRbi() * 100.0 / bestRbi) / 100.0;
        double pieAvg = (batter.getSeasonAverage() * 100.0 / bestAvg) / 100.0;

        // The second argument steps by the sliceAngle of 60, from 0 to 300, so the slices sit side
        // by side around the circle. The third argument rises by 200 per slice, from 0 for OPS to
        // 1000 for average.
        animatePie(opsPie, 0, 0, pieOps);
        animatePie(hitsPie, 60, 200, pieHits);
        animatePie(hrPie, 120, 400, pieHr);
        animatePie(runsPie, 180, 600, pieRuns);
        animatePie(rbiPie, 240, 800, pieRbi);
        animatePie(avgPie, 300, 1000, pieAvg);

        updateLabels();
    }

    /**
     * Writes each leader's value under its stat name on two lines. It bolds the label for every
     * stat where this batter equals the leader's value, so a tie is bolded too.
     */
    private void updateLabels() {

        // Locale.US keeps a dot as the decimal separator, and %.3f rounds to three places, so an
        // OPS of 0.8567 shows as 0.857.
        teamOpsLabel.setText(String.format(Locale.US, "%s\n%s", getContext().getString(R.string.ops), String.format(Locale.US, "%.3f", bestOps)));
        teamAvgLabel.setText(String.format(Locale.US, "%s\n%s", getContext().getString(R.string.avg), String.format(Locale.US, "%.3f", bestAvg)));
        // The counts are already whole numbers; the rounded longs are reused below to test whether
        // the batter matches the leader.
        long hits = Math.round(bestHits);
        teamHitsLabel.setText(String.format(Locale.US, "%s\n%s", getContext().getString(R.string.hits), Long.toString(hits)));
        long hr = Math.round(bestHomeruns);
        teamHrLabel.setText(String.format(Locale.US, "%s\n%s", getContext().getString(R.string.hr), Long.toString(hr)));
        long runs = Math.round(bestRuns);
        teamRunsLabel.setText(String.format(Locale.US, "%s\n%s", getContext().getString(R.string.runs), Long.toString(runs)));
        long rbi = Math.round(bestRbi);
        teamRbiLabel.setText(String.format(Locale.US, "%s\n%s", getContext().getString(R.string.rbi), Long.toString(rbi)));

        List<TextView> boldLabel = new ArrayList<>();

        // OPS and average are compared as doubles with exact equality. They match when this batter
        // is the leader or has the very same computed value.
        if (batter.getSeasonOps() == bestOps) boldLabel.add(teamOpsLabel);
        if (batter.getSeasonAverage() == bestAvg) boldLabel.add(teamAvgLabel);
        if (batter.getSeasonHits() == hits) boldLabel.add(teamHitsLabel);
        if (batter.getSeasonHomeruns() == hr) boldLabel.add(teamHrLabel);
        if (batter.getSeasonRuns() == runs) boldLabel.add(teamRunsLabel);
        if (batter.getSeasonRbi() == rbi) boldLabel.add(teamRbiLabel);

        for (TextView label : boldLabel) {
            label.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * Finds team-level leaders. It can be called from the main thread because the TeamStatsKt
     * lookups run on AsyncTask.THREAD_POOL_EXECUTOR. The leader fields are written there and read
     * only after the task completes, in the continuation on the main thread.
     */
    public void loadBatters(BaseballTeam team, BaseballBatter batter) {
        this.team = team;
        this.batter = batter;
        // continueWith runs updateCharts once the lookup succeeds with the leaders it needs.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                bestOpsBatter = TeamStatsKt.bestOpsBatter(team);
                bestHitsBatter = TeamStatsKt.bestHitsBatter(team);
                bestHrBatter = TeamStatsKt.bestHomerunsBatter(team);
                bestRunsBatter = TeamStatsKt.bestRunsBatter(team);
                bestRbiBatter = TeamStatsKt.bestRbiBatter(team);
                bestAvgBatter = TeamStatsKt.bestAverageBatter(team);
                return null;
            }
        }).continueWith(TaskExecutors.MAIN_THREAD, new Continuation<Void, Object>() {
            @Override
            public Object then(@NonNull Task<Void> task) throws Exception {
                // Rethrowing fails the continuation task with the same exception, and the chart is
                // left as it was.
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                // The home-run leader is not checked because updateCharts treats a missing one as
                // 0; any other missing leader skips drawing entirely.
                if (bestOpsBatter == null || bestHitsBatter == null || bestRunsBatter == null || bestRbiBatter == null || bestAvgBatter == null) {
                    return null;
                }
                updateCharts();
                return null;
            }
        });
    }

    /**
     * Follows the same flow as loadBatters, but the leaders come from
     * SeasonStatsEngine.calculateEverything over the whole season. Each leader is taken as the
     * second element of the engine's pair and cast to BaseballBatter.
     */
    public void loadSeasonBatters(BaseballTeam team, BaseballBatter batter, BaseballSeason season) {
        this.team = team;
        this.batter = batter;
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SeasonStatsEngine engine = SeasonStatsEngine.calculateEverything(season);
                bestOpsBatter = (BaseballBatter) engine.getBestBatterOps().second;
                bestHitsBatter = (BaseballBatter) engine.getBestBatterHits().second;
                bestHrBatter = (BaseballBatter) engine.getBestBatterHr().second;
                bestRunsBatter = (BaseballBatter) engine.getBestBatterRuns().second;
                bestRbiBatter = (BaseballBatter) engine.getBestBatterRbi().second;
                bestAvgBatter = (BaseballBatter) engine.getBestBatterAvg().second;
                return null;
            }
        }).continueWith(TaskExecutors.MAIN_THREAD, new Continuation<Void, Object>() {
            @Override
            public Object then(@NonNull Task<Void> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                if (bestOpsBatter == null || bestHitsBatter == null || bestRunsBatter == null || bestRbiBatter == null || bestAvgBatter == null) {
                    return null;
                }
                updateCharts();
                return null;
            }
        });
    }

    /**
     * Finds the leader's team in the season held by DataContainer, using the batter id. A null
     * batter, or an id with no team, does nothing. The host context must be a
     * PlayerDetailsActivity for the cast to hold.
     */
    private void openPlayerDetails(BaseballBatter batter) {
        if (batter == null) {
            return;
        }
        BaseballTeam team = DataContainer.INSTANCE.getSeason().getBatterTeamById(batter.getId());
        if (team != null) {
            ((PlayerDetailsActivity) getContext()).openPlayerDetails(team, batter);
        }
    }

    /**
     * A tap shows the batter's value next to the leader's in a toast. It relies on batter having
     * been set by a load method.
     */
    @OnClick(R.id.teamOpsLabel)
    public void pieTeamOpsClick() {
        Toaster.show(getContext(), getContext().getString(R.string.pie_team_ops, batter.getSeasonOps(), bestOps));
    }

    /**
     * Returning true marks the long press as consumed, so Android does not also deliver a click.
     */
    @OnLongClick(R.id.teamOpsLabel)
    public boolean pieTeamOpsLongClick() {
        openPlayerDetails(bestOpsBatter);
        return true;
    }

    @OnClick(R.id.teamHitsLabel)
    public void pieTeamHitsClick() {
        // The batter's count is cast to int to sit beside the int leader value as a format
        // argument.
        Toaster.show(getContext(), getContext().getString(R.string.pie_team_hits, (int) batter.getSeasonHits(), bestHits));
    }

    @OnLongClick(R.id.teamHitsLabel)
    public boolean pieTeamHitsLongClick() {
        openPlayerDetails(bestHitsBatter);
        return true;
    }

    @OnClick(R.id.teamHrLabel)
    public void pieTeamHrClick() {
        Toaster.show(getContext(), getContext().getString(R.string.pie_team_hr, (int) batter.getSeasonHomeruns(), bestHomeruns));
    }

    @OnLongClick(R.id.teamHrLabel)
    public boolean pieTeamHrLongClick() {
        openPlayerDetails(bestHrBatter);
        return true;
    }

    @OnClick(R.id.teamRunsLabel)
    public void pieTeamRunsClick() {
        Toaster.show(getContext(), getContext().getString(R.string.pie_team_runs, (int) batter.getSeasonRuns(), bestRuns));
    }

    @OnLongClick(R.id.teamRunsLabel)
    public boolean pieTeamRunsLongClick() {
        openPlayerDetails(bestRunsBatter);
        return true;
    }

    @OnClick(R.id.teamRbiLabel)
    public void pieTeamRbiClick() {
        Toaster.show(getContext(), getContext().getString(R.string.pie_team_rbi, (int) batter.getSeasonRbi(), bestRbi));
    }

    @OnLongClick(R.id.teamRbiLabel)
    public boolean pieTeamRbiLongClick() {
        openPlayerDetails(bestRbiBatter);
        return true;
    }

    @OnClick(R.id.teamAvgLabel)
    public void pieTeamAvgClick() {
        // Both averages are formatted to three places in the US locale and passed to the string
        // resource as strings.
        Toaster.show(getContext(), getContext().getString(R.string.pie_team_avg, String
                .format(Locale.US, "%.3f", batter.getSeasonAverage()), String.format(Locale.US, "%.3f", bestAvg)));
    }

    @OnLongClick(R.id.teamAvgLabel)
    public boolean pieTeamAvgLongClick() {
        openPlayerDetails(bestAvgBatter);
        return true;
    }

}
