/*
 * Fills a batter detail screen from one BaseballBatter. bindPlayer stores the batter and the
 * season's average runs per out, then setupViews writes the season and career numbers into the
 * bound text views. It also feeds the header, the card and both pie charts, and hides stat
 * sections for free agents or minor-team players. initLayout binds the views with ButterKnife, so
 * it must run before bindPlayer, and the click handlers reuse the stored batter and runs-per-out
 * value.
 */
package com.jalnotor.baseball.android.next.views

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.HelpStatsActivity
import com.jalnotor.baseball.android.next.activities.RankingsActivity
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import java.util.HashMap
import java.util.Locale

class PlayerBatterDetailsView(context: Context) : BasePlayerView(context) {

    @BindView(R.id.player_details_header)       lateinit var playerDetailsHeader: PlayerDetailsHeaderView
    @BindView(R.id.player_card)                 lateinit var playerCard: PlayerCard
    @BindView(R.id.batter_pie_chart)            lateinit var batterPieChart: BatterPieChart
    @BindView(R.id.league_batter_pie_chart)     lateinit var leagueBatterPieChart: BatterPieChart
    @BindView(R.id.awards_section_title)        lateinit var awardsTitle: View
    @BindView(R.id.player_titles_layout)        lateinit var playerTitlesLayout: ViewGroup
    @BindView(R.id.career_stats_layout)         lateinit var careerStatsLayout: View

    // -----
    // Baseball related
    // -----
    private lateinit var selectedBatter: BaseballBatter
    /**
     * Season-wide runs per out, set in bindPlayer and passed to getSeasonWar and getSeasonVorp; it
     * stays 0.0 until bindPlayer has run.
     */
    private var averageRunsPerOut: Double = 0.toDouble()

    // -----
    // Season Statistics
    // -----
    @BindView(R.id.season_stats_card)           lateinit var statsCard: View
    @BindView(R.id.season_stats_headers)        lateinit var seasonStatsTitle: View
    @BindView(R.id.season_stats_line_separator) lateinit var seasonStatsSeparator: View
    @BindView(R.id.season_stats_labels)         lateinit var seasonStatsLabels: View
    @BindView(R.id.season_stats_values)         lateinit var seasonStatsValues: View
    @BindView(R.id.advanced_headers_layout)     lateinit var advancedSeasonHeaders: View
    @BindView(R.id.advanced_values_layout)      lateinit var advancedSeasonValues: View

    @BindView(R.id.season_ab)           lateinit var seasonAtBat: TextView

    @BindView(R.id.season_hits)         lateinit var seasonHits: TextView
    @BindView(R.id.season_homeruns)     lateinit var seasonHr: TextView
    @BindView(R.id.season_rbi)          lateinit var seasonRbi: TextView
    @BindView(R.id.season_walks)        lateinit var seasonWalks: TextView
    @BindView(R.id.season_runs)         lateinit var seasonRuns: TextView
    @BindView(R.id.season_avg)          lateinit var seasonAvg: TextView
    @BindView(R.id.season_rc)           lateinit var seasonRc: TextView
    @BindView(R.id.season_obp)          lateinit var seasonObp: TextView
    @BindView(R.id.season_slg)          lateinit var seasonSlg: TextView
    @BindView(R.id.season_ops)          lateinit var seasonOps: TextView
    @BindView(R.id.season_war)          lateinit var seasonWar: TextView
    @BindView(R.id.season_sb)           lateinit var seasonSb: TextView
    /**
     * Made visible only when the batter has at least one bonus hit; nothing here sets it back to
     * GONE.
     */
    @BindView(R.id.bootcamp_label)      lateinit var bonusHitsLabel: TextView


