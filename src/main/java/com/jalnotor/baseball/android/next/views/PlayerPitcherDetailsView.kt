/*
 * Shows one pitcher's season and career statistics, plus a header, a player card and two pitcher
 * pie charts. bindPlayer casts the player to BaseballPitcher, stores it, reads the current
 * season's average ERA, and then calls setupViews. setupViews fills the stat rows and hides
 * sections for free agents or minor-team players. The click handlers read the stored pitcher and
 * averageEra to show toasts or open other screens, so they depend on bindPlayer having run first.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick
import com.jalnotor.baseball.android.next.activities.HelpStatsActivity
import com.jalnotor.baseball.android.next.activities.RankingsActivity
import com.jalnotor.baseball.android.next.extensions.formatOneDecimal
import com.jalnotor.baseball.android.next.extensions.formatThreeDecimals
import com.jalnotor.baseball.android.next.helpers.toHtml
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import kotlinx.android.synthetic.main.view_player_pitcher_details.view.*
import java.util.Locale

class PlayerPitcherDetailsView(context: Context) : BasePlayerView(context) {

    @BindView(R.id.statsCard)
    lateinit var statsCard: View

    /**
     * League average ERA for the current season, set in bindPlayer before setupViews runs. Season
     * WAR and the VORP toast are both computed against it, and it stays 0.0 until a player is
     * bound.
     */
    private var averageEra: Double = 0.toDouble()

    /**
     * lateinit, so setupViews or any click handler that runs before bindPlayer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedPitcher: BaseballPitcher
    @BindView(R.id.playerCard)
    lateinit var playerCard: PlayerCard
    @BindView(R.id.playerDetailsHeader)
    lateinit var playerDetailsHeader: PlayerDetailsHeaderView

    @BindView(R.id.careerWins)
    lateinit var careerWins: TextView

    @BindView(R.id.seasonWins)
    lateinit var seasonWins: TextView

    @BindView(R.id.seasonWinsLabel)
    lateinit var seasonWinsLabel: TextView

    @BindView(R.id.seasonSaves)
    lateinit var seasonSaves: TextView

    @BindView(R.id.seasonSavesLabel)
    lateinit var seasonSavesLabel: TextView

    @BindView(R.id.careerSavesLabel)
    lateinit var careerSavesLabel: TextView

    @BindView(R.id.careerWinsLabel)
    lateinit var careerWinsLabel: TextView

    @BindView(R.id.careerSaves)
    lateinit var careerSaves: TextView

    @BindView(R.id.seasonStrikeouts)
    lateinit var seasonStrikeouts: TextView

    @BindView(R.id.careerStrikeouts)
    lateinit var careerStrikeouts: TextView

    @BindView(R.id.seasonWalks)
    lateinit var seasonWalks: TextView

    @BindView(R.id.careerWalks)
    lateinit var careerWalks: TextView

    @BindView(R.id.seasonWhip)
    lateinit var seasonWhip: TextView

    @BindView(R.id.careerWhip)
    lateinit var careerWhip: TextView

    @BindView(R.id.seasonEra)
    lateinit var seasonEra: TextView

    @BindView(R.id.seasonK9)
    lateinit var seasonK9: TextView

    @BindView(R.id.careerK9)
    lateinit var careerK9: TextView

    @BindView(R.id.seasonBb9)
    lateinit var seasonBb9: TextView

    @BindView(R.id.seasonWar)
    lateinit var seasonWar: TextView

    @BindView(R.id.bonusHitsLabel)
    lateinit var bonusHitsLabel: TextView

    @BindView(R.id.careerBb9)
    lateinit var careerBb9: TextView

    @BindView(R.id.careerEra)
    lateinit var careerEra: TextView

    @BindView(R.id.seasonHits)
    lateinit var seasonHits: TextView

    @BindView(R.id.careerHits)
    lateinit var careerHits: TextView

    @BindView(R.id.careerIp)
    lateinit var careerIp: TextView

    @BindView(R.id.seasonIp)
    lateinit var seasonIp: TextView

    @BindView(R.id.careerStatsLayout)
    lateinit var careerStatsLayout: View
    @BindView(R.id.playerTitlesLayout)
    lateinit var playerTitlesLayout: ViewGroup

    @BindView(R.id.awardsTitle)
    lateinit var awardsTitle: View

    @BindView(R.id.seasonStatsTitle)
    lateinit var seasonStatsTitle: View

    @BindView(R.id.seasonStatsValues)
    lateinit var seasonStatsValues: View

    @BindView(R.id.seasonStatsLabels)
    lateinit var seasonStatsLabels: View

    @BindView(R.id.seasonStatsSeparator)
    lateinit var seasonStatsSeparator: View

    @BindView(R.id.pitcherPieChart)
    lateinit var pitcherPieChart: PitcherPieChart

    @BindView(R.id.leaguePieChart)
    lateinit var leaguePieChart: PitcherPieChart

    override fun initLayout() {
        // Inflating with this as the root attaches the layout to this view and returns this view.
        // ButterKnife then resolves every @BindView field against it, so this must run before any
        // bound field is read.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_player_pitcher_details, this))
    }

    /**
     * super runs first, presumably to set up the inherited state that setupViews later reads, such
     * as selectedTeam and isFreeAgent. The cast throws ClassCastException for any player that is
     * not a BaseballPitcher.
     */
    override fun bindPlayer(selectedTeam: BaseballTeam, player: BaseballPlayer, showSalary: Boolean, isSearch: Boolean) {
        super.bindPlayer(selectedTeam, player, showSalary, isSearch)
        this.selectedPitcher = player as BaseballPitcher
        val season = DataContainer.INSTANCE.season
        // Set before setupViews because bindSeasonStats uses it for WAR.
        averageEra = SeasonStatsEngine.getAverageEra(season)
        setupViews()
        showPlayerTitles(playerTitlesLayout, awardsTitle, player, false)
    }

    /**
     * Season and career rows are filled before the header, card and charts, and the visibility
     * rules at the end then decide which of the filled rows stay shown.
     */
    override fun setupViews() {
        bindSeasonStats()
        bindCareerStats()

        val season = DataContainer.INSTANCE.season

        playerDetailsHeader.setPlayer(this.selectedPitcher)

        playerCard.bindPlayer(selectedPitcher, selectedTeam, season.areTradesOpen(), isFreeAgent, season.isOffseason)

        pitcherPieChart.loadBestPitchers(selectedTeam, selectedPitcher)
        // Unlike the first chart, this one is also given the current season.
        leaguePieChart.loadBestPitchersForSeason(selectedTeam, selectedPitcher, season)

        // Free agents lose every season section and the stats card. Otherwise only minor-team
        // players lose the stats card. advancedSeasonHeaders and advancedSeasonValues come from
        // the synthetic layout import, not from ButterKnife. These branches only ever set GONE and
        // never restore VISIBLE.
        if (isFreeAgent) {
            seasonStatsTitle.visibility = GONE
            seasonStatsSeparator.visibility = GONE
            seasonStatsLabels.visibility = GONE
            seasonStatsValues.visibility = GONE

            advancedSeasonHeaders.visibility = GONE

            advancedSeasonValues.visibility = GONE

            statsCard.visibility = View.GONE
        } else {
            if (isMinorTeam) {
                statsCard.visibility = GONE
            }
        }
    }

    private fun bindSeasonStats() {
        val context = context

        seasonWins.text = context.getString(R.string.pitcher_wins_format, this.selectedPitcher.seasonWins, this.selectedPitcher.seasonLoses)
        seasonSaves.text = context.getString(R.string.pitcher_saves_format, this.selectedPitcher.seasonSaves, this.selectedPitcher.seasonSavesAttempts)
        // Locale.US keeps the digits ASCII on any device locale. toInt drops any fractional part,
        // so a value of 45.7 would print as 45.
        seasonHits.text = String.format(Locale.US, "%d", this.selectedPitcher.seasonHits.toInt())

        seasonIp.text = String.format(Locale.US, "%d", this.selectedPitcher.seasonInningsPlayed.toInt())
        seasonStrikeouts.text = String.format(Locale.US, "%d", this.selectedPitcher.seasonStrikeouts.toInt())

        seasonWalks.text = String.format(Locale.US, "%d", this.selectedPitcher.seasonWalks.toInt())
        seasonWhip.text = this.selectedPitcher.seasonWhip.formatThreeDecimals()
        seasonEra.text = this.selectedPitcher.seasonEra.formatThreeDecimals()
        seasonK9.text = this.selectedPitcher.seasonK9.formatOneDecimal()
        seasonBb9.text = this.selectedPitcher.seasonBb9.formatOneDecimal()

        // Depends on averageEra, so the same pitcher can show a different WAR as the league
        // average changes.
        seasonWar.text = this.selectedPitcher.getSeasonWar(averageEra).formatOneDecimal()

        // Only a negative bonus is shown, as its absolute value, so -3 gives a label built with 3.
        // The string is parsed as HTML. Nothing here hides the label when the bonus is zero or
        // positive.
        if (this.selectedPitcher.bonusHits < 0) {
            bonusHitsLabel.text = context.getString(R.string.bootcamp_label, Math.abs(this.selectedPitcher.bonusHits).toInt()).toHtml()
            bonusHitsLabel.visibility = VISIBLE
        }

        // A starter who is not set as a reliever shows wins and hides saves. Every other pitcher,
        // including a starter set as a reliever, shows saves and hides wins.
        if (this.selectedPitcher.isStarter && !this.selectedPitcher.isSetAsReliever) {
            seasonSavesLabel.visibility = GONE
            seasonSaves.visibility = GONE
        } else {
            seasonWinsLabel.visibility = GONE
            seasonWins.visibility = GONE
        }
    }

    private fun bindCareerStats() {
        // A player at level 0 hides the whole career block unless they are a free agent, in which
        // case the career values are still filled.
        if (this.selectedPitcher.playerLevel == 0 && !isFreeAgent) {
            careerStatsLayout.visibility = GONE
        } else {
            val context = context

            careerWins.text = context.getString(R.string.pitcher_wins_format, this.selectedPitcher.careerWins, this.selectedPitcher.careerLoses)
            careerSaves.text = context.getString(R.string.pitcher_saves_format, this.selectedPitcher.careerSaves, this.selectedPitcher.careerSaveAttempts)

            careerHits.text = String.format(Locale.US, "%d", this.selectedPitcher.hits.toInt())
            careerIp.text = String.format(Locale.US, "%d", this.selectedPitcher.inningsPlayed.toInt())
            careerStrikeouts.text = String.format(Locale.US, "%d", this.selectedPitcher.strikeouts.toInt())
            careerWalks.text = String.format(Locale.US, "%d", this.selectedPitcher.walks.toInt())
            // Career WHIP and ERA are formatted directly with %.3f and rounded half-up, so 3.14159
            // prints as 3.142. The season values go through formatThreeDecimals instead.
            careerWhip.text = String.format(Locale.US, "%.3f", this.selectedPitcher.whip)
            careerEra.text = String.format(Locale.US, "%.3f", this.selectedPitcher.era)
            careerK9.text = this.selectedPitcher.careerK9.formatOneDecimal()
            careerBb9.text = this.selectedPitcher.careerBb9.formatOneDecimal()
        }

        // Runs whether or not the career block was filled, using the same starter and reliever
        // rule as the season row.
        if (this.selectedPitcher.isStarter && !this.selectedPitcher.isSetAsReliever) {
            careerSavesLabel.visibility = GONE
            careerSaves.visibility = GONE
        } else {
            careerWinsLabel.visibility = GONE
            careerWins.visibility = GONE
        }
    }

    /**
     * Sends the pitcher's id under INTENT_PLAYER_ID to the rankings screen.
     */
    @OnClick(R.id.rankingsButton)
    fun onRankingsClick() {
        val intent = Intent(context, RankingsActivity::class.java)
        intent.putExtra("INTENT_PLAYER_ID", this.selectedPitcher.id)
        context.startActivity(intent)
    }

    /**
     * Tapping the season wins shows this season's quality starts count.
     */
    @OnClick(R.id.seasonWins)
    fun onSeasonWinsClick() {
        val context = context
        Toaster.show(context, context.getString(R.string.quality_starts_formatter, this.selectedPitcher.seasonQualityStartsCount))
    }

    /**
     * Tapping the season hits shows the home runs allowed this season, with any fraction dropped.
     */
    @OnClick(R.id.seasonHits)
    fun onSeasonHitsClick() {
        val context = context
        Toaster.show(context, context.getString(R.string.hr_formatter, this.selectedPitcher.seasonHomeruns.toInt()))
    }

    /**
     * Tapping the season ERA shows the VORP, computed against the same averageEra used for WAR.
     */
    @OnClick(R.id.seasonEra)
    fun onSeasonEraClick() {
        val context = context
        Toaster.show(context, context.getString(R.string.vorp_displayer, this.selectedPitcher.getSeasonVorp(averageEra)))
    }

    /**
     * Tapping the career wins shows the pitcher's uniqueId.
     */
    @OnClick(R.id.careerWins)
    fun onCareerWinsClick() {
        val context = context
        Toaster.show(context, this.selectedPitcher.uniqueId)
    }

    /**
     * Returning true consumes the long press, so the ERA click toast does not also fire after it.
     */
    @OnLongClick(R.id.seasonEra)
    fun onSeasonEraLongClick(): Boolean {
        val context = context
        Toaster.show(context, context.getString(R.string.last_gamescore_formatter, this.selectedPitcher.lastGameGameScore))
        return true
    }

    /**
     * Opens the stats help screen with INTENT_HELP_BATTERS set to false, matching this view's
     * pitcher statistics.
     */
    @OnClick(R.id.helpAction)
    fun onHelpClick() {
        val intent = Intent(context, HelpStatsActivity::class.java)
        intent.putExtra("INTENT_HELP_BATTERS", false)
        context.startActivity(intent)
    }
}
