/*
 * Fills a season summary screen: the best and worst teams from the season's team ranking, then
 * batting and pitching leaders from SeasonStatsEngine, each drawn as a logo-and-label card by
 * setStatCard. onViewCreated reads the season from DataContainer.INSTANCE and does nothing more
 * when it is null, so bestTeam, worstTeam and statsEngine stay unset. The @OnClick handlers read
 * those lateinit fields, so they need onViewCreated to have run with a season; otherwise Kotlin
 * throws UninitializedPropertyAccessException. Ranking clicks start TeamRankingActivity or
 * RankingsActivity, and leader clicks pass a team and player pair to baseActivity.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorInt
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.RankingsActivity
import com.jalnotor.baseball.android.next.activities.TeamRankingActivity
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.tools.Tuple
import kotlinx.android.synthetic.main.fragment_season_stats.*
import java.util.Locale

class SeasonStatsFragment : BaseFragment2() {

    /**
     * Set together in showBestAndWorstTeams and read only by the best and worst team click
     * handlers.
     */
    private lateinit var worstTeam: SportsTeam
    private lateinit var bestTeam: SportsTeam
    /**
     * Assigned once per view creation; each leader property is a Tuple whose first is the player's
     * team (logo, color, name) and whose second is the player.
     */
    private lateinit var statsEngine: SeasonStatsEngine

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val season = DataContainer.INSTANCE.season

        if (season != null) {
            showBestAndWorstTeams(season)
        }
        if (season == null) return

        // The earlier return exits when the season is missing, so the non-null assertion cannot
        // fail here.
        statsEngine = SeasonStatsEngine.calculateEverything(
            season!!
        )

        showBatterLeaders(statsEngine)
        showPitcherLeaders(statsEngine)
    }

    private fun showBestAndWorstTeams(season: BaseballSeason) {
        // The ranking is sorted from the worst team to the best one
        val ranking = season.sortedListTeamStats
        // Needs at least one ranked team, or indexing throws; with 30 teams the best is index 29
        // and the worst index 0, and with one team both cards show the same team.
        val bestTeamRank = ranking[ranking.size - 1]
        val worstTeamRank = ranking[0]

        val bestTeamId = bestTeamRank.teamId
        val worstTeamId = worstTeamRank.teamId

        worstTeam = season.getTeamById(worstTeamId)
        bestTeam = season.getTeamById(bestTeamId)

        // These two locals are reused as the target card views, first for the best team and later
        // for the worst team.
        var bestAvgImg = bestTeamLogo
        var bestAvgText = bestTeamLabel

        var img = bestTeam.logo
        // Locale.US keeps a dot as the decimal separator on any device; for example 0.61728 is
        // shown as "0.617".
        var winPerc = String.format(Locale.US, "%.3f", bestTeamRank.getPercentage())

        var text = this.getString(R.string.league_best_team_label, bestTeam.getTeamCompleteName(false), winPerc)

        setStatCard(bestAvgImg, bestAvgText, img, text, bestTeam.colorAsInt)

        bestAvgImg = worstTeamLogo
        bestAvgText = worstTeamLabel

        img = worstTeam.logo
        winPerc = String.format(Locale.US, "%.3f", worstTeamRank.getPercentage())
        text = this.getString(R.string.league_worst_team_label, worstTeam.getTeamCompleteName(false), winPerc)

        setStatCard(bestAvgImg, bestAvgText, img, text, worstTeam.colorAsInt)
    }

    /**
     * context is nullable, so getString returns null when the fragment has no context, and each
     * text!! below would then throw.
     */
    private fun showBatterLeaders(engine: SeasonStatsEngine) {
        // Highest average
        var text = context?.getString(
            R.string.has_the_best_average,
            engine.bestBatterAvg.second.name, engine.bestBatterAvg.first.getTeamCompleteName(true), engine.bestBatterAvg.second.seasonAverage
        )

        var bestAvgImg = bestAvgLogo
        var bestAvgText = bestAvgLabel

        setStatCard(bestAvgImg, bestAvgText, engine.bestBatterAvg.first.logo, text!!, engine.bestBatterAvg.first.colorAsInt)

        // Most hits
        text = context?.getString(
            R.string.has_the_best_hits,
            engine.bestBatterHits.second.name, engine.bestBatterHits.first.getTeamCompleteName(true), engine.bestBatterHits.second.seasonHits.toInt()
        )

        bestAvgImg = bestHitsLogo
        bestAvgText = bestHitsLabel

        // Hits, runs, RBI and homeruns go through toInt() before formatting, while the average is
        // passed to the string resource unchanged.
        setStatCard(bestAvgImg, bestAvgText, engine.bestBatterHits.first.logo, text!!, engine.bestBatterHits.first.colorAsInt)

        // Most runs
        text = context?.getString(
            R.string.has_the_best_runs,
            engine.bestBatterRuns.second.name, engine.bestBatterRuns.first.getTeamCompleteName(true), engine.bestBatterRuns.second.seasonRuns.toInt()
        )

        bestAvgImg = bestRunsLogo
        bestAvgText = bestRunsLabel

        setStatCard(bestAvgImg, bestAvgText, engine.bestBatterRuns.first.logo, text!!, engine.bestBatterRuns.first.colorAsInt)

        // Most rbi
        text = context?.getString(
            R.string.has_the_best_rbi,
            engine.bestBatterRbi.second.name, engine.bestBatterRbi.first.getTeamCompleteName(true), engine.bestBatterRbi.second.seasonRbi.toInt()
        )

        bestAvgImg = bestRbiLogo
        bestAvgText = bestRbiLabel

        setStatCard(bestAvgImg, bestAvgText, engine.bestBatterRbi.first.logo, text!!, engine.bestBatterRbi.first.colorAsInt)

        // Most homeruns
        text = context?.getString(
            R.string.has_the_best_hr,
            engine.bestBatterHr.second.name, engine.bestBatterHr.first.getTeamCompleteName(true), engine.bestBatterHr.second.seasonHomeruns.toInt()
        )

        bestAvgImg = bestHrLogo
        bestAvgText = bestHrLabel

        setStatCard(bestAvgImg, bestAvgText, engine.bestBatterHr.first.logo, text!!, engine.bestBatterHr.first.colorAsInt)
    }

    private fun showPitcherLeaders(engine: SeasonStatsEngine) {
        // Most so
        var leader = engine.bestPitcherSo
        var text = context?.getString(
            R.string.has_the_best_so,
            leader.second.name, leader.first.getTeamCompleteName(true), leader.second.seasonStrikeouts.toInt()
        )

        var bestAvgImg = bestSoLogo
        var bestAvgText = bestSoLabel

        setStatCard(bestAvgImg, bestAvgText, leader.first.logo, text!!, leader.first.colorAsInt)

        // Lowest era
        leader = engine.bestPitcherEra
        // Unlike strikeouts, ERA, WHIP, wins and saves are passed to their format strings without
        // toInt().
        text = context?.getString(
            R.string.has_the_best_era,
            leader.second.name, leader.first.getTeamCompleteName(true), leader.second.seasonEra
        )

        bestAvgImg = bestEraLogo
        bestAvgText = bestEraLabel

        setStatCard(bestAvgImg, bestAvgText, leader.first.logo, text!!, leader.first.colorAsInt)

        // Lowest whip
        leader = engine.bestPitcherWhip
        text = context?.getString(
            R.string.has_the_best_whip,
            leader.second.name, leader.first.getTeamCompleteName(true), leader.second.seasonWhip
        )

        bestAvgImg = bestWhipLogo
        bestAvgText = bestWhipLabel

        setStatCard(bestAvgImg, bestAvgText, leader.first.logo, text!!, leader.first.colorAsInt)

        // Most wins
        leader = engine.bestPitcherWins
        text = context?.getString(
            R.string.has_the_best_wins,
            leader.second.name, leader.first.getTeamCompleteName(true), leader.second.seasonWins
        )

        bestAvgImg = bestWinsLogo
        bestAvgText = bestWinsLabel

        setStatCard(bestAvgImg, bestAvgText, leader.first.logo, text!!, leader.first.colorAsInt)

        // Most saves
        leader = engine.bestPitcherSaves
        text = context?.getString(
            R.string.has_the_best_saves,
            leader.second.name, leader.first.getTeamCompleteName(true), leader.second.seasonSaves
        )

        bestAvgImg = bestSavesLogo
        bestAvgText = bestSavesLabel

        setStatCard(bestAvgImg, bestAvgText, leader.first.logo, text!!, leader.first.colorAsInt)
    }

    private fun setStatCard(logoView: ImageView, labelView: TextView, logo: Int, text: String, @ColorInt color: Int) {
        // logo is an index into DataContainer's logo list, not a resource id; the value found
        // there is the drawable resource that is set or tinted.
        val img = DataContainer.INSTANCE.listTeamLogos[logo]

        // Logos above index 34 are shown as they are, the others are tinted with the team color
        if (logo > 34) {
            logoView.setImageResource(img)
        } else {
            // For example, logo 34 is still tinted with the team color, while 35 is shown
            // untinted.
            logoView.setImageDrawable(
                ColorUtils.tint(
                    context,
                    img,
                    color
                )
            )
        }

        // The label always gets the text, whichever branch drew the logo.
        labelView.text = text
    }

    @OnClick
    fun onBestTeamClick() {
        // Nothing happens when baseActivity is null; bestTeam must already be set by
        // showBestAndWorstTeams.
        baseActivity?.openTeamDetails(bestTeam.id)
    }

    @OnClick
    fun onWorstTeamClick() {
        baseActivity?.openTeamDetails(worstTeam.id)
    }

    @OnClick
    fun onTeamRankingClick() {
        // Uses the fragment's own startActivity, unlike openRankings, which goes through the
        // nullable context.
        startActivity(
            Intent(
                context,
                TeamRankingActivity::class.java
            )
        )
    }

    @OnClick
    fun onBattersRankingClick() {
        openRankings(true)
    }

    @OnClick
    fun onPitchersRankingClick() {
        openRankings(false)
    }

    /**
     * true selects the batter list, false the pitcher list.
     */
    private fun openRankings(batter: Boolean) {
        val intent = Intent(context, RankingsActivity::class.java)

        if (batter) {
            // Only the batter case adds the extra, so for pitchers RankingsActivity gets an intent
            // without INTENT_BATTER.
            intent.putExtra("INTENT_BATTER", true)
        }

        // With no context attached, the safe call skips the launch without an error.
        context?.startActivity(intent)
    }

    @OnClick
    fun onBestAvgClick() {
        // statsEngine is lateinit, so this and the other leader handlers require onViewCreated to
        // have found a season.
        openBatterDetail(statsEngine.bestBatterAvg)
    }

    @OnClick
    fun onBestHitsClick() {
        openBatterDetail(statsEngine.bestBatterHits)
    }

    @OnClick
    fun onBestRunsClick() {
        openBatterDetail(statsEngine.bestBatterRuns)
    }

    @OnClick
    fun onBestRbiClick() {
        openBatterDetail(statsEngine.bestBatterRbi)
    }

    @OnClick
    fun onBestHrClick() {
        openBatterDetail(statsEngine.bestBatterHr)
    }

    @OnClick
    fun onBestSoClick() {
        openPitcherDetail(statsEngine.bestPitcherSo)
    }

    @OnClick
    fun onBestEraClick() {
        openPitcherDetail(statsEngine.bestPitcherEra)
    }

    @OnClick
    fun onBestWhipClick() {
        openPitcherDetail(statsEngine.bestPitcherWhip)
    }

    @OnClick
    fun onBestWinsClick() {
        openPitcherDetail(statsEngine.bestPitcherWins)
    }

    @OnClick
    fun onBestSavesClick() {
        openPitcherDetail(statsEngine.bestPitcherSaves)
    }

    /**
     * Batter and pitcher tuples have different type arguments, hence two helpers; both pass the
     * team and the player to openPlayerDetails unchanged.
     */
    private fun openBatterDetail(tuple: Tuple<BaseballTeam, BaseballBatter>) {
        baseActivity?.openPlayerDetails(tuple.first, tuple.second)
    }

    private fun openPitcherDetail(tuple: Tuple<BaseballTeam, BaseballPitcher>) {
        baseActivity?.openPlayerDetails(tuple.first, tuple.second)
    }

    /**
     * The synthetic view properties used above, such as bestTeamLogo, are imported from this same
     * layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_season_stats
    }
}
