/*
 * Shows inbox messages from a live Realm collection as rows with a subject, a sender name and a
 * tinted one-letter badge, and reports row clicks to an IInboxListener. The Realm base adapter
 * supplies getItem and data, and with auto-update on it refreshes rows when the collection
 * changes. Binding resolves a sender player through the season's teams and keeps the found player
 * and team in two small caches keyed by player id. Messages without a sender player use their own
 * sender name, and their tag chooses the badge tint.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.util.LruCache
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.interfaces.IInboxListener
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.realm.InboxMessage

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

/**
 * Handles a list of received messages in mail.
 *
 * @param season Domain data of the user
 * @param listener Listener when a message is clicked
 * @param listMessages List of messages to display
 * @param coachTeam Team of the current user
 */

class InboxListAdapter(
        private val coachTeam: SportsTeam,
        private val listener: IInboxListener,
        listMessages: OrderedRealmCollection<InboxMessage>,
        private val season: BaseballSeason) : RealmRecyclerViewAdapter<InboxMessage, RecyclerView.ViewHolder>(listMessages, true) {
    /**
     * Each cache holds at most 16 entries and drops the least recently used one. Both use the
     * sender player id as key, so a player and its team are stored and found together.
     */
    private val playerCache = LruCache<String, BaseballPlayer>(16)
    private val teamCache = LruCache<String, SportsTeam>(16)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    @Suppress("UNUSED_PARAMETER")
    fun createItemViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_inbox, parent, false)

        val holder = ViewHolder(itemView)
        // The listener is created once per holder and reads the holder's adapter position only
        // when clicked, so a recycled holder reports the message it shows now, not the one it was
        // created for.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The Realm data can change between layout and click. Clicks at NO_POSITION or
                // past the current end are dropped instead of looking up a message that is no
                // longer there.
                if (holder.adapterPosition != RecyclerView.NO_POSITION && holder.adapterPosition < itemCount) {
                    // Passes the bound message together with the letter badge view.
                    listener.onInboxMessageClick(getItem(holder.adapterPosition)!!, holder.inboxSenderLetter)
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ViewHolder, position)
    }

    fun bindViewHolder(holder: ViewHolder, i: Int) {
        // The non-null assertion relies on RecyclerView passing a position that is inside the
        // data.
        val message = getItem(i)!!
        val context = holder.itemView.context

        holder.inboxSubject.text = message.subject
        // Unread messages show a bold subject. Both branches set the typeface because a recycled
        // holder keeps the previous row's style.
        if (message.hasBeenRead) {
            holder.inboxSubject.typeface = Typeface.DEFAULT
        } else {
            holder.inboxSubject.typeface = Typeface.DEFAULT_BOLD
        }

        val senderPlayerId = message.senderPlayerId

        if (senderPlayerId != null) {
            // For a sender bound before, the player and team come straight from the caches and
            // every season lookup below is skipped.
            var baseballPlayer: BaseballPlayer? = playerCache[senderPlayerId]
            var sportsTeam: SportsTeam? = teamCache[senderPlayerId]

            if (baseballPlayer == null) {
                // On a cache miss, the team named by the message is tried first. When the season
                // does not list that id, the free agents team is used, but only if its id matches.
                sportsTeam = season.getTeamById(message.senderTeamId) as SportsTeam?
                if (sportsTeam == null) {
                    if (message.senderTeamId == season.getFreeAgentsTeam(context).id) {
                        sportsTeam = season.getFreeAgentsTeam(context) as SportsTeam
                    }
                }

                var baseballTeam: BaseballTeam? = sportsTeam as BaseballTeam?
                baseballPlayer = baseballTeam?.getPlayerById(senderPlayerId)

                // If the named team does not hold the player, the season is asked which team the
                // player is on, and that team replaces the one found above. For example, when
                // senderTeamId points at a team that no longer lists the player, the first lookup
                // yields null and this one finds the current team.
                if (baseballPlayer == null) {
                    baseballTeam = season.getPlayerTeamById(senderPlayerId) as BaseballTeam?
                    baseballPlayer = baseballTeam?.getPlayerById(senderPlayerId)
                    sportsTeam = baseballTeam
                }
            }

            // The name and badge letter are set only when a player was found. Writing the pair
            // back means the next bind of any message from this player hits the cache.
            if (baseballPlayer != null) {
                holder.inboxSender.text = baseballPlayer.name
                holder.inboxSenderLetter.text = baseballPlayer.name.substring(0, 1)

                playerCache.put(baseballPlayer.id, baseballPlayer)
                teamCache.put(baseballPlayer.id, sportsTeam)
            }

            // MULTIPLY tints the badge background with the team color, or with colorPrimary when
            // no team was resolved.
            if (sportsTeam != null) {
                holder.inboxSenderLetter.background.setColorFilter(sportsTeam.colorAsInt, PorterDuff.Mode.MULTIPLY)
            } else {
                holder.inboxSenderLetter.background.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
            }
        } else {
            // Messages with no sender player show their stored sender name; a null name leaves the
            // badge letter null.
            holder.inboxSender.text = message.senderName
            holder.inboxSenderLetter.text = message.senderName?.substring(0, 1)

            // The tag picks the badge tint. The two Ballpark tags use splashscreen_green, and The
            // Rivalry uses the color of the coach team's rival as looked up in the season. The
            // Long Game uses a fixed color, Draft and Welcome use the coach team's color, and any
            // other tag uses colorPrimary.
            if (message.getTag() == "Ballpark" || message.getTag() == "Ballpark Awards") {
                holder.inboxSenderLetter.background.setColorFilter(ContextCompat.getColor(context, R.color.splashscreen_green), PorterDuff.Mode.MULTIPLY)
            } else if (message.getTag() == "The Rivalry") {
                val rivalTeam = season.getTeamById(coachTeam.rivalTeamId)
                holder.inboxSenderLetter.background.setColorFilter(rivalTeam.colorAsInt, PorterDuff.Mode.MULTIPLY)
            } else if (message.getTag() == "The Long Game") {
                holder.inboxSenderLetter.background.setColorFilter(Color.parseColor("#005C5C"), PorterDuff.Mode.MULTIPLY)
            } else if (message.getTag() == "Draft" || message.getTag() == "Welcome") {
                holder.inboxSenderLetter.background.setColorFilter(coachTeam.colorAsInt, PorterDuff.Mode.MULTIPLY)
            } else {
                holder.inboxSenderLetter.background.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    override fun getItemCount(): Int {
        // Reports 0 while the Realm data is null.
        return this.data?.size ?: 0
    }

    /**
     * Holds the three text views of one row. ButterKnife.bind in init fills the lateinit fields,
     * so they are set before the holder is returned.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.inboxSubject)
        lateinit var inboxSubject: TextView

        @BindView(R.id.inboxSenderLetter)
        lateinit var inboxSenderLetter: TextView

        @BindView(R.id.inboxSender)
        lateinit var inboxSender: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
