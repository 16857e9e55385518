/*
 * Binds a list of batters into rows that show the name, a level icon, energy and morale colors,
 * and batting stats, and lets the rows be reordered by dragging through ItemTouchHelperAdapter.
 * Each row is formatted in one of three modes chosen at construction: free agent, roster, or
 * lineup, where the first nine rows are marked as starters. Which stats appear depends on whether
 * the screen was wide when the adapter was built and on statMode. A drag swaps entries of batters
 * in place and notifies both positions, so the starter marking follows the new order.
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

import com.jalnotor.baseball.android.next.extensions.formatThreeDecimals
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter

import draglist.touch.helper.ItemTouchHelperAdapter
import draglist.touch.helper.ItemTouchHelperViewHolder

import java.util.Collections
import java.util.Locale

/**
 * Handles a list of batters to display at special places like player selection or order dragging. Batters can be
 * reordered by dragging.
 *
 * @param context     Context is required for resources
 * @param listBatters List of batters to display
 * @param nowPlaying  If the match is already ongoing
 * @param iconSize    Size of the icon
 */

class LineupBattersAdapter (context: Context, listBatters: List<BaseballBatter>, private val nowPlaying: Boolean, private val iconSize: Int, private val freeAgentMode: Boolean, private val rosterMode: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    /**
     * getItemCount and getBatter read this list on every call, and onItemMove swaps entries inside
     * it rather than copying it.
     */
    var batters: List<BaseballBatter> = listBatters
    /**
     * Chooses the figure shown in the average column on narrow layouts: 0 is the batting average,
     * 1 OPS, 2 wOBA and any other value OBP. Wide layouts always show the average because OPS has
     * its own column there. A change applies to rows bound afterwards.
     */
    var statMode: Int = 0
    var showPositionSuffix: Boolean = false
    /**
     * When true, the first nine rows are bound like any other row, without the starter background
     * and text.
     */
    var noStarterHighlight: Boolean = false

    private val nowPlayingText: String = context.getString(R.string.is_now_playing)
    private val nextMatchText: String = context.getString(R.string.will_play_the_next_match)
    /**
     * Holds sized level icons keyed by player level. bindViewHolder fills it lazily, and all rows
     * share it.
     */
    private val levelIcons: SparseArrayCompat<Drawable> = SparseArrayCompat()
    /**
     * Computed once from the construction context, so a later change of width or orientation is
     * seen only by a new adapter.
     */
    private val wideLayout: Boolean = isWideScreen(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    @Suppress("UNUSED_PARAMETER")
    fun createItemViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_lineup_batter, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ViewHolder, position)
    }

    fun bindViewHolder(holder: ViewHolder, i: Int) {
        val context = holder.itemView.context
        val batter = getBatter(i)

        // Player name + side icons
        if (freeAgentMode) {
            // Free agent and roster rows are built from format strings holding position, name, and
            // either price or contract. Only roster rows set the typeface, bold when the contract
            // expires soon.
            holder.playerName.text = context.getString(R.string.free_agent_name_formatter, batter.preferedPosition, batter.name, batter.playerPriceForTrade)
        } else if (rosterMode) {
            holder.playerName.text = context.getString(R.string.roster_batter_name_formatter, batter.preferedPosition, batter.name, batter.contractFormatted)

            if (batter.isContractSoonExpiring()) {
                holder.playerName.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.playerName.typeface = Typeface.DEFAULT
            }
        } else {
            // Lineup rows get an HTML character entity appended for hot or cold batters, then the
            // preferred position in parentheses when showPositionSuffix is set, in that order.
            var name = batter.name
            if (batter.isHot()) {
                name += " &#128293"
            } else if (batter.isCold()) {
                name += " &#10052"
            }
            if (showPositionSuffix) {
                name += String.format(Locale.US, " (%s)", batter.preferedPosition)
            }

            holder.playerName.text = name
        }

        // In no way we should display full stats on smaller screens, we highlight one specific stat
        if (wideLayout) {
            // Both branches set visibility because holders are recycled between rows.
            holder.playerOps.visibility = View.VISIBLE
            holder.playerHr.visibility = View.VISIBLE
            holder.playerRbi.visibility = View.VISIBLE
        } else {
            holder.playerOps.visibility = View.GONE
            holder.playerHr.visibility = View.GONE
            holder.playerRbi.visibility = View.GONE
        }

        // Free agent rows drop the hits column and always show OPS, even on narrow layouts where
        // the branch above hid it.
        if (freeAgentMode) {
            holder.playerHits.visibility = View.GONE
            holder.playerOps.visibility = View.VISIBLE
        }

        // First 9 places of the lineup are highlighted for selection
        if (i < 9 && !noStarterHighlight && !freeAgentMode && !rosterMode) {
            holder.itemView.setBackgroundResource(R.color.opacity_black)

            val str = holder.playerName.text.toString()

            if (nowPlaying) {
                holder.playerName.text = str + nowPlayingText
            } else {
                holder.playerName.text = str + nextMatchText
            }
        } else {
            // Otherwise, we remove the background
            holder.itemView.setBackgroundResource(0)
        }

        // Converts optional HTML such as the now_playing strings to a clean display
        holder.playerName.text = FormatUtils.toHtml(holder.playerName.text.toString())

        // Icons are sized once and cached by player level
        var iconDraw: Drawable? = levelIcons[batter.playerLevel]

        // On a miss, the drawable for this level is created once at iconSize and reused for every
        // later row with the same level.
        if (iconDraw == null) {
            iconDraw = ColorUtils.getSizedDrawable(context, PlayerDescriptions.getPlayerIcon(true, batter.playerLevel), iconSize)
            levelIcons.put(batter.playerLevel, iconDraw)
        }

        holder.playerIcon.setImageDrawable(iconDraw)

        // Binds statistics to player views
        bindStats(holder, context, batter)
    }

    /**
     * Binds stats of a specific player.
     *
     * @param holder  ViewHolder containing stats
     * @param context Context to get colors
     * @param batter  Player data
     */
    private fun bindStats(holder: ViewHolder, context: Context, batter: BaseballBatter) {
        val doneAtBat: Int
        val doneHits: Int
        val doneRuns: Int
        val doneRbi: Int
        val doneHrs: Int
        val doneAverage: Double
        val doneOps: Double

        // Free agent rows take the batter's non-season totals and career figures, and other rows
        // take season values. In both, the average column follows statMode only on narrow layouts.
        // Example: statMode 2 on a narrow layout in lineup mode shows seasonWoba there, while the
        // OPS column stays hidden.
        if (freeAgentMode) {
            doneAtBat = batter.atBat.toInt()
            doneHits = batter.hits.toInt()
            doneRuns = batter.runs.toInt()
            doneRbi = batter.rbi.toInt()
            doneHrs = batter.homeruns.toInt()
            doneAverage = if (statMode != 0 && !wideLayout) {
                if (statMode == 1)
                    batter.careerOps
                else
                    if (statMode == 2) batter.careerWoba else batter.obp
            } else {
                batter.average
            }
            doneOps = batter.careerOps
        } else {
            doneAtBat = batter.seasonAtBat.toInt()
            doneHits = batter.seasonHits.toInt()
            doneRuns = batter.seasonRuns.toInt()
            doneRbi = batter.seasonRbi.toInt()
            doneHrs = batter.seasonHomeruns.toInt()
            doneAverage = if (statMode != 0 && !wideLayout) {
                if (statMode == 1)
                    batter.seasonOps
                else
                    if (statMode == 2) batter.seasonWoba else batter.seasonObp
            } else {
                batter.seasonAverage
            }
            doneOps = batter.seasonOps
        }

        holder.playerAtBat.text = doneAtBat.toString()
        holder.playerHits.text = doneHits.toString()
        holder.playerRuns.text = doneRuns.toString()
        holder.playerRbi.text = doneRbi.toString()
        holder.playerHr.text = doneHrs.toString()
        // Rate stats go through formatThreeDecimals, while counts are shown as plain integers.
        holder.playerAverage.text = doneAverage.formatThreeDecimals()
        holder.playerOps.text = doneOps.formatThreeDecimals()
        // Energy and morale are both mapped to a color by getEnergyColor.
        holder.energyIndicator.setBackgroundColor((ContextCompat.getColor(context, PlayerDescriptions.getEnergyColor(batter.energy))))
        holder.moraleIndicator.setBackgroundColor((ContextCompat.getColor(context, PlayerDescriptions.getEnergyColor(batter.morale))))
    }

    override fun getItemCount(): Int {
        return batters.size
    }

    /**
     * Moves a batter from one position to another.
     *
     * @param fromPosition Current position of the batter
     * @param toPosition   New position of the batter
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Returns false after the swap has already been applied and notified.
        swapBatters(fromPosition, toPosition)

        return false
    }

    override fun onItemDismiss(adapterPosition: Int, state: Int) {

    }

    fun getBatter(position: Int): BaseballBatter {
        return batters[position]
    }

    private fun swapBatters(fromPosition: Int, toPosition: Int) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored. A swap exchanges only
        // the two entries: [A, B, C] with from 0 and to 2 becomes [C, B, A].
        if (fromPosition >= 0 && toPosition >= 0) {
            Collections.swap(batters, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            // The move alone would keep each row's old binding. Rebinding both positions refreshes
            // the starter marking, which depends on whether the index is below 9.
            notifyItemChanged(fromPosition)
            notifyItemChanged(toPosition)
        }
    }

    /**
     * Class of batters in the lineup editor.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v), ItemTouchHelperViewHolder {
        @BindView(R.id.playerName)
        lateinit var playerName: TextView

        @BindView(R.id.moraleIndicator)
        lateinit var moraleIndicator: View

        @BindView(R.id.energyIndicator)
        lateinit var energyIndicator: View

        @BindView(R.id.playerIcon)
        lateinit var playerIcon: ImageView

        @BindView(R.id.playerAtBat)
        lateinit var playerAtBat: TextView

        @BindView(R.id.playerHits)
        lateinit var playerHits: TextView

        @BindView(R.id.playerRuns)
        lateinit var playerRuns: TextView

        @BindView(R.id.playerAverage)
        lateinit var playerAverage: TextView

        @BindView(R.id.playerRbi)
        lateinit var playerRbi: TextView

        @BindView(R.id.playerHr)
        lateinit var playerHr: TextView

        @BindView(R.id.playerOps)
        lateinit var playerOps: TextView


        init {
            ButterKnife.bind(this, itemView)
        }

        override fun onItemSelected(actionState: Int) {
            // Dims the row to 40% opacity while it is dragged; onItemClear animates it back to
            // full opacity when the drag ends.
            itemView.animate().alpha(0.4f)
        }

        override fun onItemClear() {
            itemView.animate().alpha(1.0f)
        }
    }

    companion object {

        /**
         * Gets if the device screen is large enough to show all stats.
         *
         * @param context Any context
         * @return True if the device has a wide screen
         */
        fun isWideScreen(context: Context): Boolean {
            // True when either Toaster check reports a tablet or a landscape screen.
            return Toaster.isTablet(context) || Toaster.isLandscape(context)
        }
    }
}
