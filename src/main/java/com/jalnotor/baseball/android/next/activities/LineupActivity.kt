/*
 * Shows one baseball team's players in a two-page pager, with batters first and pitchers second.
 * The team is the player's own team, another team chosen by id, or the season's free-agent pool,
 * as picked from intent extras in onCreate. onCreate loads the team from DataContainer.INSTANCE,
 * colours the bars and builds LineupPagerAdapter, and each page change rebuilds the options menu.
 * onPrepareOptionsMenu then hides actions based on team ownership, whether a game is running, the
 * offseason day and the current page. The adapter keeps one batters view and one pitchers view for
 * its lifetime, onResume refreshes both, and onStop saves the season in the background.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.jalnotor.baseball.android.next.util.PlayerUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.util.shareText
import com.jalnotor.baseball.android.next.adapters.LineupBattersAdapter
import com.jalnotor.baseball.android.next.game.averageStarterEra
import com.jalnotor.baseball.android.next.game.lineupAverage
import com.jalnotor.baseball.android.next.game.markChallengeWaiting
import com.jalnotor.baseball.android.next.extensions.formatThreeDecimals
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.LineupBattersView
import com.jalnotor.baseball.android.next.views.LineupPitchersView
import com.jalnotor.baseball.eighteen.R

import com.google.android.gms.tasks.Tasks

import java.util.concurrent.Callable

class LineupActivity : BaseActivity() {
    /**
     * Set once in onCreate, to either the season's free-agents team or the team looked up by the
     * resolved id.
     */
    private lateinit var selectedTeam: BaseballTeam
    private lateinit var selectedSeason: BaseballSeason
    private lateinit var pagerAdapter: LineupPagerAdapter

    /**
     * Read once at creation. When true, the editing actions stay hidden even for the player's own
     * team.
     */
    private var hasCurrentGame = false
    private var isPlayerTeam = false
    private var isFreeAgents = false

    override fun getLayoutResId() = R.layout.activity_lineup

    @BindView(R.id.pager)
    lateinit var pager: ViewPager

    @BindView(R.id.pagerTitleStrip)
    lateinit var pagerTitleStrip: PagerTitleStrip

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        showTitle(getString(R.string.lineup))

        val teamIdExtra: String?
        if (intent.extras == null || !intent.hasExtra("INTENT_TEAM_ID") && !intent.hasExtra("INTENT_FREE_AGENTS")) {
            teamIdExtra = DataContainer.INSTANCE.playerTeamId
        } else {
            // This may be null if only INTENT_FREE_AGENTS is present; Kotlin's == at the next step
            // compares it without throwing.
            teamIdExtra = intent.getStringExtra("INTENT_TEAM_ID")
        }

        // The free-agents intent built by openFreeAgents passes a literal string as the id, so
        // isPlayerTeam comes out false unless that string matches the player team id.
        isPlayerTeam = teamIdExtra == DataContainer.INSTANCE.playerTeamId

        hasCurrentGame = DataContainer.INSTANCE.currentGame != null
        selectedSeason = DataContainer.INSTANCE.season

        // The free-agents extra takes priority; when it is present, the resolved team id only
        // feeds the isPlayerTeam check.
        selectedTeam = if (intent.hasExtra("INTENT_FREE_AGENTS")) {
            selectedSeason.getFreeAgentsTeam(this).apply {
                setActionBarTitle("Free Agents")
            }.also {
                isFreeAgents = true
            }
        } else {
            selectedSeason.getTeamById(teamIdExtra)
        }

        // One team colour tints the action bar, the status bar and the title strip, so all three
        // match.
        val color = selectedTeam.colorAsInt
        createActionBar(color)
        setStatusBarColor2(color)
        pagerTitleStrip.setBackgroundColor(color)

        // Both flags are forwarded to each page view through setTeam inside the adapter's
        // constructor.
        pagerAdapter = LineupPagerAdapter(this,
                selectedTeam,
                intent.hasExtra("INTENT_FREE_AGENTS"),
                intent.hasExtra("INTENT_ROSTER"))
        pager.adapter = pagerAdapter

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            // The menu is rebuilt on every page selection because onPrepareOptionsMenu keeps the
            // filter action only on page 0.
            override fun onPageSelected(position: Int) {
                invalidateOptionsMenu()
            }
        })
        // The achievement scan runs only for the player's own team, never for rivals or free
        // agents.
        if (isPlayerTeam) {
            unlockAchievements()
        }
        sendScreenEvent()

        // This runs on every onCreate, so a recreated activity (for example after a rotation)
        // repeats the call.
        if (intent.hasExtra("INTENT_ROSTER")) {
            DataContainer.INSTANCE.player.markChallengeWaiting(3, true, -1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the anonymous listener, which holds this activity, from the pager.
        pager.clearOnPageChangeListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_lineup, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when a child screen opened from the menu comes to the
        // front.
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
    }

    override fun onResume() {
        super.onResume()
        // The adapter overrides notifyDataSetChanged to also refresh both page views, so roster
        // changes made while this screen was stopped appear when it returns.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Another team, or any team while a game is running, loses all six editing and sharing
        // actions. A rival team can therefore keep at most the stat-switch action.
        if (!isPlayerTeam || hasCurrentGame) {
            menu.removeItem(R.id.action_edit)
            menu.removeItem(R.id.action_field)
            menu.removeItem(R.id.action_free_agents)
            menu.removeItem(R.id.action_minor_team)
            menu.removeItem(R.id.action_nerd_stats)
            menu.removeItem(R.id.action_share_lineup)
        } else if (selectedSeason.isOffseason()) {
            if (selectedTeam.listBatters.size < 9)
                menu.removeItem(R.id.action_field)
            if (selectedSeason.offseasonDay < 3)
                menu.removeItem(R.id.action_free_agents)
        }

        if (LineupBattersAdapter.isWideScreen(this))
            menu.removeItem(R.id.action_change_stats)

        // The filter stays only on the free-agents screen while the batters page (0) is shown,
        // which matches applyBatterFilter's cast of page 0.
        if (isFreeAgents) {
            if (pager.currentItem != 0) {
                menu.removeItem(R.id.action_filter)
            }
        } else {
            menu.removeItem(R.id.action_filter)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                showLineupHelp()
            }
            R.id.action_field -> {
                openFieldPosition()
            }
            R.id.action_free_agents -> {
                openFreeAgents()
            }
            R.id.action_minor_team -> {
                openMinorTeam()
            }
            R.id.action_change_stats -> {
                showStatsDisplayDialog()
            }
            R.id.action_nerd_stats -> {
                openNerdStats()
            }
            R.id.action_filter -> {
                applyBatterFilter()
            }
            R.id.action_share_lineup -> {
                shareLineup()
            }
        }
        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun showLineupHelp() {
        Toaster.show(this, getString(R.string.lineup_help))
    }

    private fun openFieldPosition() {
        startActivity(Intent(this, FieldPositionActivity::class.java))
    }

    // Checks the team's stats in the background and unlocks the matching achievements
    private fun unlockAchievements() {
        // The scan runs on AsyncTask's shared thread pool, and the Callable returns null to
        // satisfy Void. Nothing observes the returned Task, so a failure inside is not reported
        // here.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void> {
            // The flag starts false and becomes true if any unlockAchievement call returns true.
            // Only then are achievements saved.
            var isAchievementUnlocked = false
            val player = DataContainer.INSTANCE.player
            selectedTeam.listBatters.forEach {
                if (it.seasonRuns >= 10) {
                    // The unlock call sits left of ||, so it runs even when the flag is already
                    // true; putting the flag first would skip later unlocks by short-circuiting.
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_run_like_hell)) || isAchievementUnlocked
                    // The thresholds nest, so a batter with 55 runs unlocks both achievements,
                    // while one with 30 unlocks only the first.
                    if (it.seasonRuns >= 50) {
                        isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_thunder_base)) || isAchievementUnlocked
                    }
                }

                if (it.seasonHomeruns >= 20) {
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_inside_the_park_champion)) || isAchievementUnlocked
                    if (it.seasonHomeruns >= 40) {
                        isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_power_champion)) || isAchievementUnlocked
                    }
                }

                if (it.seasonAtBat >= 250) {
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_iron_man)) || isAchievementUnlocked
                }

                if (it.listTitles.contains(12)) {
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_mvp)) || isAchievementUnlocked
                }

                // This fires once per untracked batter, so several untracked players cause several
                // identical calls.
                if (!PlayerUtils.isUniqueIdTracked(it.uniqueId)) {
                    player.markChallengeWaiting(25, true, -1)
                }
            }
            selectedTeam.listStarters.forEach {
                // Both bounds are strict, so an ERA of exactly 1.5 or exactly 70 innings does not
                // qualify.
                if (it.seasonEra < 1.5 && it.seasonInningsPlayed > 70) {
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_hunting_catfishes)) || isAchievementUnlocked
                }

                if (it.careerStrikeouts >= 500) {
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_king_of_strikeouts)) || isAchievementUnlocked
                }

                if (!PlayerUtils.isUniqueIdTracked(it.uniqueId)) {
                    player.markChallengeWaiting(25, true, -1)
                }
            }
            selectedTeam.listRelievers.forEach {
                if (!PlayerUtils.isUniqueIdTracked(it.uniqueId)) {
                    player.markChallengeWaiting(25, true, -1)
                }
            }

            // A 0.265 lineup average unlocks only the first achievement, and 0.290 unlocks both.
            val lineupAverage = selectedTeam.lineupAverage()
            if (lineupAverage >= 0.250) {
                isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_the_b_team)) || isAchievementUnlocked
                if (lineupAverage >= 0.280) {
                    isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_murderers_row)) || isAchievementUnlocked
                }
            }

            // A team starter ERA of 2.50 or lower counts only from season day 50 onward.
            if (selectedTeam.averageStarterEra() <= 2.50 && selectedSeason.currentDay >= 50) {
                isAchievementUnlocked = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_the_p_team)) || isAchievementUnlocked
            }

            if (isAchievementUnlocked) {
                DataContainer.INSTANCE.saveAchievementsToUnlock()
            }
            null
        })
    }

    private fun openFreeAgents() {
        val freeAgentIntent =  Intent(this, LineupActivity::class.java)
        // A new instance of this same activity opens, and in onCreate the free-agents extra
        // decides which team is shown.
        freeAgentIntent.putExtra("INTENT_TEAM_ID", "INTENT_FREE_AGENTS")
        freeAgentIntent.putExtra("INTENT_FREE_AGENTS", true)
        startActivity(freeAgentIntent)
    }

    private fun shareLineup() {
        val shareMessage = StringBuilder()
        with(shareMessage) {
            append(selectedTeam.teamCompleteName)
            append("\n")
            append(getString(R.string.batters))
            append("\n")
            append("Name, AVG, OBP, SLG, OPS, WOBA\n")
            // Batters at positions 0–8 form the lineup, and those from index 9 on are tagged as
            // bench. For example, with 12 batters the last three get " (Bench)".
            var index = 0
            selectedTeam.listBatters.forEach {
                val attribute = if (index >= 9) " (Bench)" else ""
                // A playerLevel of 0 reports season stat fields; any other level reports the
                // non-season fields, with OPS and wOBA taken from the career values.
                if (it.playerLevel == 0) {
                    append("${it.name}-${it.preferedPosition}$attribute, ${it.seasonAverage.formatThreeDecimals()}, ${it.seasonObp.formatThreeDecimals()}, ${it.seasonSluggingAverage.formatThreeDecimals()}, ${it.seasonOps.formatThreeDecimals()}, ${it.seasonWoba.formatThreeDecimals()}\n")
                } else {
                    append("${it.name}-${it.preferedPosition}$attribute, ${it.average.formatThreeDecimals()}, ${it.obp.formatThreeDecimals()}, ${it.sluggingAverage.formatThreeDecimals()}, ${it.careerOps.formatThreeDecimals()}, ${it.careerWoba.formatThreeDecimals()}\n")
                }
                index++
            }
            append("\n")
            append(getString(R.string.pitchers))
            append("\n")
            append("Name, WHIP, ERA\n")
            selectedTeam.listPitchers.forEach {
                // A pitcher counts as a reliever if flagged as one or if isStarter() is false, so
                // only unflagged starters are listed as Starter.
                val role = if (it.isSetAsReliever || !it.isStarter()) {
                    "Reliever"
                } else {
                    "Starter"
                }

                if (it.playerLevel == 0) {
                    append("${it.name} ($role), ${it.seasonWhip.formatThreeDecimals()}, ${it.seasonEra.formatThreeDecimals()}\n")
                } else {
                    append("${it.name} ($role), ${it.whip.formatThreeDecimals()}, ${it.era.formatThreeDecimals()}\n")
                }
            }
        }
        // The text is handed to shareText before the share analytics event is sent.
        shareText(this, getString(R.string.share_lineup), shareMessage.toString())
        sendEvent("EVENT_SHARE_LINEUP")
    }

    private fun openMinorTeam() {
        startActivity(Intent(this, MinorTeamActivity::class.java))
    }

    private fun showStatsDisplayDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.lineup_batters_stats_display)
                .setItems(R.array.lineup_batters_stats_options, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, position: Int) {
                        // The chosen row index in lineup_batters_stats_options is passed directly
                        // to setStatType on the batters page.
                        if (pagerAdapter.getPageView(0) != null) {
                            (pagerAdapter.getPageView(0) as LineupBattersView).setStatType(position)
                        }
                    }
                })
        dialogBuilder.create().show()
    }

    private fun openNerdStats() {
        startActivity(Intent(this, NerdStatsActivity::class.java))
    }

    private fun sendScreenEvent() {
        if (intent.hasExtra("INTENT_FREE_AGENTS")) {
            sendEvent("SCREEN_FREE_AGENTS")
        } else {
            sendEvent("SCREEN_LINEUP")
        }
    }

    private fun applyBatterFilter() {
        (pagerAdapter.getPageView(0) as LineupBattersView).toggleFilters()
    }

    /**
     * Has exactly two fixed pages, whose views are built eagerly in the constructor and reused, so
     * instantiateItem adds the same instance each time.
     */
    class LineupPagerAdapter(context: Context,
                             selectedTeam: BaseballTeam,
                             isFreeAgents: Boolean,
                             isRoster: Boolean) : PagerAdapter() {
        /**
         * Titles are read by page position, so the array needs at least two entries.
         */
        private val sectionTitles = context.resources.getStringArray(R.array.lineup_sections)
        private val pitchersView: LineupPitchersView = LineupPitchersView(context).apply {
            setTeam(selectedTeam, isFreeAgents, isRoster)
        }
        private val battersView: LineupBattersView = LineupBattersView(context).apply {
            setTeam(selectedTeam, isFreeAgents, isRoster)
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself as its
         * key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
        override fun getCount(): Int = 2
        override fun getPageTitle(position: Int): CharSequence = sectionTitles[position]
        override fun instantiateItem(group: ViewGroup, position: Int): Any = addPageView(group, position)

        /**
         * Position 0 adds the batters view, and any other position adds the pitchers view.
         */
        fun addPageView(container: ViewGroup, position: Int): View {
            return when {
                position == 0 -> {
                    container.addView(battersView)
                    battersView
                }
                else -> {
                    container.addView(pitchersView)
                    pitchersView
                }
            }
        }

        /**
         * Position 1 maps to the pitchers view and any other position to the batters view, which
         * agrees with addPageView for pages 0 and 1.
         */
        fun getPageView(position: Int): View = if (position == 1) pitchersView else battersView

        /**
         * Besides the pager's own update, both page views reload from their team, and this is what
         * onResume relies on.
         */
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            battersView.refreshBatters()
            pitchersView.refresh()
        }
    }

    companion object
}
