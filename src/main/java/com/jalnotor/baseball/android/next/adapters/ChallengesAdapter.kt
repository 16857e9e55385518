/*
 * Binds one card per Challenge, in the order of the challenges list, and takes each card's state
 * from two id lists. An id in waiting shows the completed label and the claim button. An id only
 * in inProgress shows the in-progress label. An id in neither list hides both. The two setters
 * replace a list and redraw every card, so states can change without building a new adapter.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.interfaces.IChallengesListListener
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.Challenge

/**
 * Challenge cards: number (and city for a city challenge), reward, and state. A challenge whose id
 * is in the waiting list is completed: its claim button calls onChallengeRewardClick.
 *
 * @param teamColor drawable of the user's city picture, shown at the top of every card
 */
class ChallengesAdapter(
        private val listener: IChallengesListListener,
        @DrawableRes private val teamColor: Int,
        private val challenges: List<Challenge>,
        private var inProgress: List<Int>,
        private var waiting: List<Int>) : RecyclerView.Adapter<ChallengesAdapter.ViewHolder>() {

    /**
     * Replaces the list as a whole. notifyDataSetChanged rebinds every card, since any card's
     * state may have changed.
     */
    fun setInProgressChallenges(inProgress: List<Int>) {
        this.inProgress = inProgress
        notifyDataSetChanged()
    }

    fun setWaitingChallenges(waiting: List<Int>) {
        this.waiting = waiting
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_challenge, parent, false))
        // Wired once per holder rather than in onBindViewHolder, so a recycled holder keeps a
        // single listener. The position is read at click time, so the challenge matches the card
        // currently shown.
        holder.claimButton.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION is returned while the holder is being removed or the data awaits a
            // layout; the click is then ignored.
            if (position != RecyclerView.NO_POSITION) {
                listener.onChallengeRewardClick(challenges[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val challenge = challenges[position]
        val context = holder.itemView.context

        // A zero resource id means no picture, and the card keeps whatever image its layout or an
        // earlier bind left there.
        if (teamColor != 0) {
            holder.image.setImageResource(teamColor)
        }
        // A challenge with challengeType 1 and a non-null city uses the city formatter with its id
        // and city name. Any other type, or type 1 without a city, gets the plain numbered title.
        holder.title.text = if (challenge.challengeType == 1 && challenge.challengeTypeCity != null) {
            context.getString(R.string.challenge_city_title_formatter, challenge.id, challenge.challengeTypeCity)
        } else {
            context.getString(R.string.challenge_title_formatter, challenge.id)
        }
        holder.reward.text = ChallengeManager.getRewardText(context, challenge)

        // When an id is in both lists, waiting wins: the card shows completed and the claim
        // button.
        val isWaiting = waiting.contains(challenge.id)
        holder.status.setText(if (isWaiting) R.string.challenge_completed else R.string.challenge_in_progress)
        // A claimed challenge is in neither list until the activity rebuilds the adapter.
        holder.status.visibility = if (isWaiting || inProgress.contains(challenge.id)) View.VISIBLE else View.GONE
        holder.claimButton.visibility = if (isWaiting) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = challenges.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.challengeImage)
        val title: TextView = view.findViewById(R.id.challengeTitle)
        val reward: TextView = view.findViewById(R.id.challengeReward)
        val status: TextView = view.findViewById(R.id.challengeStatus)
        val claimButton: TextView = view.findViewById(R.id.challengeClaimButton)
    }
}
