/*
 * Lists multiplayer opponents as rows with a styled team logo, a name and city line, and a points
 * line. With showRank on, each name is prefixed by its list position counted from 1, and rows get
 * extra padding. Clicks are wired only when a listener is given, and they pass the opponent object
 * at the row's current position. setOpponents swaps the list reference without notifying the
 * RecyclerView.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.interfaces.IMpOpponentListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.toPixels
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser

class MpOpponentsAdapter(private val listener: IMpOpponentListener?,
                         listOpponents: List<RealmRuthUser>,
                         private val showRank: Boolean = false)
    : RecyclerView.Adapter<MpOpponentsAdapter.ViewHolder>() {
    private var opponents: List<RealmRuthUser> = listOpponents

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val opponent = opponents[position]

        TeamLogoHelper.TeamLogoBinder.styleUserLogo(holder.teamImage, opponent)
        // teamLogo is used as an index into the shared logo list. The logo view is styled first
        // and then given the resource found there.
        val logoResId = DataContainer.INSTANCE.listTeamLogos[opponent.teamLogo]
        holder.teamImage.setImageResource(logoResId)

        if (showRank) {
            // Ranks come from list order, so the first row always shows 1 whatever the opponent's
            // points.
            holder.teamName.text = context.getString(R.string.mp_rank_team_formatter,
                    (position+1),
                    context.getString(R.string.team_name_formatter, opponent.teamName, opponent.teamCity))
        } else {
            holder.teamName.text = context.getString(R.string.team_name_formatter, opponent.teamName, opponent.teamCity)
        }

        holder.teamRankings.text = context.getString(R.string.mp_pts_formatter, opponent.pts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mp_opponent, parent, false)

        if (showRank) {
            // The value 8 is converted with toPixels for this context, truncated to whole pixels
            // and applied on all four sides.
            val padding = 8f.toPixels(parent.context).toInt()
            view.setPadding(padding, padding, padding, padding)
        }

        val viewHolder = ViewHolder(view)
        // NO_POSITION is skipped for a holder that is being removed. The opponent is looked up at
        // click time, so a list set through setOpponents is the one used.
        if (listener != null) viewHolder.itemView.setOnClickListener { val position = viewHolder.adapterPosition; if (position != RecyclerView.NO_POSITION) listener.onOpponentClick(opponents[position]) }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return opponents.size
    }

    fun getOpponents(): List<RealmRuthUser> {
        return opponents
    }

    fun setOpponents(newOpponents: List<RealmRuthUser>) {
        this.opponents = newOpponents
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.teamImage)
        lateinit var teamImage: ImageView
        @BindView(R.id.teamName)
        lateinit var teamName: TextView
        @BindView(R.id.teamRankings)
        lateinit var teamRankings: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
