package com.jalnotor.baseball.android.next.adapters

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.eighteen.R

/**
 * The awards shelf: one trophy per index of awardsShelf (drawable) and titles (label), lit when
 * earned and greyed otherwise. Index to award: 0 Baseball Cup, 1 conference title, 2 batter MVP
 * (mvpBatters), 3 pitcher award (hasCot), 4 hasAllStarPlayer, 5 and 6 the two special coach
 * awards (11 and 12), 7 coach of the year.
 */
class AwardsAdapter(
        private val titles: List<String>,
        private val awardsShelf: List<Int>,
        player: Player,
        mvpBatters: Boolean,
        hasAllStarPlayer: Boolean,
        hasCot: Boolean) : RecyclerView.Adapter<AwardsAdapter.ViewHolder>() {

    private val earned = booleanArrayOf(
            player.hasAward(Player.AWARD_BASEBALL_CUP_CHAMPION),
            player.hasAward(Player.AWARD_CONFERENCE_CHAMPION),
            mvpBatters,
            hasCot,
            hasAllStarPlayer,
            player.hasAward(Player.AWARD_DEREK_AWARD),
            player.hasAward(Player.AWARD_JOHN_AWARD),
            player.hasAward(Player.AWARD_COACH_YEAR))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_award, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isEarned = position < earned.size && earned[position]
        val context = holder.itemView.context
        holder.image.setImageResource(awardsShelf[position])
        // The shelf drawables are white, so they are tinted to show on the light background.
        holder.image.setColorFilter(ContextCompat.getColor(context, if (isEarned) R.color.fans_gold else R.color.disabled))
        holder.title.text = titles[position]
        holder.itemView.alpha = if (isEarned) 1f else 0.5f
    }

    override fun getItemCount(): Int = awardsShelf.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.awardImage)
        val title: TextView = view.findViewById(R.id.awardTitle)
    }
}
