/*
 * Compares one pitcher's season stats with the team's best pitcher in five categories, shown as
 * tinted pie wedges and text labels. Either load method stores the team and pitcher, then finds
 * the best pitcher for each category on a background pool thread. It then calls updatePies on the
 * main thread, which reads the best values, sizes and animates the pies, and calls updateLabels to
 * bold the categories the pitcher leads. A click on a label shows a toast comparing the two
 * values. A long click opens the best pitcher's details once that category's best pitcher has been
 * set.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick
import com.jalnotor.baseball.android.next.activities.PlayerDetailsActivity
import com.jalnotor.baseball.android.next.game.fewestHitsPitcher
import com.jalnotor.baseball.android.next.game.lowestEraPitcher
import com.jalnotor.baseball.android.next.game.lowestWhipPitcher
import com.jalnotor.baseball.android.next.game.mostInningsPitcher
import com.jalnotor.baseball.android.next.game.mostStrikeoutsPitcher
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.ArrayList
import java.util.concurrent.Callable

class PitcherPieChart : BaseChartView {

    @BindView(R.id.fullCircle) lateinit var fullCircle: ImageView
    @BindView(R.id.teamIpLabel) lateinit var teamIpLabel: TextView
    @BindView(R.id.teamSoLabel) lateinit var teamSoLabel: TextView
    @BindView(R.id.teamWhipLabel) lateinit var teamWhipLabel: TextView
    @BindView(R.id.teamEraLabel) lateinit var teamEraLabel: TextView
    @BindView(R.id.teamHitsLabel) lateinit var teamHitsLabel: TextView
    @BindView(R.id.hitsPie) lateinit var hitsPie: ImageView
    @BindView(R.id.inningsPlayedPie) lateinit var inningsPlayedPie: ImageView
    @BindView(R.id.soPie) lateinit var soPie: ImageView
    @BindView(R.id.whipPie) lateinit var whipPie: ImageView
    @BindView(R.id.eraPie) lateinit var eraPie: ImageView

    // Data.
    private lateinit var team: BaseballTeam
    /**
     * Pitcher being compared, set by either load method before its background task starts.
     */
    private lateinit var pitcher: BaseballPitcher
    /**
     * Each best-pitcher field is written on the background thread and read on the main thread in
     * updatePies. It pairs with the team value declared just below it.
     */
    private lateinit var bestPlayerPitcherHits: BaseballPitcher
    private var teamHits: Int = 0

    private lateinit var bestPitcherIp: BaseballPitcher
    private var teamInnings: Int = 0

    private lateinit var bestPitcherSo: BaseballPitcher
    private var teamStrikeouts: Int = 0

    private lateinit var bestPitcherWhip: BaseballPitcher
    private var teamWhip: Double = 0.0

    private lateinit var bestPitcherEra: BaseballPitcher
    private var teamEra: Double = 0.0

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int): super (context, attrs, defStyleAttr)

    /**
     * The layout is inflated into this view and bound before super.initViews runs, so the bound
     * fields are already set at that point.
     */
    override fun initViews() {
        val root = inflate(context, R.layout.view_pitcher_chart, this)
        ButterKnife.bind(this, root)
        super.initViews()
    }

    private fun updatePies() {
        // Counts are truncated with toInt, so a best of 45.9 innings is stored and shown as 45.
        teamHits = bestPlayerPitcherHits.seasonHits.toInt()
        teamInnings = bestPitcherIp.getSeasonInningsPlayed().toInt()
        teamStrikeouts = bestPitcherSo.seasonStrikeouts.toInt()
        teamWhip = bestPitcherWhip.getSeasonWhip()
        teamEra = bestPitcherEra.getSeasonEra()

        // Each later pie starts stepDelay further along than the one before it and gets a larger
        // number in the third argument.
        val animationStep = 0f

        // Prepare the pie charts
        val hitsPercent = (teamHits * 100).toDouble() / (pitcher.seasonHits) / 100
        // Innings and strikeouts divide the pitcher's value by the best instead, so 150 innings
        // against a best of 200 gives 0.75. In both directions the result is 1 when the pitcher is
        // the best.
        val inningsPercent = pitcher.getSeasonInningsPlayed() * 100 / teamInnings / 100
        val soPercent = pitcher.seasonStrikeouts * 100 / teamStrikeouts / 100
        val whipPercent = teamWhip * 100 / (pitcher.getSeasonWhip()) / 100
        val eraPercent = teamEra * 100 / (pitcher.getSeasonEra()) / 100

        val fullCircleShape = ColorUtils.tint(context, R.drawable.full_circle, team.colorAsInt)
        fullCircle.setImageDrawable(fullCircleShape)

        // One tinted drawable instance is set on all five pie views.
        val pieShape = ColorUtils.tint(context, R.drawable.chart_pie_fifth, team.colorAsInt)
        hitsPie.setImageDrawable(pieShape)
        inningsPlayedPie.setImageDrawable(pieShape)
        soPie.setImageDrawable(pieShape)
        whipPie.setImageDrawable(pieShape)
        eraPie.setImageDrawable(pieShape)

        animatePie(hitsPie, animationStep, 0, hitsPercent)
        animatePie(inningsPlayedPie, animationStep + stepDelay, 200, inningsPercent)
        animatePie(soPie, animationStep + stepDelay*2, 600, soPercent)
        animatePie(whipPie, animationStep + stepDelay*3, 800, whipPercent)
        animatePie(eraPie, animationStep + stepDelay*4, 1000, eraPercent)

        // Runs last because the labels read the team values assigned at the top of this method.
        updateLabels()
    }

    private fun updateLabels() {
        // Each label is the category name, a newline, then the value. Counts use %d and WHIP/ERA
        // use three decimals, for example 1.234.
        teamHitsLabel.text = String.format("%s%s%d", context.getString(R.string.hits), '\n', teamHits)
        teamIpLabel.text = String.format("%s%s%d", context.getString(R.string.innings_played), '\n', teamInnings)
        teamSoLabel.text = String.format("%s%s%d", context.getString(R.string.strikeouts), '\n', teamStrikeouts)
        teamWhipLabel.text = String.format("%s%s%.3f", context.getString(R.string.whip), '\n', teamWhip)
        teamEraLabel.text = String.format("%s%s%.3f", context.getString(R.string.era), '\n', teamEra)

        val bestLabels = ArrayList<TextView>()

        // A label is bolded only when the pitcher's stat exactly equals the best value, so any
        // number of labels from none to five can be bold.
        if (pitcher.seasonHits == teamHits.toDouble()) {
            bestLabels.add(teamHitsLabel)
        }
        if (pitcher.getSeasonInningsPlayed() == teamInnings.toDouble()) {
            bestLabels.add(teamIpLabel)
        }
        if (pitcher.seasonStrikeouts == teamStrikeouts.toDouble()) {
            bestLabels.add(teamSoLabel)
        }
        if (pitcher.getSeasonWhip() == teamWhip) {
            bestLabels.add(teamWhipLabel)
        }
        if (pitcher.getSeasonEra() == teamEra) {
            bestLabels.add(teamEraLabel)
        }

        // Every label is reset to normal before bolding, so bold text from an earlier load does
        // not carry over to a different pitcher.
        for (label in listOf(teamHitsLabel, teamIpLabel, teamSoLabel, teamWhipLabel, teamEraLabel)) {
            label.setTypeface(null, Typeface.NORMAL)
        }
        for (label in bestLabels) {
            label.setTypeface(null, Typeface.BOLD)
        }
    }

    fun loadBestPitchers(team: BaseballTeam, pitcher: BaseballPitcher) {
        this.team = team
        this.pitcher = pitcher

        // The five lookups run off the main thread. updatePies is chained onto
        // TaskExecutors.MAIN_THREAD because it changes views.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            bestPlayerPitcherHits = fewestHitsPitcher(team)
            bestPitcherIp = mostInningsPitcher(team)
            bestPitcherSo = mostStrikeoutsPitcher(team)
            bestPitcherWhip = lowestWhipPitcher(team)
            bestPitcherEra = lowestEraPitcher(team)
            null
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void?, Any?> {
            updatePies()
            null
        })
    }

    /**
     * Same flow as loadBestPitchers, but the best pitchers come from
     * SeasonStatsEngine.calculateEverything for the given season. The second element of each stat
     * pair is cast to BaseballPitcher.
     */
    fun loadBestPitchersForSeason(team: BaseballTeam, pitcher: BaseballPitcher, season: BaseballSeason) {
        this.team = team
        this.pitcher = pitcher

        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            val stats = SeasonStatsEngine.calculateEverything(season)

            bestPlayerPitcherHits = stats.bestPitcherHits.second as BaseballPitcher
            bestPitcherIp = stats.bestPitcherIp.second as BaseballPitcher
            bestPitcherSo = stats.bestPitcherSo.second as BaseballPitcher
            bestPitcherWhip = stats.bestPitcherWhip.second as BaseballPitcher
            bestPitcherEra = stats.bestPitcherEra.second as BaseballPitcher
            null
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void?, Any?> {
            updatePies()
            null
        })
    }

    /**
     * Finds the pitcher's team by id in the season held by DataContainer.INSTANCE and does nothing
     * if no team is found. It casts context to PlayerDetailsActivity, so this view has to be
     * hosted in that activity.
     */
    private fun openPlayerDetails(pitcher: BaseballPitcher) {
        val pitcherTeam = DataContainer.INSTANCE.season.getPitcherTeamById(pitcher.id)
        if (pitcherTeam != null) {
            (context as PlayerDetailsActivity).openPlayerDetails(pitcherTeam, pitcher)
        }
    }

    /**
     * Toasts the pitcher's hits beside the best value, both as whole numbers, through the
     * pie_team_hits format string.
     */
    @OnClick(R.id.teamHitsLabel) fun pieTeamHitsClick() {
        Toaster.show(
            context,
            context.getString(R.string.pie_team_hits, pitcher.seasonHits.toInt(), teamHits)
        )
    }

    /**
     * Returns true to consume the long click. The isInitialized check skips the call until the
     * background task has set the best pitcher.
     */
    @OnLongClick(R.id.teamHitsLabel) fun pieTeamHitsLongClick(): Boolean {
        if (::bestPlayerPitcherHits.isInitialized) openPlayerDetails(bestPlayerPitcherHits)
        return true
    }

    /**
     * Innings are truncated with toInt before formatting, as in the labels.
     */
    @OnClick(R.id.teamIpLabel) fun pieTeamIpClick() {
        Toaster.show(
            context,
            context.getString(R.string.pie_team_ip, pitcher.getSeasonInningsPlayed().toInt(), teamInnings)
        )
    }

    /**
     * Same guard as the hits long click, applied to the innings leader.
     */
    @OnLongClick(R.id.teamIpLabel) fun pieTeamIpLongClick(): Boolean {
        if (::bestPitcherIp.isInitialized) openPlayerDetails(bestPitcherIp)
        return true
    }

    /**
     * Strikeouts are formatted as whole numbers, the pitcher's value first.
     */
    @OnClick(R.id.teamSoLabel) fun pieTeamSoClick() {
        Toaster.show(
            context,
            context.getString(R.string.pie_team_so, pitcher.seasonStrikeouts.toInt(), teamStrikeouts)
        )
    }

    /**
     * Same guard, applied to the strikeout leader.
     */
    @OnLongClick(R.id.teamSoLabel) fun pieTeamSoLongClick(): Boolean {
        if (::bestPitcherSo.isInitialized) openPlayerDetails(bestPitcherSo)
        return true
    }

    /**
     * WHIP values are passed as Doubles rather than truncated, so pie_team_whip has to take
     * floating-point arguments.
     */
    @OnClick(R.id.teamWhipLabel) fun pieTeamWhipClick() {
        Toaster.show(
            context,
            context.getString(R.string.pie_team_whip, pitcher.getSeasonWhip(), teamWhip)
        )
    }

    /**
     * Same guard, applied to the WHIP leader.
     */
    @OnLongClick(R.id.teamWhipLabel) fun pieTeamWhipLongClick(): Boolean {
        if (::bestPitcherWhip.isInitialized) openPlayerDetails(bestPitcherWhip)
        return true
    }

    /**
     * ERA values are passed as Doubles, the same way as WHIP.
     */
    @OnClick(R.id.teamEraLabel) fun pieTeamEraClick() {
        Toaster.show(
            context,
            context.getString(R.string.pie_team_era, pitcher.getSeasonEra(), teamEra)
        )
    }

    /**
     * Same guard, applied to the ERA leader.
     */
    @OnLongClick(R.id.teamEraLabel) fun pieTeamEraLongClick(): Boolean {
        if (::bestPitcherEra.isInitialized) openPlayerDetails(bestPitcherEra)
        return true
    }
}
