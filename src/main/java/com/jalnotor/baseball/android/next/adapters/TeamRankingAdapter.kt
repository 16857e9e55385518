/*
 * Shows teams as rows, each with its 1-based position, its complete name on a team-colored
 * background, and one statistic chosen by the sort mode given at construction. The adapter does no
 * sorting: rows follow the order of the supplied list, so the numbers match a ranking only if the
 * caller passes the list already ordered. Click and long-click handlers are attached once per
 * holder when it is created and go to the optional listener. Each time a row is shown, its text,
 * tint and value are filled again.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.game.averageRelieverEra
import com.jalnotor.baseball.android.next.game.averageStarterEra
import com.jalnotor.baseball.android.next.game.teamBattingAverage
import com.jalnotor.baseball.android.next.game.teamOps
import com.jalnotor.baseball.android.next.game.totalHomeruns
import com.jalnotor.baseball.android.next.game.totalRuns
import com.jalnotor.baseball.android.next.game.totalSteals
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.views.GenericTeamRankingView
import com.jalnotor.baseball.android.next.views.GenericTeamRankingView.RANKING_SORT.*
import com.jalnotor.baseball.eighteen.R

import java.util.Locale

/**
 * Team ranking adapter
 */
class TeamRankingAdapter(
        private val listener: ITeamListener?,
        private val listTeams: List<BaseballTeam>,
        private val rankingSort: GenericTeamRankingView.RANKING_SORT)
    : RecyclerView.Adapter<TeamRankingAdapter.ViewHolder>() {

    /**
     * View holder
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * ButterKnife fills these lateinit fields in init; reading them before binding throws.
         */
        @BindView(R.id.teamName)
        lateinit var teamName: TextView
        @BindView(R.id.teamPct)
        lateinit var teamPct: TextView

        init {
            ButterKnife.bind(this, v)
        }

    }

    companion object {
    }

    /**
     * On create View Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_standings, parent, false)

        val viewHolder = ViewHolder(view)

        // The team is looked up from adapterPosition when the click happens, not captured at bind
        // time, so a recycled holder reports the team it currently shows; with a null listener the
        // click does nothing.
        view.setOnClickListener { listener?.onTeamClick(getTeam(viewHolder.adapterPosition)) }
        view.setOnLongClickListener {
            listener?.onTeamLongClick(getTeam(viewHolder.adapterPosition))
            // Returning true marks the long press as consumed, so no plain click is delivered
            // after it.
            return@setOnLongClickListener true
        }

        return viewHolder
    }

    /**
     * On Bind view Holder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val context = holder.itemView.context
        val team = getTeam(position)

        // Position is 0-based, so the third row (position 2) reads "3. " followed by the team's
        // complete name; Locale.US keeps the digits in ASCII.
        holder.teamName.text = String.format(Locale.US, "%s. %s", position + 1, team.teamCompleteName)

        // On Marshmallow and later the view's existing background gets a multiply color filter; on
        // older versions a tinted team_oblique_bg_left drawable replaces the background.
        if (BaseActivity.isAtLeastMarshmallow()) {
            holder.teamName.background.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
        } else {
            val drawable = ColorUtils.getTintedDrawable(context, R.drawable.team_oblique_bg_left, team.colorAsInt)
            holder.teamName.background = drawable
        }

        // Used as an expression with no else, this when must cover every RANKING_SORT constant, so
        // adding a constant fails to compile until a branch is added here.
        holder.teamPct.text = when (rankingSort) {
            // Ratio statistics print with three decimals, e.g. 0.7654 shows as "0.765"; counting
            // statistics print as plain integers.
            OPS -> String.format(Locale.US, "%.3f", team.teamOps())
            RUNS -> team.totalRuns().toString()
            HR -> team.totalHomeruns().toString()
            ERA -> String.format(Locale.US, "%.3f", team.averageStarterEra())
            BULLPEN_ERA -> String.format(Locale.US, "%.3f", team.averageRelieverEra())
            STEALS -> team.totalSteals().toString()
            // "%%" prints a literal percent sign, so a rating of 87 shows as "87%".
            DEFENSE -> String.format(Locale.US, "%d%%", team.teamDefenseRating)
            AVG -> String.format(Locale.US, "%.3f", team.teamBattingAverage())
            FANS -> team.popularity.toString()
            // Runs allowed are summed over every pitcher as doubles and then truncated to Int,
            // e.g. seasonRuns of 40, 35 and 12 give "87".
            RUNS_ALLOWED -> team.listPitchers
                    .sumByDouble { player -> player.seasonRuns.toDouble() }
                    .toInt().toString()
        }
    }

    /**
     * Get item Count
     */
    override fun getItemCount(): Int = listTeams.size

    /**
     * Get team
     */
    private fun getTeam(index: Int): BaseballTeam = listTeams[index]

}
