/*
 * Binds a list of BaseballPitcher rows for a RecyclerView and lets the user reorder them by drag.
 * Constructor flags pick one of three display modes. Free-agent mode shows handedness, name and
 * trade price. Roster mode shows name and contract. The default mode shows the name with optional
 * last-start markers, plus a status line on the first row. onBindViewHolder builds the name text,
 * passes it through FormatUtils.toHtml, sets a level icon from a per-adapter cache and then calls
 * bindStats. Drags arrive through onItemMove, which swaps entries in the shared list, rebinds both
 * rows and then tells the optional swap listener.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.util.SparseArrayCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import draglist.touch.helper.ItemTouchHelperAdapter as ItemTouchAdapter
import draglist.touch.helper.ItemTouchHelperViewHolder as ItemTouchViewHolder
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.interfaces.ILineupPitcherSwap
import com.jalnotor.baseball.android.next.util.getIconDrawable
import com.jalnotor.baseball.android.next.util.isPremiumUser
import com.jalnotor.baseball.android.next.util.isTrialActive
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import java.util.Collections
import java.util.Locale

/**
 * [LineupPitchersAdapter.kt] displays a [BaseballPitcher] recycler view
 */
class LineupPitchersAdapter(context: Context,
                            listPitchers: List<BaseballPitcher>,
                            private val gameStarted: Boolean,
                            private val iconSize: Int,
                            private val showScores: Boolean,
                            private val freeAgentMode: Boolean,
                            private val rosterMode: Boolean)
    : RecyclerView.Adapter<LineupPitchersAdapter.ViewHolder>(), ItemTouchAdapter {
    /**
     * Drag moves swap entries of this list in place, so at runtime it has to support element
     * replacement. getPitchers returns this same instance.
     */
    private var pitchers: List<BaseballPitcher> = listPitchers
    private var swapListener: ILineupPitcherSwap? = null

    /**
     * When true, the first row loses its highlight and status text. It is read only at bind time.
     */
    private var suppressStatus: Boolean = false
    private val hasStartedGameText: String
    private val startNextGameText: String
    /**
     * Icons are keyed by player level, filled lazily in onBindViewHolder and never cleared, so
     * each level is built once at the fixed iconSize.
     */
    private val drawableCache: SparseArrayCompat<Drawable>
    private val showWhip: Boolean

    init {
        this.drawableCache = SparseArrayCompat<Drawable>()
        // Evaluated once, so a later change in premium or trial state has no effect on an adapter
        // that already exists.
        this.showWhip = isFeatureEnabled(context)
        this.hasStartedGameText = context.getString(R.string.has_started_game)
        this.startNextGameText = context.getString(R.string.start_next_game)
    }

    /**
     * Swipe dismissal is accepted from the touch helper but changes nothing.
     */
    override fun onItemDismiss(position: Int, direction: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lineup_pitcher, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        val pitcher = getPitcher(position)
        if (freeAgentMode) {
            var handedness = R.string.right_hand_pitcher
            // Only a hand value of 1 picks the left-hand string; any other value, including 0,
            // falls back to right-hand.
            if (pitcher.hand == 1) handedness = R.string.left_hand_pitcher
            viewHolder.playerName.text = context.getString(R.string.free_agent_name_formatter,
                    context.getString(handedness), pitcher.name, pitcher.playerPriceForTrade)
        } else if (rosterMode) {
            viewHolder.playerName.text = context.getString(R.string.roster_name_formatter, pitcher.name, pitcher.contractFormatted)
            // Both branches set the typeface because holders are recycled between rows.
            if (pitcher.isContractSoonExpiring) { viewHolder.playerName.typeface = Typeface.DEFAULT_BOLD }
            else { viewHolder.playerName.typeface = Typeface.DEFAULT }
        } else {
            var extra = pitcher.name
            // HTML entity markers for a good or a poor last start
            if (showScores && pitcher.lastGameGameScore >= 60)
                extra += " &#128293"
            else if (showScores && pitcher.lastGameGameScore < 50 && pitcher.lastGameGameScore > 0)
                extra += " &#10052"

            viewHolder.playerName.text = extra
        }

        // Only row 0 in the default mode gets the highlight and status suffix, and only with
        // showScores on and status not suppressed.
        if (position == 0 && showScores && !suppressStatus && !freeAgentMode && !rosterMode) {
            viewHolder.itemView.setBackgroundResource(R.color.opacity_black)

            val text = viewHolder.playerName.text.toString()
            viewHolder.playerName.text = text + if (gameStarted)
                hasStartedGameText
            else
                startNextGameText
        }
        else {
            // Resource 0 clears a highlight left on a recycled holder that earlier showed row 0.
            viewHolder.itemView.setBackgroundResource(0)
        }

        // Runs after the status suffix is added, so the markers and the suffix are parsed together
        // as HTML.
        viewHolder.playerName.text = FormatUtils.toHtml(viewHolder.playerName.text.toString())

        // SparseArrayCompat.get returns null for a level not seen yet, which triggers the one-time
        // build.
        var icon = drawableCache.get(pitcher.playerLevel)
        if (icon == null) {
            icon = getIconDrawable(context, PlayerDescriptions.getPlayerIcon(false, pitcher.playerLevel), iconSize)
            drawableCache.put(pitcher.playerLevel, icon)
        }
        viewHolder.playerIcon.setImageDrawable(icon)

        bindStats(viewHolder, context, pitcher)
    }

    /**
     * Free-agent mode reads the pitcher's plain strikeouts, era and whip; every other mode reads
     * the season fields. Values use Locale.US so the decimal separator is a dot, e.g. an ERA of
     * 3.5 shows as 3.500. Strikeouts are truncated by toInt. Energy and morale both map to colors
     * through getEnergyColor.
     */
    private fun bindStats(viewHolder: ViewHolder, context: Context, pitcher: BaseballPitcher) {
        val strikeouts: Int
        val eras: Double
        val whip: Double
        if (freeAgentMode) {
            strikeouts = pitcher.strikeouts.toInt()
            eras = pitcher.era
            whip = pitcher.whip
        } else {
            strikeouts = pitcher.seasonStrikeouts.toInt()
            eras = pitcher.seasonEra
            whip = pitcher.seasonWhip
        }

        viewHolder.playerEra.text = String.format(Locale.US, "%.3f", eras)
        viewHolder.playerWhip.text = String.format(Locale.US, "%.3f", whip)
        viewHolder.playerStrikeouts.text = String.format(Locale.US, "%d", strikeouts)
        viewHolder.energyIndicator.setBackgroundColor(
                ContextCompat.getColor(context, PlayerDescriptions.getEnergyColor(pitcher.energy)))
        viewHolder.moraleIndicator.setBackgroundColor(
                ContextCompat.getColor(context, PlayerDescriptions.getEnergyColor(pitcher.morale)))

        // When the feature is off, the WHIP view is hidden but still filled.
        viewHolder.playerWhip.visibility = if (showWhip) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return pitchers.size
    }

    /**
     * Returning true tells the touch helper the move was taken. The listener receives showScores
     * and both positions after the list has already changed.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        swapPitchers(fromPosition, toPosition)
        if (swapListener != null) swapListener!!.onPitcherSwap(showScores, fromPosition, toPosition)
        return true
    }

    fun getPitchers(): List<BaseballPitcher> {
        return pitchers
    }

    /**
     * Replaces the list reference only; no change notification is sent from here.
     */
    fun setPitchers(newPitchers: List<BaseballPitcher>) {
        pitchers = newPitchers
    }

    fun getPitcher(pos: Int): BaseballPitcher {
        return pitchers[pos]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view), ItemTouchViewHolder {
        @BindView(R.id.playerName)
        lateinit var playerName: TextView
        @BindView(R.id.playerEra)
        lateinit var playerEra: TextView
        @BindView(R.id.playerWhip)
        lateinit var playerWhip: TextView
        @BindView(R.id.playerIcon)
        lateinit var playerIcon: ImageView
        @BindView(R.id.energyIndicator)
        lateinit var energyIndicator: View
        @BindView(R.id.moraleIndicator)
        lateinit var moraleIndicator: View
        @BindView(R.id.playerStrikeouts)
        lateinit var playerStrikeouts: TextView

        init {
            ButterKnife.bind(this, view)
        }

        /**
         * Fades the row to 40% opacity while it is dragged; onItemClear restores full opacity.
         */
        override fun onItemSelected(position: Int) {
            itemView.animate().alpha(0.4f)
        }

        override fun onItemClear() {
            itemView.animate().alpha(1.0f)
        }
    }

    fun setSwapListener(swapListener: ILineupPitcherSwap) {
        this.swapListener = swapListener
    }

    private fun swapPitchers(fromPlayer: Int, toPlayer: Int) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
        if (fromPlayer < 0 || toPlayer < 0) return

        Collections.swap(pitchers, fromPlayer, toPlayer)
        notifyItemMoved(fromPlayer, toPlayer)
        // Both rows are rebound so the row-0 highlight and status follow whichever pitcher is now
        // first.
        notifyItemChanged(fromPlayer)
        notifyItemChanged(toPlayer)
    }

    /**
     * Takes effect on the next bind; no refresh is requested here.
     */
    fun setSuppressStatus(suppressStatus: Boolean) {
        this.suppressStatus = suppressStatus
    }

    companion object {
        // Decides whether the WHIP column is shown
        fun isFeatureEnabled(context: Context) : Boolean {
            return isPremiumUser(context) || isTrialActive(context)
        }
    }
}