    // -----
    // Career statistics
    // -----
    @BindView(R.id.career_ab)           lateinit var careerAtBat: TextView
    @BindView(R.id.career_hits)         lateinit var careerHits: TextView
    @BindView(R.id.career_homeruns)     lateinit var careerHr: TextView
    @BindView(R.id.career_rbi)          lateinit var careerRbi: TextView
    @BindView(R.id.career_walks)        lateinit var careerWalks: TextView
    @BindView(R.id.career_runs)         lateinit var careerRuns: TextView
    @BindView(R.id.career_avg)          lateinit var careerAvg: TextView
    @BindView(R.id.career_obp)          lateinit var careerObp: TextView
    @BindView(R.id.career_slg)          lateinit var careerSlg: TextView
    @BindView(R.id.career_ops)          lateinit var careerOps: TextView
    @BindView(R.id.career_rc)           lateinit var careerRc: TextView
    @BindView(R.id.career_average_defense)          lateinit var careerDefense: TextView

    override fun initLayout() {
        // Inflates the layout attached to this view, then binds every annotated field to its
        // child; reading any lateinit view before this throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_player_batter_details, this))
    }

    override fun bindPlayer(selectedTeam: BaseballTeam, player: BaseballPlayer, minor: Boolean, freeAgent: Boolean) {
        // The base call runs first because setupViews reads selectedTeam, isFreeAgent and
        // isMinorTeam, which come from the base class.
        super.bindPlayer(selectedTeam, player, minor, freeAgent)
        // Throws ClassCastException if the player is not a BaseballBatter.
        this.selectedBatter = player as BaseballBatter
        val season = DataContainer.INSTANCE.season
        // Computed before setupViews because updateSeasonStats needs it for the WAR value.
        this.averageRunsPerOut = SeasonStatsEngine.getAverageRunsPerOut(season)

        setupViews()
        showPlayerTitles(playerTitlesLayout, awardsTitle, player, true)
    }

    override fun setupViews() {
        updateSeasonStats()
        updateCareerStats()

        val season = DataContainer.INSTANCE.season

        playerDetailsHeader.setPlayer(selectedBatter)
        playerCard.bindPlayer(selectedBatter, selectedTeam, season.areTradesOpen(), isFreeAgent, season.isOffseason)

        batterPieChart.loadBatters(selectedTeam, selectedBatter)
        leagueBatterPieChart.loadSeasonBatters(selectedTeam, selectedBatter, season)

        // Free agents lose every season section, while minor-team players lose only the stats
        // card; if both flags are true, the free-agent branch wins.
        if (isFreeAgent) {
            seasonStatsTitle.visibility = View.GONE
            seasonStatsSeparator.visibility = View.GONE
            seasonStatsLabels.visibility = View.GONE
            seasonStatsValues.visibility = View.GONE
            statsCard.visibility = View.GONE
            advancedSeasonHeaders.visibility = View.GONE
            advancedSeasonValues.visibility = View.GONE
        } else if (isMinorTeam) {
            statsCard.visibility = View.GONE
        }
    }

    private fun updateSeasonStats() {
        // toInt truncates toward zero if a stored count has a fraction, so 12.7 would show as 12.
        seasonAtBat.text = selectedBatter.seasonAtBat.toInt().toString()
        seasonHits.text = selectedBatter.seasonHits.toInt().toString()
        seasonHr.text = selectedBatter.seasonHomeruns.toInt().toString()
        seasonRbi.text = selectedBatter.seasonRbi.toInt().toString()
        seasonWalks.text = selectedBatter.seasonWalks.toInt().toString()
        seasonRuns.text = selectedBatter.seasonRuns.toInt().toString()
        // Locale.US forces a '.' decimal separator on every device, and %.3f keeps three places,
        // so 0.3 shows as 0.300.
        seasonAvg.text = String.format(Locale.US, "%.3f", selectedBatter.seasonAverage)
        seasonObp.text = String.format(Locale.US, "%.3f", selectedBatter.seasonObp)
        seasonSlg.text = String.format(Locale.US, "%.3f", selectedBatter.seasonSluggingAverage)
        seasonOps.text = String.format(Locale.US, "%.3f", selectedBatter.seasonOps)
        // Runs created and WAR use one decimal place, so 23.46 shows as 23.5.
        seasonRc.text = String.format(Locale.US, "%.1f", selectedBatter.seasonRunsCreated)
        seasonWar.text = String.format(Locale.US, "%.1f", selectedBatter.getSeasonWar(averageRunsPerOut))
        // Passes successful steals, then attempts, as two integers into a shared format string.
        seasonSb.text = context.getString(R.string.pitcher_saves_format, selectedBatter.seasonSteals.toInt(), selectedBatter.seasonStealsAttempts.toInt())

        // A threshold of 1 means fractional bonus values below one keep the label in its layout
        // state.
        if (selectedBatter.bonusHits >= 1) {
            bonusHitsLabel.text = FormatUtils.toHtml(context.getString(R.string.bootcamp_label, selectedBatter.bonusHits.toInt()))
            bonusHitsLabel.visibility = View.VISIBLE
        }
    }

