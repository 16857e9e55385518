/*
 * Shows a team's batters in a list, with a choice of stat column and a sliding panel of position
 * filters that narrows the list. setTeam must run before any method that touches the adapter or
 * the team, because both are lateinit and are only set there. Toggling a filter updates
 * selectedFilterIndices, then refreshBatters gives the adapter a newly filtered list. The chosen
 * stat mode is saved in the default shared preferences and read back in setupAdapter.
 */
package com.jalnotor.baseball.android.next.views

import android.animation.Animator
import android.content.Context
import android.preference.PreferenceManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import common.recycler.helpers.ListDividerDecoration as DividerDecoration
import ui.recycler.helpers.ItemTouchHelperCallback
import ui.recycler.helpers.RecyclerItemClickListener

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalnotor.baseball.android.next.activities.SportsActivity
import com.jalnotor.baseball.android.next.adapters.LineupBattersAdapter
import com.jalnotor.baseball.android.next.adapters.PositionFiltersAdapter
import com.jalnotor.baseball.android.next.extensions.hide
import com.jalnotor.baseball.android.next.interfaces.IPositionFilterClick
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.utils.DisplayUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter

import kotlinx.android.synthetic.main.view_lineup_batters.view.*

class LineupBattersView(context: Context) : FrameLayout(context), RecyclerItemClickListener.OnItemClickListener, IPositionFilterClick {

