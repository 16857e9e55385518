/*
 * Lists teams as possible trade partners, each row showing the team's logo, complete name and
 * money for free agents, and passes the tapped team to the listener. The logo resource comes from
 * the shared DataContainer.INSTANCE.listTeamLogos, indexed by the team's logo value, and is then
 * styled by TeamLogoHelper.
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

import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.eighteen.R

/**
 * Adapter to deal with all teams
 */
class TradeTeamsAdapter(
        private val listener: ITeamListener,
        private val listTeams: List<BaseballTeam>)
    : RecyclerView.Adapter<TradeTeamsAdapter.ViewHolder>() {

    /**
     * View holder
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.teamLogo)
        lateinit var teamLogo: ImageView
        @BindView(R.id.teamMoney)
        lateinit var teamMoney: TextView
        @BindView(R.id.teamName)
        lateinit var teamName: TextView

        init {
            // itemView is the view passed to the constructor, so binding against it fills the
            // three lateinit fields.
            ButterKnife.bind(this, itemView)
        }

    }

    /**
     * On create View Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trade_team, parent, false)
        val viewHolder = ViewHolder(view)

        // The listener is non-null here, so every click reaches it; the team is read from
        // listTeams at the holder's adapterPosition when the click happens.
        viewHolder.itemView.setOnClickListener {
            listener.onTeamClick(listTeams[viewHolder.adapterPosition])
        }

        return viewHolder
    }

    /**
     * On bind
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val team = listTeams[position]

        // team.logo is used as an index into listTeamLogos, so it must lie within that list's
        // range; styling runs after the resource is set.
        holder.teamLogo.setImageResource(DataContainer.INSTANCE.listTeamLogos[team.logo])
        TeamLogoHelper.styleTeamLogo(holder.teamLogo, team)

        holder.teamName.text = team.teamCompleteName
        // trade_team_payroll receives moneyForFreeAgents as its single format argument.
        holder.teamMoney.text = context.getString(R.string.trade_team_payroll, team.moneyForFreeAgents)
    }

    /**
     * Item count
     */
    override fun getItemCount(): Int = listTeams.size

}
