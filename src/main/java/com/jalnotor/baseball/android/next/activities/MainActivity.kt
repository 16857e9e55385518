/*
 * Hosts the main screen, where a bottom navigation bar swaps tab fragments and is tinted with the
 * player's team color. onCreate sends the user to team creation when no player exists. Otherwise
 * it sets up navigation, checks the daily bonus, starts the social engine and analytics, reacts to
 * an intent action and may open the announcement screen. A tab switch goes from navigateTo, which
 * maps the menu id to a position, to loadTab, which builds the fragment on a background pool, and
 * then to replaceFragment on the main thread. selectedMenuId sits in the companion object, so
 * every instance in the process shares it.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.BottomNavigationView
import android.view.Menu
import android.view.MenuItem
import butterknife.BindView
import com.jalnotor.baseball.android.next.api.social.ISocialEngine
import com.jalnotor.baseball.android.next.api.social.playgames.PlayGamesSocialEngine
import com.jalnotor.baseball.android.next.fragments.BaseFragment
import com.jalnotor.baseball.android.next.fragments.EndSeasonFragment
import com.jalnotor.baseball.android.next.fragments.ManageTeamFragment
import com.jalnotor.baseball.android.next.fragments.MoreFragment
import com.jalnotor.baseball.android.next.fragments.MpDashboardFragment
import com.jalnotor.baseball.android.next.fragments.NextGameFragment
import com.jalnotor.baseball.android.next.fragments.SeasonFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.anjlab.android.iab.v3.BillingProcessor
import com.gameanalytics.sdk.GameAnalytics
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.playfab.PlayFabSettings
import io.paperdb.Paper
import java.util.concurrent.Callable

class MainActivity : BaseActivity() {

    @BindView(R.id.bottom_navigation)
    lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Assigned only in onCreate, after the player check. Outside code can read it, but only this
     * class can set it.
     */
    lateinit var socialEngine: ISocialEngine
        private set
    private var billingProcessor: BillingProcessor? = null
    /**
     * The fragment that replaceFragment last accepted. It decides whether navigation is blocked,
     * receives forwarded activity results and is the target of the "game" action.
     */
    private var currentFragment: BaseFragment? = null

    override fun getLayoutResId() = R.layout.activity_main

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar
        actionBar?.hide()

        // Go to splashscreen if we don't have a player
        if (DataContainer.INSTANCE.player == null) {
            // startSplashScreen finishes this activity, so the return skips all remaining setup.
            startSplashScreen()
            return
        }

        // This also starts the asynchronous load of the selected tab, so currentFragment is still
        // null for the rest of onCreate.
        setupBottomNavigation()

        checkDailyBonus()

        socialEngine = PlayGamesSocialEngine()
        socialEngine.init(this)

        initAnalytics()

        sendEvent("SCREEN_MAIN_PAGE")

        if (Toaster.isLandscape(this)) {
            sendEvent("EVENT_ORIENTATION_LANDSCAPE")
        } else {
            sendEvent("EVENT_ORIENTATION_PORTRAIT")
        }

        if (intent.hasExtra("INTENT_ACTION")) {
            val action = intent.getStringExtra("INTENT_ACTION")
            // "season" and "lineup" act here. "game" does nothing yet because currentFragment is
            // still null. The extra stays in the intent, and replaceFragment picks it up later.
            handleIntentAction(action)
        }

        // Check if we have to see the announcement
        val previousInstallAnnounceVersion = Paper.book().read<Int>("PREFS_ANNOUNCEMENT_SEEN", -1)
        // A missing key reads as -1, so a fresh install counts as not seen: -1 < 3 opens the
        // announcement.
        if (previousInstallAnnounceVersion < 3) {
            val intent = Intent(this, AnnouncementActivity::class.java)
            startActivity(intent, null)
        }
    }

    override fun onResume() {
        super.onResume()
        onResumeUpdate()
    }

    override fun onStart() {
        super.onStart()
        if (DataContainer.INSTANCE.hasEnabledPlayGames()) {
            // Connects only when the player has enabled Play Games. It is paired with the same
            // check and disconnect in onStop.
            socialEngine.blockingConnect(this, SignInCallback)
        }
    }

    override fun onStop() {
        super.onStop()
        if (DataContainer.INSTANCE.hasEnabledPlayGames()) {
            socialEngine.disconnect(this)
        }
    }

    override fun onDestroy() {
        billingProcessor?.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (billingProcessor != null) {
            if (!billingProcessor!!.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

        // The current fragment receives the result whether or not billing consumed it.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Schedule and search appear only on the season tab. replaceFragment calls
        // invalidateOptionsMenu, so this runs again after each tab change.
        if (selectedMenuId != R.id.menu_season) {
            menu.removeItem(R.id.action_schedule)
            menu.removeItem(R.id.action_search)
        }

        menu.removeItem(R.id.action_debug)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_schedule -> openSchedule()
            R.id.action_search -> openSearch()
            R.id.action_debug -> openDebug()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Passing false means that reselecting the tab already shown is ignored.
                navigateTo(item.itemId, false)
                return true
            }
        })

        applyTeamColors()

        // force is true because selectedMenuId already equals the id being loaded, and without it
        // nothing would be shown.
        navigateTo(selectedMenuId, true)
    }

    /**
     * Returns without changes when there is no season, no team id or no matching team.
     * Color.parseColor throws IllegalArgumentException on a color string it cannot parse.
     */
    fun applyTeamColors() {
        val season = DataContainer.INSTANCE.season
        if (season == null || DataContainer.INSTANCE.playerTeamId == null) {
            return
        }

        val team = season.getTeamById(DataContainer.INSTANCE.playerTeamId) ?: return

        val color = Color.parseColor(team.color)

        bottomNavigationView.itemTextColor = ColorStateList.valueOf(color)
        bottomNavigationView.itemIconTintList = ColorStateList.valueOf(color)

        createActionBar(color)
        setStatusBarColor2(color)
    }

    /**
     * selectedMenuId changes only in replaceFragment, so taps made before a load finishes each
     * start their own load. For example, menu_coaching maps to 2, which builds ManageTeamFragment.
     * An unknown id stays at -1, createFragment returns null and nothing is replaced.
     */
    fun navigateTo(@IdRes menuItemId: Int, force: Boolean = false) {
        if (selectedMenuId != menuItemId || force) {
            var position = -1
            when (menuItemId) {
                R.id.menu_next_game -> position = 0
                R.id.menu_season -> position = 1
                R.id.menu_coaching -> position = 2
                R.id.menu_play_games -> position = 3
                R.id.menu_settings -> position = 4
            }
            loadTab(position, menuItemId)
        }
    }

    private fun loadTab(position: Int, @IdRes menuItemId: Int) {
        // Only fragment construction runs on the thread pool. The result is handed back on the
        // main thread, where fragment transactions happen.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, object : Callable<BaseFragment> {
            override fun call(): BaseFragment? {
                return createFragment(position)
            }
        })
                .continueWith(TaskExecutors.MAIN_THREAD, object : Continuation<BaseFragment, Any> {
                    @Throws(Exception::class)

                    override fun then(task: Task<BaseFragment>): Any? {
                        val fragment = task.result
                        if (fragment != null) {
                            replaceFragment(fragment, menuItemId)
                        }
                        return null
                    }
                })
    }

    /**
     * Position 0 depends on season state. A completed season shows EndSeasonFragment, and an
     * incomplete or missing season shows NextGameFragment.
     */
    private fun createFragment(position: Int): BaseFragment? {
        when (position) {
            0 -> {
                val season = DataContainer.INSTANCE.season
                return if (season != null && season.isSeasonComplete()) {
                    EndSeasonFragment()
                } else {
                    NextGameFragment()
                }
            }
            1 -> return SeasonFragment()
            2 -> return ManageTeamFragment()
            3 -> return MpDashboardFragment()
            4 -> return MoreFragment()
            else -> {
                return null
            }
        }
    }

    private fun replaceFragment(fragment: BaseFragment, @IdRes menuItemId: Int) {
        // The background load can finish after the activity has been destroyed, and a transaction
        // then must not run.
        if (isDestroyed) {
            return
        }

        // The current tab may refuse to be replaced
        if (currentFragment != null && currentFragment!!.isBlockingNavigation()) {
            return
        }

        // The selection and the current fragment are updated before the transaction, so the
        // handling below sees the new fragment.
        selectedMenuId = menuItemId
        currentFragment = fragment
        // "game" needs the next-game tab, which is built after onCreate; it is handled once.
        if (intent.getStringExtra("INTENT_ACTION") == "game") {
            // Removing the extra first means that later tab switches, or a recreated activity
            // using the same intent, do not repeat it. handleIntentAction acts only if the new
            // fragment is a NextGameFragment, and it is called before the transaction below
            // commits that fragment.
            intent.removeExtra("INTENT_ACTION")
            handleIntentAction("game")
        }

        bottomNavigationView.menu.findItem(menuItemId).isChecked = true

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fadein, 0)
        // Uses commitAllowingStateLoss because the asynchronous load may complete after the
        // activity has saved its state. In that case a plain commit would throw.
        transaction.replace(R.id.contentFrame, fragment).commitAllowingStateLoss()
        invalidateOptionsMenu()
    }

    private fun startSplashScreen() {
        val intent = Intent(this, CreateTeamActivity::class.java)
        startActivity(intent, null)
        finish()
    }

    private fun onResumeUpdate() {

    }

    private fun handleIntentAction(action: String) {
        // Any action other than the three handled here is ignored.
        if (action == "season") {
            navigateTo(R.id.menu_season)
        } else if (action == "lineup") {
            val intent = Intent(this, LineupActivity::class.java)
            // Passes the player's team id, so the lineup opened is the player's own team.
            intent.putExtra("INTENT_TEAM_ID", DataContainer.INSTANCE.playerTeamId)
            startActivity(intent)
        } else if (action == "game" && currentFragment is NextGameFragment) {
            (currentFragment as NextGameFragment).requestPlayClick()
        }
    }

    fun openDebug() {

    }

    fun openSchedule() {
        startActivity(Intent(this, ScheduleActivity::class.java))
    }

    private fun checkDailyBonus() {
        val season = DataContainer.INSTANCE.season
        // No bonus screen is shown without a season or while a game is in progress. A remaining
        // time of zero or less means the bonus is due.
        if (season == null || DataContainer.INSTANCE.currentGame != null) {
            return
        }
        val left = DataContainer.INSTANCE.timeBeforeNextBonus
        if (left <= 0) {
            val intent = Intent(this, DailyBonusActivity::class.java)
            startActivity(intent, null)
        }
    }

    private
    /**
     * Runs off the main thread. The build string, currencies and item types are configured before
     * initializeWithGameKey, and the PlayFab values are set on its global settings.
     */
    fun initAnalytics() {
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, object : Callable<Void> {

            @Throws(Exception::class)
            override fun call(): Void? {
                GameAnalytics.configureBuild("android " + "1.862")
                GameAnalytics.configureAvailableResourceCurrencies(*arrayOf("Money"))
                val itemTypes = arrayOf("Game", "Shop", "Decoration", "Event", "Extension")
                GameAnalytics.configureAvailableResourceItemTypes(*itemTypes)
                GameAnalytics.initializeWithGameKey(this@MainActivity,
                        this@MainActivity.getString(R.string.game_analytics_key),
                        this@MainActivity.getString(R.string.game_analytics_secret))

                PlayFabSettings.TitleId = this@MainActivity.getString(R.string.playfab_game_id)
                PlayFabSettings.BuildIdentifier = "1.862"

                return null
            }
        })
    }

    /**
     * Given to blockingConnect in onStart. It ignores the sign-in result.
     */
    internal object SignInCallback : OnCompleteListener<GoogleSignInAccount> {
        override
        fun onComplete(it: Task<GoogleSignInAccount>) {

        }
    }

    companion object {

        /**
         * Kept in the companion object, so a recreated MainActivity reopens the last selected tab.
         * Its default is the next-game tab.
         */
        @IdRes
        private var selectedMenuId = R.id.menu_next_game
    }
}
