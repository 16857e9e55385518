/*
 * Provides a shared base for player views that bind a player into the layout and fill a chip cloud
 * with that player's titles. The constructor calls initLayout before any subclass setup.
 * bindPlayer stores the team and the two roster flags for subclasses to read. showPlayerTitles
 * builds the chips from the player's data, and findCachedView memoizes view lookups by resource
 * id.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballPlayer

import fisk.chipcloud.ChipCloud
import fisk.chipcloud.ChipCloudConfig

import java.util.Locale

abstract class BasePlayerView(contex: Context) : FrameLayout(contex) {

    protected var isMinorTeam: Boolean = false
    protected var isFreeAgent: Boolean = false
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Unset until bindPlayer runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var selectedTeam: BaseballTeam

    /**
     * initLayout runs inside the base constructor, before any subclass property initializers, so
     * an override must not rely on subclass fields being set.
     */
    init {
        initLayout()
    }

    abstract fun initLayout()

    abstract fun setupViews()

    /**
     * Overrides should call super so that selectedTeam and both flags are stored before they are
     * read.
     */
    open fun bindPlayer(selectedTeam: BaseballTeam, player: BaseballPlayer,
                        isFreeAgent: Boolean, isMinorTeam: Boolean) {
        this.selectedTeam = selectedTeam
        this.isFreeAgent = isFreeAgent
        this.isMinorTeam = isMinorTeam
    }

    fun showPlayerTitles(playerTitlesLayout: ViewGroup, awardsTitle: View,
                         player: BaseballPlayer, batter: Boolean) {
        // Chips are built only if at least one badge source exists (legendary id, titles or a
        // draft round); otherwise the awards header is hidden.
        if (player.uniqueId != null || player.listTitles.isNotEmpty() || player.draftRound > 0) {
            val chipCloudBuilder = ChipCloudConfig()
                    .selectMode(ChipCloud.SelectMode.none)
                    .uncheckedChipColor(Color.parseColor("#b0120a"))
                    .uncheckedTextColor(Color.parseColor("#ffffff"))
                    .useInsetPadding(true)
            val cloud = ChipCloud(context, playerTitlesLayout, chipCloudBuilder)

            if (player.uniqueId != null) {
                cloud.addChip(context.getString(R.string.legendary_player_title))
            }

            // Batters and pitchers have separate title arrays, so the same title number means a
            // different label for each.
            val format  = if (batter) {
                R.array.batter_titles
            } else {
                R.array.pitcher_titles
            }

            val result = resources.getStringArray(format)
            // Sorting a copy leaves player.listTitles in its original order and groups equal
            // titles next to each other for counting.
            val sortedList = ArrayList(player.listTitles)
            sortedList.sort()

            // We calculate the number of same objects
            var index = 0
            // Each pass consumes one run of equal values and makes one chip. For example, titles
            // [3, 1, 3] sort to [1, 3, 3], which gives chips for result[0] and result[2] + "*2".
            while (index < sortedList.size) {
                val element = sortedList[index]
                var numberOfSame = 1

                while (index + 1 < sortedList.size && sortedList[index + 1] == element) {
                    index += 1
                    numberOfSame += 1
                }

                // Title values are 1-based indexes into the string array, and the "POSITION"
                // placeholder is replaced case-sensitively with the player's position label.
                val resultFormat = result[element - 1].replace(
                        "POSITION",
                        PlayerDescriptions.getPositionLabel(player, context),
                        false)

                val resultString = if (numberOfSame > 1) {
                    // Locale.US keeps the count in ASCII digits whatever the device locale is.
                    String.format(Locale.US,"%s*%d", resultFormat, numberOfSame)
                } else {
                    resultFormat
                }

                cloud.addChip(resultString)

                index += 1
            }

            if (player.draftRound > 0) {
                val draftPosition = FormatUtils.toOrdinal(player.draftRound)
                cloud.addChip(context.getString(R.string.player_draft_pick_badge,
                        draftPosition))
            }
        } else {
            awardsTitle.visibility = View.GONE
        }
    }

    /**
     * Creates the map on first use. A lookup that returns null is stored as null and retried on
     * the next call.
     */
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }

        return view
    }

}
