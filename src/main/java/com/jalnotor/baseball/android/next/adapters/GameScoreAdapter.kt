/*
 * Feeds a RecyclerView with one game's score: position 0 is a header row, position 1 a facts row,
 * and every later position is one inning card. getItemViewType maps positions to the three
 * view-type constants. onCreateViewHolder builds the matching custom view in code and wraps it in
 * the matching holder subclass. onBindViewHolder casts back to that holder and view and passes in
 * the teams and the score data held by the constructor. All three methods must agree on the type
 * constants, since a mismatch makes the casts in onBindViewHolder fail.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.views.GameFactsView
import com.jalnotor.baseball.android.next.views.GameHeaderView
import com.jalnotor.baseball.android.next.views.InningCard

class GameScoreAdapter(
    private val currentGameScore: GameScore,
    private val homeTeam: BaseballTeam,
    private val awayTeam: BaseballTeam
) : RecyclerView.Adapter<GameScoreAdapter.GameViewHolder>() {

    /**
     * The type values only need to be distinct; getItemViewType ties 0 and 1 to the first two
     * positions.
     */
    companion object {
        private const val GAME_HEADER_VIEW_TYPE = 0
        private const val GAME_FACTS_VIEW_TYPE = 1
        private const val INNING_VIEW_TYPE = 2
    }

    /** Abstract game view holder */
    abstract class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Runs for every holder subclass; the shown subclasses have no annotated fields, so
            // their views are reached through itemView instead.
            ButterKnife.bind(this, view)
        }
    }

    /** Game header view holder */
    class GameHeaderViewHolder(view: View) : GameViewHolder(view)

    /** Game facts view holder */
    class GameFactsViewHolder(view: View) : GameViewHolder(view)

    /** Inning view holder */
    class InningViewHolder(view: View) : GameViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        /**
         * Any type other than header or facts, not only INNING_VIEW_TYPE, yields an inning card.
         */
        return if (viewType == GAME_HEADER_VIEW_TYPE) {
            val view = GameHeaderView(parent.context)
            GameHeaderViewHolder(view)
        } else if (viewType == GAME_FACTS_VIEW_TYPE) {
            val view = GameFactsView(parent.context)
            GameFactsViewHolder(view)
        } else {
            val view = InningCard(parent.context)
            InningViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        when (getItemViewType(position)) {
            GAME_HEADER_VIEW_TYPE -> {
                val gameHeaderView = (holder as GameHeaderViewHolder).itemView as GameHeaderView
                gameHeaderView.showGame(
                    homeTeam, awayTeam, currentGameScore.homeTeamScore,
                    currentGameScore.visitorTeamScore
                )
            }

            GAME_FACTS_VIEW_TYPE -> {
                val gameFactsView = (holder as GameFactsViewHolder).itemView as GameFactsView
                gameFactsView.showGameScore(homeTeam, awayTeam, currentGameScore)
            }

            else -> {
                val inningHolder = holder as InningViewHolder

                // This simplifies to itemCount - position, so innings are listed newest first:
                // with 9 innings the count is 11, position 2 gives inning 9 and position 10 gives
                // inning 1. The same number indexes both teams' hit results and is passed on as
                // the inning label.
                val inningNumber = itemCount - 2 - position + 2 // First view items
                val homeInning = currentGameScore.homeHitResults[inningNumber]
                val awayInning = currentGameScore.visitorHitResults[inningNumber]

                val inningCard = inningHolder.itemView as InningCard
                inningCard.setInning(inningNumber, homeInning, awayInning, homeTeam, awayTeam)
            }
        }
    }

    override fun getItemCount(): Int {
        // Two fixed rows plus one row per inning; with zero innings only the header and facts rows
        // show.
        return currentGameScore.inningsCount + 2 // Header and facts
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> GAME_HEADER_VIEW_TYPE
            1 -> GAME_FACTS_VIEW_TYPE
            else -> INNING_VIEW_TYPE
        }
    }
}
