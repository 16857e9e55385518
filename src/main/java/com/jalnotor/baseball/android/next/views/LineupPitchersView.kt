/*
 * Shows a team's starting pitchers and bullpen in two single-column recycler lists, with
 * drag-to-swap and tap-to-open-details. setTeam must run before refresh or onPitcherSwap, because
 * it sets selectedTeam and the layout managers. Both setTeam and refresh go through updateViews,
 * which builds each list's adapter on the first pass and afterwards only replaces its data. Swaps
 * reported by the adapter are mapped back onto the team's combined pitcher list. Header and
 * empty-state views are looked up through a lazily filled, id-keyed cache.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ui.recycler.helpers.ItemTouchHelperCallback as DragSwapCallback
import ui.recycler.helpers.RecyclerItemClickListener as ItemClickTouchListener
import common.recycler.helpers.ListDividerDecoration

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.activities.SportsActivity
import com.jalnotor.baseball.android.next.adapters.LineupPitchersAdapter
import com.jalnotor.baseball.android.next.interfaces.ILineupPitcherSwap
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballPitcher

import java.util.Collections
import java.util.HashMap

class LineupPitchersView(context: Context) : FrameLayout(context), ILineupPitcherSwap {

	@BindView(R.id.whipLabel) lateinit var whipLabel: View
	@BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
	@BindView(R.id.bullpenRecyclerView) lateinit var bullpenRecyclerView: RecyclerView

	private lateinit var selectedTeam: BaseballTeam
	private var isEditable: Boolean = false
	private var isHomeTeam: Boolean = false
	/**
	 * Created on the first lookup; it maps a view id to the view that findViewById returned for
	 * it.
	 */
	private var viewCache: HashMap<Int, View>? = null

	init {
		inflateLayout()
	}

	private fun inflateLayout() {
		ButterKnife.bind(this, View.inflate(context, R.layout.view_lineup_pitchers, this))
	}

	/**
	 * Positions are relative to the list the adapter shows. For example, with 5 starters, a
	 * reliever swap from 0 to 2 becomes a swap of 5 and 7 in listPitchers.
	 */
	override fun onPitcherSwap(isStarter: Boolean, fromPosition: Int, toPosition: Int) {
		var from = fromPosition
		var to = toPosition

		// Relievers follow the starters in the full pitcher list
		if (!isStarter) {
			from += selectedTeam.listStarters.size
			to += selectedTeam.listStarters.size
		}

		Collections.swap(selectedTeam.listPitchers, from, to)
	}

	/**
	 * The fields are stored before updateViews reads them. isEditable and isHomeTeam reach an
	 * adapter only when it is first created.
	 */
	fun setTeam(team: BaseballTeam, isEditable: Boolean, isHomeTeam: Boolean) {
		recyclerView.hasFixedSize()
		recyclerView.layoutManager = GridLayoutManager(context, 1)

		bullpenRecyclerView.hasFixedSize()
		bullpenRecyclerView.layoutManager = GridLayoutManager(context, 1)

		selectedTeam = team
		this.isEditable = isEditable
		this.isHomeTeam = isHomeTeam

		updateViews()
	}

	fun refresh() {
		updateViews()
	}

	private fun updateViews() {
		val isFranchise = DataContainer.INSTANCE.currentGame != null
		val isTeamPlayable = selectedTeam.id == DataContainer.INSTANCE.playerTeamId
		// Drag-swapping is allowed only when there is no current game and this team is the
		// player's team.
		val isTeamEditable = !isFranchise && isTeamPlayable

		this.setupPitcherList(isTeamEditable, selectedTeam.listStarters, recyclerView, true)
		this.setupPitcherList(isTeamEditable, selectedTeam.listRelievers, bullpenRecyclerView, false)

		// The WHIP labels in both headers are only ever made visible here, never hidden again.
		if (LineupPitchersAdapter.isFeatureEnabled(context)) {
			whipLabel.visibility = View.VISIBLE
			findCachedView(Ids.ViewIds.lineupBullpenHeader).findViewById<TextView>(R.id.whipLabel).visibility = View.VISIBLE
		}
	}

	private fun setupPitcherList(
		isSwapEnabled: Boolean,
		pitcherList: List<BaseballPitcher>,
		recyclerView: RecyclerView?,
		isStarters: Boolean
	) {
		// On the first call for a list, this builds the adapter, touch helper, click listener and
		// divider once. Later calls reuse the adapter, so listeners are not stacked, and the swap
		// setting stays as it was at creation.
		if (recyclerView?.adapter == null) {
			val teamColor = selectedTeam.colorAsInt
			val adapter = LineupPitchersAdapter(context, pitcherList, false, teamColor, isStarters, isEditable, isHomeTeam)
			recyclerView?.adapter = adapter

			val callback = DragSwapCallback(adapter, isSwapEnabled, false, false) as ItemTouchHelper.Callback
			ItemTouchHelper(callback).attachToRecyclerView(recyclerView)

			recyclerView?.addOnItemTouchListener(ItemClickTouchListener(context, object : ItemClickTouchListener.OnItemClickListener {
				override fun onItemClick(itemView: View?, position: Int) {
					// A negative position means the tap hit no item. Opening details requires the
					// context to be a SportsActivity.
					if (position >= 0) {
						val pitcherAdapter = recyclerView.adapter as LineupPitchersAdapter
						val selectedBaseballPitcher = pitcherAdapter.getPitchers()[position] as BaseballPitcher
						(context as SportsActivity).openPlayerDetails(selectedTeam, selectedBaseballPitcher)
					}
				}
			}))

			recyclerView?.addItemDecoration(ListDividerDecoration(context!!, 1))

			if (isSwapEnabled) {
				adapter.setSwapListener(this)
			}
		} else {
			// The data is replaced and the whole list is redrawn.
			val pitcherAdapter = recyclerView.adapter as LineupPitchersAdapter
			pitcherAdapter.setPitchers(pitcherList)
			pitcherAdapter.notifyDataSetChanged()
		}

		// This runs after each list is set up. On the first starters pass the bullpen adapter is
		// still null, so the empty check is false and the headers are shown.
		updateEmptyState()
	}

	private fun updateEmptyState() {
		// The empty state is shown only when both lists have zero items.
		if (recyclerView.adapter.itemCount == 0 && bullpenRecyclerView.adapter?.itemCount == 0) {
			(findCachedView(Ids.ViewIds.lineupPitchersEmptyView) as TextView).visibility = View.VISIBLE
			findCachedView(Ids.ViewIds.lineupStartersHeader).visibility = View.GONE
			findCachedView(Ids.ViewIds.lineupBullpenHeader).visibility = View.GONE
			(findCachedView(Ids.ViewIds.bullpenTitle) as TextView).visibility = View.GONE
		} else {
			(findCachedView(Ids.ViewIds.lineupPitchersEmptyView) as TextView).visibility = View.GONE
			findCachedView(Ids.ViewIds.lineupStartersHeader).visibility = View.VISIBLE
			findCachedView(Ids.ViewIds.lineupBullpenHeader).visibility = View.VISIBLE
			(findCachedView(Ids.ViewIds.bullpenTitle) as TextView).visibility = View.VISIBLE
		}
	}

	/**
	 * The first call for an id runs findViewById and stores the result. A view that is not found
	 * is stored as null, looked up again on the next call, and makes the final !! throw.
	 */
	fun findCachedView(id: Int): View {
		if (viewCache == null) {
			viewCache = HashMap()
		}

		var view = viewCache!![id]
		if (view == null) {
			view = findViewById(id)
			viewCache!![id] = view
		}

		return view!!
	}
}
