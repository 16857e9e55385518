/*
 * Shows the scoreboard for one game day in a grid, taking the day from the fragment arguments or
 * the season's current day. When the day is not 0, the game day is looked up and handed to a
 * ScoreboardAdapter. The fragment passes itself to the adapter as the click listener, so taps on a
 * game come back through onScoreboardClick.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.BindView

import com.jalnotor.baseball.android.next.adapters.ScoreboardAdapter
import com.jalnotor.baseball.android.next.interfaces.IScoreboardListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.GameDay

class ScoreboardFragment : BaseFragment2(), IScoreboardListener {

    @BindView(R.id.empty_scoreboard) lateinit var emptyScoreboard: View
    @BindView(R.id.grid_view) lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column count comes from a resource, so it can differ between device configurations.
        val columnCount = resources.getInteger(R.integer.grid_columns_count)
        val layoutManager = GridLayoutManager(activity, columnCount)
        recyclerView.layoutManager = layoutManager

        val season = DataContainer.INSTANCE.season

        // Compute game day to display
        val gameDay = if (arguments?.containsKey("ARGS_DAY") == true) {
            arguments!!.getInt("ARGS_DAY")
        } else {
            season.currentDay
        }

        // Only the key's presence matters, not the value stored under it.
        val hideGameColorIndicator = arguments?.containsKey("ARGS_WITHOUT_IMAGE") == true

        // Day 0 shows the empty view and attaches no adapter, so the grid stays empty.
        if (gameDay == 0) {
            // Nothing to list for day 0
            emptyScoreboard.visibility = View.VISIBLE
        } else {
            // Day numbers here are 1-based but getGameDay takes a 0-based index, so day 3 reads
            // index 2.
            val gameDayObj = season.getGameDay(gameDay - 1)
            val adapter = ScoreboardAdapter(this, season, gameDayObj,
                    DataContainer.INSTANCE.player.playerTeamId, hideGameColorIndicator)
            recyclerView.adapter = adapter
        }
    }

    override fun onScoreboardClick(gameDay: GameDay, gameScore: GameScore) {
        // A game is opened only if either final score is nonzero; a 0–0 score is ignored and the
        // tap does nothing.
        if (gameScore.finalVisitorTeamScore != 0 || gameScore.finalHomeTeamScore != 0) {
            baseActivity?.openGameScore(gameDay, gameScore)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scoreboard
    }

    companion object
}
