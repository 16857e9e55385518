/*
 * Runs the player search screen. Radio groups and a name field hold the criteria, and any change
 * calls runSearch, which reads the current choices and passes them to searchBatters or
 * searchPitchers. Those methods filter and sort the season's players on a thread-pool executor.
 * When the work completes, they install a new adapter and click listener on the results list, set
 * the count label and call updateResultsVisibility. Both search paths share searchGeneration, so
 * only the most recently started search may touch the views. setPanelExpanded switches between the
 * criteria panel (the back layer) and the results with a chip summary; onExpandSearchPanelClick
 * and onBackPressed toggle between the two.
 */
package com.jalnotor.baseball.android.next.activities

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.graphics.Color

import common.recycler.helpers.ListDividerDecoration as DividerDecoration
import ui.recycler.helpers.RecyclerItemClickListener

import butterknife.OnClick

import com.jalnotor.baseball.android.next.Ids.ViewIds
import com.jalnotor.baseball.android.next.adapters.LineupBattersAdapter
import com.jalnotor.baseball.android.next.adapters.LineupPitchersAdapter
import com.jalnotor.baseball.android.next.extensions.pluralize
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks

import fisk.chipcloud.ChipCloud
import fisk.chipcloud.ChipCloudConfig

import java.util.Collections
import java.util.Comparator
import java.util.concurrent.Callable

class SearchActivity : BaseActivity(), TextWatcher {

    /**
     * Read once when the activity is constructed; every search and every click lookup in this
     * activity uses this same season object.
     */
    private val season: BaseballSeason = DataContainer.INSTANCE.season

    /**
     * The click listener currently attached to the results list. It is kept so the next completed
     * search can remove it before adding its own, which leaves exactly one listener on the list.
     */
    private var itemTouchListener: RecyclerItemClickListener? = null

    /**
     * Incremented by each search. A completed search only updates the list when it is still the
     * latest one started.
     */
    private var searchGeneration = 0

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        showTitleRes(R.string.search)

        // Set listeners
        findViewById<RadioGroup>(ViewIds.playerTypeRadio).setOnCheckedChangeListener { _, i -> updatePlayerTypeViews(i) }
        // Level, sort and pitcher-type changes all rerun the search directly, while player-type
        // changes go through updatePlayerTypeViews first so the right sort groups are shown.
        findViewById<RadioGroup>(ViewIds.playerLevelRadio).setOnCheckedChangeListener { _, i -> runSearch() }
        findViewById<RadioGroup>(ViewIds.batterSortRadio).setOnCheckedChangeListener { _, i -> runSearch() }
        findViewById<RadioGroup>(ViewIds.pitcherSortRadio).setOnCheckedChangeListener { _, i -> runSearch() }
        findViewById<RadioGroup>(ViewIds.pitcherTypeRadio).setOnCheckedChangeListener { _, i -> runSearch() }
        findViewById<RadioGroup>(ViewIds.playerLevelRadio).setOnCheckedChangeListener { _, i -> runSearch() }
        findViewById<EditText>(ViewIds.nameField).addTextChangedListener(this)

        // Set default options
        findViewById<RadioGroup>(ViewIds.playerLevelRadio).check(R.id.playerLevelAnyCheck)
        // Checking defaults after the listeners are attached fires those listeners, so each of
        // these calls can also start a search before the explicit runSearch below.
        findViewById<RadioGroup>(ViewIds.batterSortRadio).check(R.id.batterSortNameCheck)
        findViewById<RadioGroup>(ViewIds.pitcherSortRadio).check(R.id.pitcherSortNameCheck)
        findViewById<RadioGroup>(ViewIds.pitcherTypeRadio).check(R.id.pitcherTypeAll)