    private fun updateCareerStats() {
        // Career numbers are hidden only for level-0 players on a team; a level-0 free agent still
        // shows them.
        if (selectedBatter.playerLevel == 0 && !isFreeAgent) {
            // Hide the career statistics layout for level 0 players
            careerStatsLayout.visibility = View.GONE
        } else {
            careerAtBat.text = selectedBatter.atBat.toInt().toString()
            careerHits.text = selectedBatter.hits.toInt().toString()
            careerHr.text = selectedBatter.homeruns.toInt().toString()
            careerRbi.text = selectedBatter.rbi.toInt().toString()
            careerWalks.text = selectedBatter.walks.toInt().toString()
            careerRuns.text = selectedBatter.runs.toInt().toString()
            careerAvg.text = String.format(Locale.US, "%.3f", selectedBatter.average)
            careerObp.text = String.format(Locale.US, "%.3f", selectedBatter.obp)
            careerSlg.text = String.format(Locale.US, "%.3f", selectedBatter.sluggingAverage)
            careerOps.text = String.format(Locale.US, "%.3f", selectedBatter.careerOps)
            // If defenseRating is an integer type, this is integer division, so 87 shows as 8.
            careerDefense.text = (selectedBatter.defenseRating / 10).toString()
            careerRc.text = String.format(Locale.US, "%.1f", selectedBatter.careerRunsCreated)

            // The color is chosen from the undivided rating, not from the shown value.
            careerDefense.setTextColor(ContextCompat.getColor(context, PlayerDescriptions.getEnergyColor(selectedBatter.defenseRating)))
        }
    }

    @OnClick(R.id.btn_season_stats_rankings)
    fun onRankingsClick() {
        // Marks the rankings request as a batter request and passes this batter's id as extras.
        val intent = Intent(context, RankingsActivity::class.java)
        intent.putExtra("INTENT_BATTER", true)
        intent.putExtra("INTENT_PLAYER_ID", selectedBatter.id)

        context.startActivity(intent)
    }

    @OnClick(R.id.season_rc)
    fun onSeasonRcClick() {
        // VORP is computed on each tap of the runs created value, using the runs per out stored in
        // bindPlayer.
        val vorpResume = context.getString(R.string.vorp_displayer, selectedBatter.getSeasonVorp(averageRunsPerOut))
        Toaster.show(context, vorpResume)
    }

    @OnClick(R.id.season_stats_help)
    fun onHelpClick() {
        val intent = Intent(context, HelpStatsActivity::class.java)
        intent.putExtra("INTENT_HELP_BATTERS", true)

        // The scene transition needs an Activity, so this cast throws ClassCastException if the
        // view was built with a non-Activity context.
        if (BaseActivity.isAtLeastLollipop()) {
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context as Activity).toBundle())
        } else {
            context.startActivity(intent)
        }
    }

    // Caches views looked up by id
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Creates the map on first use, then serves repeated lookups of the same id from it. For
     * example, the first call for an id runs findViewById, and later calls return the stored view.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        // A null result is stored but still counts as missing on the next call, so ids with no
        // view are looked up again each time.
        viewCache!![id] = viewCache!![id] ?: findViewById(id)

        return viewCache!![id]
    }
}
