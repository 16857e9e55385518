package com.jalnotor.baseball.android.next.fragments

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import com.jalnotor.baseball.android.next.adapters.LineupBattersAdapter
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam

/**
 * Standings page of the Season pager: the three conference tables. A tap opens the team, a long
 * press its lineup.
 */
class StandingsFragment : BaseFragment2(), ITeamListener {

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val season = DataContainer.INSTANCE.season ?: return
        // GB, STRK and L10 only fit on wide screens.
        val adapter = StandingsAdapter(season.listTeams, season.listTeamsStats,
                LineupBattersAdapter.isWideScreen(requireContext()))
        adapter.setListener(this)
        recyclerView.adapter = adapter
    }

    override fun onTeamClick(team: SportsTeam) {
        baseActivity?.openTeamDetails(team.id)
    }

    override fun onTeamLongClick(team: SportsTeam) {
        baseActivity?.openLineup(team.id)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_standings
    }
}