        // Add recycler elements
        val context = this@SearchActivity
        // A one-column grid, so results appear as a plain vertical list with a divider between
        // rows.
        val layoutManager = GridLayoutManager(context, 1)
        findViewById<RecyclerView>(ViewIds.resultsRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.resultsRecyclerView).addItemDecoration(DividerDecoration(context, 1))

        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 27)

        sendEvent("SCREEN_SEARCH")

        // Populates the list immediately. If no player-type button is checked at this point,
        // searchBatters in runSearch is false and pitchers are searched.
        runSearch()
    }

    /**
     * Back first returns from the results view to the criteria panel, and only leaves the activity
     * when that panel is already showing.
     */
    override fun onBackPressed() {
        if (findViewById<ScrollView>(ViewIds.backLayer).visibility != View.VISIBLE) {
            // Reopen the search panel
            onExpandSearchPanelClick()
        } else {
            // Call default onBackPressed
            super.onBackPressed()
        }
    }

    /**
     * Shows the batter sort group for batters, and the pitcher sort and pitcher type groups for
     * pitchers. It then reruns the search, because the result list type changes with the player
     * type.
     */
    private fun updatePlayerTypeViews(@IdRes newPlayerTypeId: Int) {
        val searchBatters = newPlayerTypeId == R.id.playerTypeBatter

        findViewById<RadioGroup>(ViewIds.batterSortRadio).visibility = if (searchBatters) View.VISIBLE else View.GONE
        findViewById<RadioGroup>(ViewIds.pitcherSortRadio).visibility = if (searchBatters) View.GONE else View.VISIBLE
        findViewById<RadioGroup>(ViewIds.pitcherTypeRadio).visibility = if (searchBatters) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.pitcherTypeLabel).visibility = if (searchBatters) View.GONE else View.VISIBLE

        runSearch()
    }

    /**
     * Shows the criteria panel and hides the summary, results and both column headers, without
     * starting a new search.
     */
    @OnClick
    fun onSearchSummaryLayoutClick() {
        findViewById<ScrollView>(ViewIds.backLayer).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.searchSummaryLayout).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.resultsRecyclerView).visibility = View.GONE
        findViewById<View>(ViewIds.headerBatters).visibility = View.GONE
        findViewById<View>(ViewIds.headerPitchers).visibility = View.GONE
    }

    /**
     * Switches to the results view and searches again with the current criteria, so the list
     * matches the chips built by setPanelExpanded.
     */
    @OnClick
    fun onValidateClick() {
        setPanelExpanded(true)
        runSearch()
    }

    /**
     * Passing true hides the back layer and shows the results with the header that matches the
     * player type; false does the reverse. Both branches set the same views, so calling either one
     * twice leaves the screen unchanged.
     */
    private fun setPanelExpanded(expanded: Boolean) {
        if (expanded) {
            findViewById<ScrollView>(ViewIds.backLayer).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.searchSummaryLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.resultsRecyclerView).visibility = View.VISIBLE

            val searchBatters = findViewById<RadioGroup>(ViewIds.playerTypeRadio).checkedRadioButtonId == R.id.playerTypeBatter
            findViewById<View>(ViewIds.headerBatters).visibility = if (searchBatters) View.VISIBLE else View.GONE
            findViewById<View>(ViewIds.headerPitchers).visibility = if (searchBatters) View.GONE else View.VISIBLE

            // The expand arrow points one way (180 degrees) while results show and back (0
            // degrees) while the criteria panel shows.
            findViewById<ImageView>(ViewIds.expandSearchPanelButton).animate().rotation(180f)

            // The front card gets a top margin while results show, so the back layer's edge stays
            // visible above it; the collapsed branch resets the margin to 0.
            val frontLayerLayoutPrams = findViewById<CardView>(ViewIds.frontLayer).layoutParams as FrameLayout.LayoutParams
            frontLayerLayoutPrams.topMargin = Toaster.dpToPx(56f, this).toInt()
            findViewById<CardView>(ViewIds.frontLayer).layoutParams = frontLayerLayoutPrams

            // Chips are rebuilt only when the results view opens, so they describe the criteria of
            // the search about to run.
            updateCriteriaChips()
        } else {
            findViewById<ScrollView>(ViewIds.backLayer).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.searchSummaryLayout).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.resultsRecyclerView).visibility = View.GONE

            findViewById<ImageView>(ViewIds.expandSearchPanelButton).animate().rotation(0f)

            findViewById<View>(ViewIds.headerBatters).visibility = View.GONE
            findViewById<View>(ViewIds.headerPitchers).visibility = View.GONE

            val frontLayerLayoutPrams = findViewById<CardView>(ViewIds.frontLayer).layoutParams as FrameLayout.LayoutParams
            frontLayerLayoutPrams.topMargin = 0
            findViewById<CardView>(ViewIds.frontLayer).layoutParams = frontLayerLayoutPrams
        }
    }

    /**
     * Builds a read-only chip row summarising the criteria. For example, the name "Ru", batters,
     * level Any and sort by name give three chips: name, player type and sort. Level Any and
     * pitcher type All add no chip.
     */
    private fun updateCriteriaChips() {
        val config = ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.none)
                .uncheckedChipColor(Color.parseColor("#ffffff"))
                .uncheckedTextColor(Color.parseColor("#b0120a"))
                .useInsetPadding(true)

        val chipCloud: ChipCloud

        // Old chips are cleared first; without this, each opening of the results view would append
        // a second full set.
        findViewById<FlexboxLayout>(ViewIds.searchCriterionLayout).removeAllViews()
        chipCloud = ChipCloud(this, findViewById<FlexboxLayout>(ViewIds.searchCriterionLayout), config)

        // Player name
        val nameText = findViewById<EditText>(ViewIds.nameField)
        // The name chip is added only for non-empty text; an empty field means the name is not
        // filtered.
        if (nameText.text.toString().isNotEmpty()) {
            chipCloud.addChip(getString(R.string.search_criteria_name, nameText.text))
        }

        // Player type
        val playerTypeRadioId = findViewById<RadioGroup>(ViewIds.playerTypeRadio)
        // The cast needs a checked button in the group; findViewById returns null for no
        // selection, and the cast would then fail.
        val selectedRadio = playerTypeRadioId.findViewById<View>(playerTypeRadioId.checkedRadioButtonId) as RadioButton
        chipCloud.addChip(selectedRadio.text)

        // Level
        val radioGroup = findViewById<RadioGroup>(ViewIds.playerLevelRadio)
        // No chip is added for Any, matching getSelectedLevel's -1 for that choice.
        if (radioGroup.checkedRadioButtonId != R.id.playerLevelAnyCheck) {
            val selectedRadioForLevel = radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId) as RadioButton
            chipCloud.addChip(selectedRadioForLevel.text)
        }

        val playerTypeRadio = findViewById<RadioGroup>(ViewIds.playerTypeRadio)
        val searchBatters = playerTypeRadio.checkedRadioButtonId == R.id.playerTypeBatter
        // Batters get a sort chip only. Pitchers may also get a pitcher type chip, placed before
        // their sort chip.
        if (searchBatters) {
            val radioGroupForBatters = findViewById<RadioGroup>(ViewIds.batterSortRadio)
            val selectedRadioForBatters = radioGroupForBatters.findViewById<View>(radioGroupForBatters.checkedRadioButtonId) as RadioButton
            chipCloud.addChip(getString(R.string.search_criteria_sort, selectedRadioForBatters.text))
        } else {
            val radioGroupForSortedPitchers = findViewById<RadioGroup>(ViewIds.pitcherTypeRadio)
            if (radioGroupForSortedPitchers.checkedRadioButtonId != R.id.pitcherTypeAll) {
                val selectedRadioForSortedPitchers = radioGroupForSortedPitchers.findViewById<View>(radioGroupForSortedPitchers.checkedRadioButtonId) as RadioButton
                chipCloud.addChip(selectedRadioForSortedPitchers.text)
            }

            val radioGroupForPitchers = findViewById<RadioGroup>(ViewIds.pitcherSortRadio)
            val selectedRadioForPitchers = radioGroupForPitchers.findViewById<View>(radioGroupForPitchers.checkedRadioButtonId) as RadioButton
            chipCloud.addChip(getString(R.string.search_criteria_sort, selectedRadioForPitchers.text))
        }
    }

    /**
     * Acts as a toggle. When the back layer is visible, it opens the results and searches through
     * onValidateClick; otherwise it hides the results and shows the criteria panel.
     */
    @OnClick
    fun onExpandSearchPanelClick() {
        val shouldExpand = findViewById<ScrollView>(ViewIds.backLayer).visibility == View.VISIBLE
        setPanelExpanded(shouldExpand)
        if (shouldExpand) {
            onValidateClick()
        }
    }

    @OnClick
    fun onSearchResultsSummaryLabelClick() {
        onExpandSearchPanelClick()
    }

    /**
     * Reads every criterion on the main thread and dispatches to the batter or pitcher search.
     * Each call starts a new background search.
     */
    private fun runSearch() {
        val radioGroup = findViewById<RadioGroup>(ViewIds.playerTypeRadio)
        val searchBatters = radioGroup.checkedRadioButtonId == R.id.playerTypeBatter

        val selectedRadioForPitchers = findViewById<RadioGroup>(ViewIds.pitcherTypeRadio)
        // null means all pitchers, true means starters only and false means relievers only;
        // pitcherTypeAll matches no branch and so stays null.
        var selectedPitcherType: Boolean? = null
        when (selectedRadioForPitchers.checkedRadioButtonId) {
            R.id.pitcherTypeReliever -> selectedPitcherType = false
            R.id.pitcherTypeStarter -> selectedPitcherType = true
        }

        val searchedName = findViewById<EditText>(ViewIds.nameField).text.toString()
        // 0 to 3 for a chosen level, or -1 for any level.
        val selectedLevel = getSelectedLevel()

        if (searchBatters) {
            searchBatters(season, searchedName, selectedLevel)
        } else {
            searchPitchers(season, searchedName, selectedLevel, selectedPitcherType)
        }
    }

    /**
     * Filters batters by level and name and sorts them with the comparator chosen by the batter
     * sort radio group. It then replaces the list's adapter and click listener and updates the
     * summary label.
     */
    private fun searchBatters(season: BaseballSeason, searchedName: String, selectedLevel: Int) {
        // Claims a new generation number before the work starts. If searches 1 and 2 overlap and
        // search 1 finishes last, its check finds 1 != 2 and it drops its results.
        val generation = ++searchGeneration
        // Filtering and sorting run on the AsyncTask thread pool. The completion listener is bound
        // to this activity, so results are applied on the main thread.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            val list = SeasonStatsEngine.getFilteredListBatters(season, selectedLevel, searchedName)
            Collections.sort(list, buildBatterComparator())
            list
        }).addOnCompleteListener(this, OnCompleteListener { task ->
            if (generation != searchGeneration) return@OnCompleteListener
            val list = task.result!!

            // A new adapter is built for each result, so the list never mixes items from different
            // searches; starter highlighting is turned off for search results.
            val adapter = LineupBattersAdapter(this@SearchActivity, list, true,
                    ContextCompat.getColor(this@SearchActivity, R.color.colorPrimary), false, false)
            adapter.noStarterHighlight = true

            // Position suffixes show only while sorting by position, so the sort key stays visible
            // in each row.
            val sortingRadio = findViewById<RadioGroup>(ViewIds.batterSortRadio)
            val displayPosition = sortingRadio.checkedRadioButtonId == R.id.batterSortPositionCheck
            adapter.showPositionSuffix = displayPosition

            findViewById<RecyclerView>(ViewIds.resultsRecyclerView).adapter = adapter

            // Remove existing listener to prevent multiple ones
            itemTouchListener?.let {
                findViewById<RecyclerView>(ViewIds.resultsRecyclerView).removeOnItemTouchListener(it)
            }

            // The click handler reads the adapter at click time. Because each search replaces the
            // adapter and this listener together, the cast matches the list on screen.
            itemTouchListener = RecyclerItemClickListener(this@SearchActivity, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val adapter = findViewById<RecyclerView>(ViewIds.resultsRecyclerView).adapter as LineupBattersAdapter
                    val batter = adapter.getBatter(position)
                    val team = season.getBatterTeamById(batter.id)

                    // A batter whose team the season cannot find is ignored, and no details screen
                    // opens.
                    team?.let {
                        openPlayerDetails(it, batter)
                    }
                }
            })
            findViewById<RecyclerView>(ViewIds.resultsRecyclerView).addOnItemTouchListener(itemTouchListener)

            // The extra column labels are only ever made visible here, for wide screens where the
            // adapter shows those columns.
            if (LineupBattersAdapter.isWideScreen(this@SearchActivity)) {
                findViewById<View>(R.id.rbiLabel).visibility = View.VISIBLE
                findViewById<View>(R.id.hrLabel).visibility = View.VISIBLE
                findViewById<View>(R.id.opsLabel).visibility = View.VISIBLE
            }

            // The label shows the result count followed by the singular or plural player word, for
            // example 0, 1 or 12 batters.
            findViewById<TextView>(ViewIds.searchResultsSummaryLabel).text = "${list.size} ${getString(R.string.batter).pluralize(list.size)}"

            // Runs last, so it sees the adapter set above.
            updateResultsVisibility()
        })
    }

    /**
     * Case-insensitive alphabetical order by name, used when no known sort button is checked.
     */
    private object BatterDefaultComparator : Comparator<BaseballBatter> {
        override fun compare(batter1: BaseballBatter, batter2: BaseballBatter): Int {
            return batter1.name.compareTo(batter2.name, true)
        }
    }

    /**
     * Case-insensitive name order, so "adams" sorts before "Smith".
     */
    private object BatterNameComparator : Comparator<BaseballBatter> {
        override fun compare(batter1: BaseballBatter, batter2: BaseballBatter): Int {
            return batter1.name.compareTo(batter2.name, true)
        }
    }

    /**
     * Orders batters by their preferred position text, ignoring case. Batters who share a position
     * keep the order the filter returned them in, because Collections.sort is stable.
     */
    private object BatterPositionComparator : java.util.Comparator<BaseballBatter> {

        override fun compare(b1: BaseballBatter, b2: BaseballBatter): Int {
            return b1.preferedPosition.compareTo(b2.preferedPosition, true)
        }
    }

    /**
     * Mirrors searchBatters for pitchers and adds the starter or reliever filter. It uses the same
     * generation counter, so a finished batter search and a finished pitcher search cannot both
     * apply if they overlap.
     */
    private fun searchPitchers(season: BaseballSeason, searchedName: String, selectedLevel: Int, selectedPitcherType: Boolean?) {
        val generation = ++searchGeneration
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            val list = SeasonStatsEngine.getFilteredListPitchers(season, selectedLevel, searchedName, selectedPitcherType)
            Collections.sort(list, buildPitcherComparator())
            list
        }).addOnCompleteListener(this, OnCompleteListener { task ->
            if (generation != searchGeneration) return@OnCompleteListener
            val list = task.result!!

            // A new pitcher adapter is created for each search. Status display is suppressed for
            // search results.
            val adapter = LineupPitchersAdapter(this@SearchActivity, list, true,
                    ContextCompat.getColor(this@SearchActivity, R.color.colorPrimary), true, false, false)
            adapter.setSuppressStatus(true)

            findViewById<RecyclerView>(ViewIds.resultsRecyclerView).adapter = adapter

            // Remove existing listener to prevent multiple ones
            itemTouchListener?.let {
                findViewById<RecyclerView>(ViewIds.resultsRecyclerView).removeOnItemTouchListener(it)
            }

            itemTouchListener = RecyclerItemClickListener(this@SearchActivity, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val adapter = findViewById<RecyclerView>(ViewIds.resultsRecyclerView).adapter as LineupPitchersAdapter
                    val pitcher = adapter.getPitcher(position)
                    val team = season.getPitcherTeamById(pitcher.id)

                    team?.let {
                        openPlayerDetails(it, pitcher)
                    }
                }
            })
            findViewById<RecyclerView>(ViewIds.resultsRecyclerView).addOnItemTouchListener(itemTouchListener)

            // The extra column label is only shown when the adapter reports the feature as
            // enabled.
            if (LineupPitchersAdapter.isFeatureEnabled(this@SearchActivity)) {
                findViewById<View>(R.id.whipLabel).visibility = View.VISIBLE
            }

            findViewById<TextView>(ViewIds.searchResultsSummaryLabel).text = "${list.size} ${getString(R.string.pitcher).pluralize(list.size)}"

            updateResultsVisibility()
        })
    }

    /**
     * Hides the expand and validate buttons when the search found nothing. It also animates the
     * summary label's color from its current color to the plain text color for no results, or to
     * the primary color for one or more results.
     */
    private fun updateResultsVisibility() {
        // Needs an adapter on the list; both search paths set one before calling this.
        val adapter = findViewById<RecyclerView>(ViewIds.resultsRecyclerView).adapter!!
        val isEmpty = adapter.itemCount == 0
        findViewById<ImageView>(ViewIds.expandSearchPanelButton).visibility = if (isEmpty) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.validateButton).visibility = if (isEmpty) View.GONE else View.VISIBLE

        // Animating from the current color means a quick sequence of searches blends from wherever
        // the last animation stopped.
        val colorFrom = findViewById<TextView>(ViewIds.searchResultsSummaryLabel).currentTextColor
        val colorTo = if (isEmpty) R.color.text_color else R.color.colorPrimary
        val colorAnimation = ObjectAnimator.ofObject(findViewById<TextView>(ViewIds.searchResultsSummaryLabel), "textColor",
                ArgbEvaluator(), colorFrom, ContextCompat.getColor(this@SearchActivity, colorTo))
        colorAnimation.start()
    }

    /**
     * Maps the checked level button to 0 (rookie) through 3 (all-star).
     */
    private fun getSelectedLevel(): Int {
        val radioGroup = findViewById<RadioGroup>(ViewIds.playerLevelRadio)
        when (radioGroup.checkedRadioButtonId) {
            R.id.playerLevelRookieCheck -> return 0
            R.id.playerLevelRegularCheck -> return 1
            R.id.playerLevelEliteCheck -> return 2
            R.id.playerLevelAllStarCheck -> return 3
        }

        // Reached for the Any button or when nothing is checked.
        return -1
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Each edit reruns the search, so typing one letter at a time starts one search per letter;
     * searchGeneration keeps only the last result.
     */
    override fun afterTextChanged(s: Editable?) {
        runSearch()
    }

    /**
     * Chooses the batter order from the checked sort button. It is called inside the background
     * callable, so the choice reflects the radio group when the task runs.
     */
    private fun buildBatterComparator(): Comparator<BaseballBatter> {
        val radioGroup = findViewById<RadioGroup>(ViewIds.batterSortRadio)
        when (radioGroup.checkedRadioButtonId) {
            R.id.batterSortPositionCheck -> return BatterPositionComparator
            R.id.batterSortAvgCheck -> return BaseballBatter.AVERAGE_COMPARATOR
            R.id.batterSortNameCheck -> return BatterNameComparator
            R.id.batterSortOpsCheck -> return BaseballBatter.OPS_COMPARATOR
            R.id.batterSortRcCheck -> return BaseballBatter.RC_COMPARATOR
        }

        // Falls back to name order when the checked id matches none of the sort buttons.
        return BatterDefaultComparator
    }

    /**
     * Picks the pitcher order from the checked sort button, in the same way as
     * buildBatterComparator.
     */
    private fun buildPitcherComparator(): Comparator<BaseballPitcher> {
        val radioGroup = findViewById<RadioGroup>(ViewIds.pitcherSortRadio)
        when (radioGroup.checkedRadioButtonId) {
            R.id.pitcherSortEraCheck -> return BaseballPitcher.ERA_COMPARATOR
            R.id.pitcherSortNameCheck -> return PitcherNameComparator
            R.id.pitcherSortSavesCheck -> return BaseballPitcher.SAVES_COMPARATOR
            R.id.pitcherSortWinsCheck -> return BaseballPitcher.WINS_COMPARATOR
        }

        // Name order is used when no listed sort button is checked.
        return PitcherDefaultComparator
    }

    /**
     * Case-insensitive order by pitcher name, the fallback for buildPitcherComparator.
     */
    private object PitcherDefaultComparator : Comparator<BaseballPitcher> {
        override fun compare(pitcher1: BaseballPitcher, pitcher2: BaseballPitcher): Int {
            return pitcher1.name.compareTo(pitcher2.name, true)
        }
    }

    /**
     * Case-insensitive order by pitcher name for the name sort button.
     */
    private object PitcherNameComparator : Comparator<BaseballPitcher> {
        override fun compare(pitcher1: BaseballPitcher, pitcher2: BaseballPitcher): Int {
            return pitcher1.name.compareTo(pitcher2.name, true)
        }
    }
}
