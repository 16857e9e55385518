/*
 * Shows one image for each drawable resource id in teamLogos and reports a tap to the listener by
 * list position, leaving the caller to map that index back to its logo.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.interfaces.ITeamLogoListener
import com.jalnotor.baseball.eighteen.R

class TeamLogoAdapter(private val listener: ITeamLogoListener, private val teamLogos: IntArray):
        RecyclerView.Adapter<TeamLogoAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_team_logo, parent, false)
        return ViewHolder(v)
    }

    /**
     * The click listener is replaced on each bind and reads adapterPosition when tapped, so it
     * reports the row's current position rather than the bound one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val logo = teamLogos[position]

        holder.logo.setImageResource(logo)
        holder.itemView.setOnClickListener {
            listener.onTeamLogoSelected(holder.adapterPosition)
        }
    }

    override fun getItemCount() = teamLogos.size

    @Suppress("MemberVisibilityCanPrivate")
    class ViewHolder(v: View): RecyclerView.ViewHolder(v) {
        @BindView(R.id.logo) lateinit var logo: ImageView

        init {
            ButterKnife.bind(this, v)
        }
    }
}
