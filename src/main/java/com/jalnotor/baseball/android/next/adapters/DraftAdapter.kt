/*
 * Shows draft prospects in a RecyclerView as one flat range, batters first and then pitchers, and
 * getPlayer maps each adapter position back onto the two lists. The init block sorts the lists it
 * was given in place: each is ordered by field position or bullpen order, and then favourites are
 * moved to the front. Each row fills five colour-coded characteristic chips. The fifth chip and
 * the overall draft rating appear only for revealed players. Row taps and subtitle taps go to the
 * IDraftListener, and removePlayer keeps the lists and the displayed rows in step.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.game.LeagueGenerator
import com.jalnotor.baseball.android.next.interfaces.IDraftListener
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.university.UniversityMetadata
import java.util.Collections
import java.util.Locale

class DraftAdapter(
        context: Context,

        private val listener: IDraftListener,

        /**
         * Batters list used by the adapter.
         */
        var listBatters: MutableList<BaseballBatter>,

        var listPitchers: MutableList<BaseballPitcher>,

        val listFavoritePlayersId: List<String>,

        private val listRevealedPlayersId: List<String>,

        private val listUniversitiesMetadata: List<UniversityMetadata>)

    : RecyclerView.Adapter<DraftAdapter.ViewHolder>() {

    private val primaryColor: Int
    private val positionAcronyms: List<String>

    companion object {
        val colorRed = Color.parseColor("#D50000")
        private val colorOrange = Color.parseColor("#FF6D00")
        val colorAmber = Color.parseColor("#FFC107")
        val colorGreen = Color.parseColor("#4CAF50")

        // Buckets a rating into four colours: below 20 is red, 20 to 39 orange, 40 to 59 amber,
        // and 60 or more green. Negative values also fall in red. For example, 45 gives amber.
        fun getRatingColor(rating: Int): Int {
            return when {
                rating < 20 -> colorRed
                rating in 20..39 -> colorOrange
                rating in 40..59 -> colorAmber
                else -> colorGreen
            }
        }
    }


    init {
        // Batters are ordered by preferred position first, and the favourites pass below relies on
        // this order surviving.
        Collections.sort(this.listBatters, BatterPositionComparator())


        if (this.listBatters.size > 1) {
            // sortWith is stable, so this pass only lifts favourites ahead of the rest and keeps
            // the position order inside each group. The contains check is negated because false
            // sorts before true. Example: batters A, B, C in position order with C a favourite
            // become C, A, B.
            this.listBatters.sortWith(Comparator { b1, b2 ->
                compareValues(!listFavoritePlayersId.contains(b1.id), !listFavoritePlayersId.contains(b2.id))
            })
        }

        // Pitchers get the same two-pass ordering, with the bullpen comparator as the base order.
        Collections.sort(this.listPitchers, BaseballPitcher.BULLPEN_COMPARATOR)

        if (this.listPitchers.size > 1) {
            this.listPitchers.sortWith(Comparator { p1, p2 ->
                compareValues(!listFavoritePlayersId.contains(p1.id), !listFavoritePlayersId.contains(p2.id))
            })
        }

        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        // These acronyms are passed to getPositionLabel when building row titles.
        positionAcronyms = context.resources.getStringArray(R.array.batter_positions_acronyms).asList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_draft_player, parent, false)
        val vh = ViewHolder(view)
        // Listeners are attached once per holder and read the position only at click time, so they
        // follow the row after removals shift it. NO_POSITION, meaning the row is being removed or
        // is not yet laid out, is ignored.
        vh.itemView.setOnClickListener {
            val position = vh.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val player = getPlayer(position)
            listener.onPlayerClick(player, position)
        }
        // The subtitle shows the university and is itself clickable, so it takes the tap and
        // reports a university click instead of a player click.
        vh.playerSubtitle.setOnClickListener {
            val position = vh.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val player = getPlayer(position)
            listener.onUniversityClick(player, position)
        }
        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val player = getPlayer(position)

        // Batters and pitchers fill the same five chips with different stats. Labels come from
        // string resources and ratings from DraftClass.
        if (player is BaseballBatter) {
            // Set player name with position
            val position = LeagueGenerator.getPositionLabel(context, player, positionAcronyms)
            holder.playerName.text = String.format(Locale.US, "%s - %s", player.name, position)

            // Set hitting for average
            val hitting = context.getString(R.string.draft_hitting)
            setCharacteristic(holder.draftFirstCharac, hitting, DraftClass.getHittingRating(player))

            // Set power
            val power = context.getString(R.string.draft_power)
            setCharacteristic(holder.draftSecondCharac, power, DraftClass.getPowerRating(player))

            // Set speed
            val speed = context.getString(R.string.draft_speed)
            setCharacteristic(holder.draftThirdCharac, speed, DraftClass.getSpeedRating(player))

            // Set defense
            val defense = context.getString(R.string.draft_defense)
            setCharacteristic(holder.draftFourthCharac, defense, DraftClass.getDefenseRating(player))

            // Set potential
            val potential = context.getString(R.string.draft_potential)
            // Potential is multiplied before dividing in integer maths. Potential 3 gives 240 / 5
            // = 48 (amber), and potential 5 gives 80 (green).
            setCharacteristic(holder.draftFifthCharac, potential, player.potential * 80 / 5)
        } else {
            // Only the pitcher list reaches this branch. The cast also smart-casts player to
            // BaseballPitcher for the rest of the block.
            player as BaseballPitcher

            // Set player name with hand and position
            // Hand value 1 stands for left-handed.
            val handResource =
                    if (player.hand == 1) R.string.left_hand
                    else R.string.right_hand
            val hand = context.getString(handResource)
            val position = LeagueGenerator.getPositionLabel(context, player, positionAcronyms)
            // The pitcher title reads the name, then hand and position joined by a space.
            holder.playerName.text = String.format(Locale.US, "%s - %s", player.name, "$hand $position")

            // Set ERA
            val era = context.getString(R.string.draft_era)
            setCharacteristic(holder.draftFirstCharac, era, DraftClass.getEraRating(player))

            // Set command
            val command = context.getString(R.string.draft_command)
            setCharacteristic(holder.draftSecondCharac, command, DraftClass.getCommandRating(player))

            // Set strikeouts
            val strikeouts = context.getString(R.string.draft_strikeouts)
            setCharacteristic(holder.draftThirdCharac, strikeouts, DraftClass.getStrikeoutsRating(player))

            // Set defense
            val defense = context.getString(R.string.draft_defense)
            // The upcast makes the call resolve against the BaseballPlayer type rather than the
            // smart-cast BaseballPitcher.
            setCharacteristic(holder.draftFourthCharac, defense, DraftClass.getDefenseRating(player as BaseballPlayer))

            // Set potential
            val potential = context.getString(R.string.draft_potential)
            setCharacteristic(holder.draftFifthCharac, potential, player.potential * 80 / 5)
        }

        // Set player age and university.
        val univMetadata = listUniversitiesMetadata[player.universityId]
        holder.playerSubtitle.text = context.getString(R.string.draft_player_subtitle_formatter, univMetadata.name, player.age).toSpanned()

        // Check revealed status and change visibility of scouting view accordingly.
        if (listRevealedPlayersId.contains(player.id)) {
            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous player's state. The favourite icon below follows the same rule.
            holder.draftFifthCharac.visibility = View.VISIBLE
        } else {
            holder.draftFifthCharac.visibility = View.GONE
        }

        // Set favorite button icon.
        if (listFavoritePlayersId.contains(player.id)) {
            holder.favoriteButton.setImageResource(R.drawable.ic_draft_favorite)
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_draft_unfavorite)
        }

        // Show player overall draft rating if not hidden
        if (listRevealedPlayersId.contains(player.id)) {
            holder.draftRating.visibility = View.VISIBLE
            // Only revealed players show the overall rating, formatted through a string resource.
            holder.draftRating.text = context.getString(R.string.draft_rating_formatter, DraftClass.getDraftRating(player))
        } else {
            holder.draftRating.visibility = View.GONE
        }
    }

    /**
     * On Lollipop and later the existing background drawable is tinted, which keeps its shape.
     * Older versions replace the background with a flat colour.
     */
    private fun setCharacteristic(view: TextView, text: String, rating: Int) {
        view.text = text
        if (BaseActivity.isAtLeastLollipop()) {
            view.backgroundTintList = ColorStateList.valueOf(getRatingColor(rating))
        } else {
            view.setBackgroundColor(getRatingColor(rating))
        }
    }

    override fun getItemCount(): Int {
        // The total covers both lists because batters and pitchers share one position range.
        return listBatters.size + listPitchers.size
    }

    fun getPlayer(position: Int): BaseballPlayer {
        // Positions below the batter count are batters, and the rest index into pitchers after
        // that count is subtracted. With 3 batters and 2 pitchers, position 4 returns
        // listPitchers[1].
        if (position >= listBatters.size) {
            return listPitchers[position - listBatters.size]
        }

        return listBatters[position]
    }

    /**
     * Removes the given player from its respective list.
     *
     * @param player The player to be removed.
     */
    fun removePlayer(player: BaseballPlayer) {
        // The index is taken before removal so it matches the row still on screen. For a pitcher,
        // the batter count is added to turn a list index into an adapter position, and the batter
        // list is untouched on that path. Example: with 3 batters, the pitcher at index 1 is row
        // 4.
        var index = when (player) {
            is BaseballBatter -> {
                val batterIndex = listBatters.indexOf(player)
                listBatters.remove(player)
                batterIndex
            }

            else -> {
                val pitcherIndex = listPitchers.indexOf(player)
                listPitchers.remove(player)
                pitcherIndex + listBatters.size
            }
        }
        notifyItemRemoved(index)
    }

    /**
     * Compare two batters.
     * Gives a hierarchy based on their position on the field.
     */
    class BatterPositionComparator : Comparator<BaseballBatter> {

        override fun compare(b1: BaseballBatter, b2: BaseballBatter): Int {
            return comparePreferredPositions(b1, b2)
        }

        /**
         * Compares players positions
         */
        fun comparePreferredPositions(b1: BaseballBatter, b2: BaseballBatter): Int {
            // Sorts ascending by the natural order of preferedPosition.
            return b1.preferedPosition.compareTo(b2.preferedPosition)
        }
    }

    /**
     * ButterKnife fills the lateinit fields when the holder is constructed, so they are set before
     * onCreateViewHolder attaches listeners.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.playerName)
        lateinit var playerName: TextView

        /**
         * Bound to the playerAge view, which shows both university and age and takes university
         * taps.
         */
        @BindView(R.id.playerAge)
        lateinit var playerSubtitle: TextView

        @BindView(R.id.draftFirstCharac)
        lateinit var draftFirstCharac: TextView

        @BindView(R.id.draftSecondCharac)
        lateinit var draftSecondCharac: TextView

        @BindView(R.id.draftThirdCharac)
        lateinit var draftThirdCharac: TextView

        @BindView(R.id.draftFourthCharac)
        lateinit var draftFourthCharac: TextView

        @BindView(R.id.draftFifthCharac)
        lateinit var draftFifthCharac: TextView

        @BindView(R.id.draftRating)
        lateinit var draftRating: TextView

        @BindView(R.id.favoriteButton)
        lateinit var favoriteButton: ImageView

        init {
            ButterKnife.bind(this, v)
        }
    }
}
