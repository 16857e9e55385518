/*
 * Lists teams in their given order as ranked rows, each showing "rank. team name" on a
 * team-coloured background and one stadium figure chosen by the ranking sort. Each list entry
 * pairs a team with its stadium, and getTeamAndStadium is the single lookup used by binding and by
 * the click handlers. Click and long-click both report the row's team to an optional listener.
 * rankingSort and stadiumData are fixed at construction.
 */
package com.jalnotor.baseball.android.next.adapters.stadium

import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.views.StadiumRankingView
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.models.stadium.StadiumData
import com.jalnotor.cyengine.tools.Tuple
import java.util.Locale

/**
 * Adapter for team ranks.
 *
 * @param listener           Team listener
 * @param listTeamAndStadium Teams with their stadium
 * @param rankingSort        Current ranking sort
 * @param stadiumData        Stadium data
 */
class StadiumRankingAdapter(
    private val listener: ITeamListener?,
    private val listTeamAndStadium: List<Tuple<SportsTeam, Stadium>>,
    private val rankingSort: StadiumRankingView.RankingSort,
    private val stadiumData: StadiumData,
) : RecyclerView.Adapter<StadiumRankingAdapter.ViewHolder>() {
    companion object

    /** Team view holder.  */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * ButterKnife fills these fields in init; the item_standings row layout must contain both
         * ids.
         */
        @BindView(R.id.teamName)
        lateinit var teamName: TextView
        @BindView(R.id.teamPct)
        lateinit var teamPct: TextView

        /** Bind views. @see ButterKnife  */
        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_standings, parent, false)

        val holder = ViewHolder(view)
        // Handlers are set once per holder and read adapterPosition when fired, so they follow the
        // row after rebinding; with a null listener the tap does nothing.
        view.setOnClickListener {
            listener?.onTeamClick(getTeamAndStadium(holder.adapterPosition).first)
        }
        view.setOnLongClickListener {
            listener?.onTeamLongClick(getTeamAndStadium(holder.adapterPosition).first)
            // Returning true marks the long click as consumed even when listener is null, so no
            // normal click follows it.
            true
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        val team = getTeamAndStadium(position).first
        val stadium = getTeamAndStadium(position).second

        // The rank is position plus one, so the first entry reads "1. " followed by the team's
        // full name; Locale.US keeps the format independent of the device locale.
        holder.teamName.text = String.format(Locale.US, "%s. %s", position + 1, team.teamCompleteName)

        // On Marshmallow and later, the existing background drawable is multiplied by the team
        // colour; older versions instead get a new drawable tinted through ColorUtils.
        if (BaseActivity.isAtLeastMarshmallow()) {
            // Set color for Marshmallow
            holder.teamName.background.setColorFilter(
                team.colorAsInt,
                PorterDuff.Mode.MULTIPLY,
            )
        } else {
            // Compat way
            val tintedDrawable = ColorUtils.getTintedDrawable(
                context,
                R.drawable.team_oblique_bg_left,
                team.colorAsInt,
            )
            holder.teamName.background = tintedDrawable
        }

        // This when covers every RankingSort value, so adding a value to that enum needs a branch
        // here. Food and shopping ratings are computed from stadiumData, while attendance and
        // ticket holders are read from the stadium.
        val rankValue = when (rankingSort) {
            StadiumRankingView.RankingSort.ATTENDANCE -> stadium.averageAttendance.toString()
            StadiumRankingView.RankingSort.FOOD -> stadium.getFoodRating(stadiumData).toString()
            StadiumRankingView.RankingSort.SHOPPING -> stadium.getShoppingRating(stadiumData).toString()
            StadiumRankingView.RankingSort.TICKET_HOLDERS -> stadium.seasonTicketHolders.toString()
        }

        holder.teamPct.text = rankValue
    }

    override fun getItemCount(): Int {
        return listTeamAndStadium.size
    }

    /**
     * A plain index into the list; an out-of-range position throws from the list.
     */
    private fun getTeamAndStadium(position: Int): Tuple<SportsTeam, Stadium> {
        return listTeamAndStadium[position]
    }
}