    // The bound fields are filled by ButterKnife.bind in initViews. The four column labels after
    // avgLabel are shown or hidden in setupAdapter based on screen width and hideHitsLabel.
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.avgLabel)
    lateinit var avgLabel: TextView

    @BindView(R.id.hitsLabel)
    lateinit var hitsLabel: View

    @BindView(R.id.opsLabel)
    lateinit var opsLabel: View

    @BindView(R.id.rbiLabel)
    lateinit var rbiLabel: View

    @BindView(R.id.hrLabel)
    lateinit var hrLabel: View

    // Created in setupAdapter, so calling setStatType, refreshBatters or onItemClick before
    // setTeam throws UninitializedPropertyAccessException.
    private lateinit var adapter: LineupBattersAdapter
    private lateinit var selectedTeam: BaseballTeam
    // Indices into the batter_positions array. The same list instance is passed to
    // PositionFiltersAdapter, so it sees each toggle. An empty list means no filtering.
    private val selectedFilterIndices = ArrayList<Int>()
    private var hideHitsLabel: Boolean = false
    private var allowReorder: Boolean = false

    init {
        initViews()
    }

    private fun initViews() {
        // The layout must be inflated into this view before setupFilters, which reads
        // filtersRecyclerView from it.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_lineup_batters, this))
        setupFilters()
    }

    fun setTeam(selectedTeam: BaseballTeam, hideHitsLabel: Boolean, allowReorder: Boolean) {
        recyclerView.hasFixedSize()
        val layoutManager = GridLayoutManager(getContext(), 1)
        recyclerView.layoutManager = layoutManager

        // The fields are assigned before setupAdapter because it reads all three.
        this.selectedTeam = selectedTeam
        this.hideHitsLabel = hideHitsLabel
        this.allowReorder = allowReorder
        setupAdapter()
    }

    override fun onItemClick(view: View, position: Int) {

        // A position equal to the batter count is the row just past the last batter, and clicking
        // it refreshes the list instead of opening a player. A negative position means no item was
        // hit.
        if (position == adapter.batters.size) {
            refreshBatters()
            return
        } else if (position < 0) {
            return
        }

        val batter = adapter.batters[position]
        (getContext() as SportsActivity).openPlayerDetails(selectedTeam, batter)
    }

    // Modes 0 to 3 map to AVG, OPS, wOBA and OBP in updateStatLabel. The mode is saved so that
    // setupAdapter restores it the next time.
    fun setStatType(position: Int) {
        adapter.statMode = position
        adapter.notifyDataSetChanged()
        updateStatLabel(position)

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().putInt(context.getString(R.string.pref_lineup_batters_stats), position).apply()
    }

    fun refreshBatters() {
        adapter.batters = getFilteredBatters()
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    private fun setupAdapter() {
        val currentGame = DataContainer.INSTANCE.getCurrentGame()
        val isPlayerTeam = selectedTeam.id == DataContainer.INSTANCE.getPlayerTeamId()
        val batters = getFilteredBatters()
        val themeColor = selectedTeam.colorAsInt

        adapter = LineupBattersAdapter(context!!, batters, false, themeColor, hideHitsLabel, allowReorder)

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The default is true, so position suffixes show until the preference is turned off.
        if (preferences.getBoolean(context.getString(R.string.pref_display_positions), true)) {
            adapter.showPositionSuffix = true
        }
        recyclerView.adapter = adapter

        // For example, on the player's own team with no current game, swipeAllowed is false and
        // the callback receives true.
        val swipeAllowed = currentGame != null || !isPlayerTeam
        val callback = ItemTouchHelperCallback(adapter, !swipeAllowed, false, false)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(DividerDecoration(context!!, LinearLayout.VERTICAL))
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(context, this))

        // Wide screens show the RBI, HR and OPS columns. Otherwise, hideHitsLabel swaps the hits
        // column for OPS.
        if (LineupBattersAdapter.isWideScreen(context!!)) {
            rbiLabel.visibility = View.VISIBLE
            hrLabel.visibility = View.VISIBLE
            opsLabel.visibility = View.VISIBLE
        } else if (hideHitsLabel) {
            hitsLabel.visibility = View.GONE
            opsLabel.visibility = View.VISIBLE
        }

        // With no saved value, mode 0 (AVG) is used.
        val position = PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.pref_lineup_batters_stats), 0)
        adapter.statMode = position
        updateStatLabel(position)
        updateEmptyState()
    }

    private fun updateEmptyState() {
        if (adapter.itemCount == 0) {
            lineupBattersEmptyView.visibility = View.VISIBLE
            lineupBattersHeader.visibility = View.GONE

        } else {
            lineupBattersEmptyView.visibility = View.GONE
            lineupBattersHeader.visibility = View.VISIBLE
        }
    }

    private fun updateStatLabel(position: Int) {
        // On wide screens the label keeps the text from the layout. A position outside 0 to 3 also
        // leaves it unchanged.
        if (LineupBattersAdapter.isWideScreen(context!!)) {
            return
        } else {
            when (position) {
                0 -> avgLabel.setText(R.string.avg)
                1 -> avgLabel.setText(R.string.ops)
                2 -> avgLabel.setText(R.string.woba)
                3 -> avgLabel.setText(R.string.obp)
            }
        }
    }

    private fun setupFilters() {

        // This array is read in parallel with batter_positions_acronyms in getFilteredBatters, so
        // both arrays must list positions in the same order.
        val labels = resources.getStringArray(R.array.batter_positions).toList()
        val adapter = PositionFiltersAdapter(labels, selectedFilterIndices, this)
        filtersRecyclerView.adapter = adapter
    }

    fun toggleFilters() {
        // Opening starts the panel 400dp below its place and slides it up. setListener(null)
        // clears the listener left by a close, which would otherwise hide the panel when this
        // animation ends.
        if (filtersLayout.visibility == View.GONE) {
            filtersScrim.visibility = View.VISIBLE
            filtersLayout.visibility = View.VISIBLE
            filtersLayout.translationY = DisplayUtils.dpToPx(400f, context)
            filtersLayout.animate().setListener(null).translationY(0f).apply {
                interpolator = DecelerateInterpolator()
            }
        } else {
            onCloseFiltersClick()
        }
    }

    override fun onPositionFilterClick(index: Int) {
        if (selectedFilterIndices.contains(index)) {
            // With an Int argument, Kotlin's remove deletes by value rather than by position, so
            // the index itself is removed from the selection.
            selectedFilterIndices.remove(index)
        } else {
            selectedFilterIndices.add(index)
        }

        // Only the toggled chip is redrawn.
        filtersRecyclerView.adapter.notifyItemChanged(index)

        onFiltersChanged()
    }

    private fun onFiltersChanged() {
        refreshBatters()
    }

    @OnClick
    fun onCloseFiltersClick() {
        filtersScrim.visibility = View.GONE
        // The scrim hides at once, but the panel is hidden only after it finishes sliding down
        // 400dp.
        filtersLayout.animate().translationY(DisplayUtils.dpToPx(400f, context)).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                filtersLayout.hide()
            }
        }).apply {
            interpolator = AccelerateInterpolator()
        }
    }

    // Selected filters are combined with OR. For example, indices [0, 2] keep the acronyms at
    // positions 0 and 2, and a batter stays in the list if its preferedPosition equals either of
    // them.
    private fun getFilteredBatters(): List<BaseballBatter> {
        val batters = selectedTeam.listBatters

        if (selectedFilterIndices.isEmpty()) {
            return batters
        }

        val filterPositions = resources.getStringArray(R.array.batter_positions_acronyms)
                .filterIndexed { index, s -> selectedFilterIndices.contains(index) }

        return batters.filter {
            filterPositions.contains(it.preferedPosition)
        }
    }
}
