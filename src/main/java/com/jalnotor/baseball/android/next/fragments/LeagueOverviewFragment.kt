package com.jalnotor.baseball.android.next.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnotor.baseball.android.next.adapters.ScoreboardAdapter
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R

/**
 * Playoffs page of the Season pager: the two semi-finals (seed 1 against seed 4, seed 2 against
 * seed 3, best of three), then the final and its champion. Tapping a team opens it.
 */
class LeagueOverviewFragment : BaseFragment2() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val season = DataContainer.INSTANCE.season ?: return
        val container = view.findViewById<LinearLayout>(R.id.playoffsContainer)
        val seeds = season.listPlayoffsTeamIds
        val finalists = season.listPlayoffsFinaleTeamIds
        if (seeds.size < 4) {
            return
        }

        // Wins are reset when the final starts, so decided semi-finals show only their winner.
        val semiFinalsOver = finalists.size == 2
        addSeries(container, season, getString(R.string.playoffs_semi_final), seeds[0], seeds[3], !semiFinalsOver, 2)
        addSeries(container, season, getString(R.string.playoffs_semi_final), seeds[1], seeds[2], !semiFinalsOver, 2)
        if (semiFinalsOver) {
            addSeries(container, season, getString(R.string.playoffs_final), finalists[0], finalists[1], true, 1)

            val championId = finalists.firstOrNull { season.getTeamPlayoffsRanking(it) == 1 }
            if (championId != null) {
                val champion = view.findViewById<TextView>(R.id.playoffsChampion)
                champion.text = getString(R.string.playoffs_champion_formatter,
                        season.getTeamById(championId).teamCompleteName)
                champion.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds one series card: the higher seed (the host) at the bottom, as in the scoreboard. A team
     * is bold once it went through, i.e. its playoffs ranking (1 champion, 2 finalist) reaches
     * winnerRanking.
     */
    private fun addSeries(container: LinearLayout, season: BaseballSeason, title: String, homeId: String,
                          visitorId: String, showWins: Boolean, winnerRanking: Int) {
        val card = LayoutInflater.from(container.context).inflate(R.layout.item_scoreboard, container, false)
        val holder = ScoreboardAdapter.ViewHolder(card)
        holder.title.text = title
        holder.title.visibility = View.VISIBLE
        holder.color.visibility = View.GONE

        holder.bindHome(season.getTeamById(homeId), winsText(season, homeId, showWins),
                season.getTeamPlayoffsRanking(homeId) in 1..winnerRanking)
        holder.bindVisitor(season.getTeamById(visitorId), winsText(season, visitorId, showWins),
                season.getTeamPlayoffsRanking(visitorId) in 1..winnerRanking)
        holder.homeRow.setOnClickListener { baseActivity?.openTeamDetails(homeId) }
        holder.visitorRow.setOnClickListener { baseActivity?.openTeamDetails(visitorId) }
        container.addView(card)
    }

    private fun winsText(season: BaseballSeason, teamId: String, showWins: Boolean): String =
            if (showWins) season.getTeamStatsById(teamId).playoffsWins.toString() else ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_league_overview
    }
}
