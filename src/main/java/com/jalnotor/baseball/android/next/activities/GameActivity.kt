/*
 * Runs the day's game for the player's team as a paced, pitch-by-pitch simulation shown in a
 * scrolling list of innings. onCreate resumes the game held by DataContainer or creates a new one.
 * onStart then either closes out a finished game or starts a Timer whose ticks call playNextPitch
 * on a background thread; that call advances the game, saves it and posts refreshViews to the UI
 * thread. When the game ends, finishGame starts the end-of-game work once on a thread pool:
 * achievements, titles, season update, messages, article and analytics. It then opens the score
 * screen and closes this activity. Skipping, the bullpen dialog and picture-in-picture reshape
 * this loop through the shared timer and the skipping, pendingBullpenPitcherId and inPipMode
 * fields.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.PictureInPictureParams
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.annotation.UiThread
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.os.bundleOf

import butterknife.BindView

import com.jalnotor.baseball.android.next.adapters.GameInningsAdapter
import com.jalnotor.baseball.android.next.adapters.LineupPitchersAdapter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.GameStatistics
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.models.BaseballGame
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.models.Challenge
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.crashlytics.android.Crashlytics
import com.gameanalytics.sdk.GAProgressionStatus
import com.gameanalytics.sdk.GameAnalytics
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.fabric.sdk.android.Fabric

import kotlinx.android.synthetic.main.activity_game.*

import ui.recycler.helpers.RecyclerItemClickListener

import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

class GameActivity : BaseActivity() {
    /**
     * Taken from DataContainer in onCreate; being lateinit, any read before that assignment
     * throws.
     */
    private lateinit var currentSeason: BaseballSeason
    /**
     * Drives the pitches; null while stopped. startTimer always calls stopTimer first, so only one
     * Timer is kept at a time.
     */
    private var timer: Timer? = null
    private var adapter: GameInningsAdapter? = null
    /**
     * Set in onCreate after the early-exit check; the rest of the class dereferences it with !!,
     * relying on that assignment.
     */
    private var currentGame: BaseballGame? = null
    /**
     * Inning seen at the previous refresh; refreshViews compares it with the game's current inning
     * to spot a new inning.
     */
    private var lastInning: Int = 0
    /**
     * Today's entry for the player's team; the activity only proceeds while it exists and has not
     * been played.
     */
    private var gameScore: GameScore? = null
    private var personaEngine: BaseballPersonaEngine? = null
    /**
     * Reliever picked in the bullpen dialog. The next playNextPitch applies it and clears it, so
     * one pick takes effect exactly once.
     */
    private var pendingBullpenPitcherId: String? = null
    /**
     * Set the first time finishGame reaches its background work, so later finishGame calls only
     * redraw the final header.
     */
    private var gameFinishing: Boolean = false
    /**
     * True when the header alpha passes 200; only then does the toolbar show the running score.
     */
    private var headerOpaque: Boolean = false
    private var pipEnabled: Boolean = false
    private var inPipMode: Boolean = false
    /**
     * Set by skipGame. While true, timer ticks do nothing and the back button is ignored.
     */
    private var skipping: Boolean = false

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * Speed preference index: 0 gives a 1200 ms tick, 1 gives 950 ms, any other value gives 800 ms
     * (see startTimer).
     */
    private var gameSpeed = 1

    override fun getLayoutResId() = R.layout.activity_game

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content view is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        setTranslucentStatusBar()

        // Keep screen on
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults to true when the preference is unset; onDestroy clears the flag again.
        if (preferences.getBoolean(getString(R.string.pref_keep_screen_on), true)) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Picture-in-picture stays off unless the preference is enabled.
        pipEnabled = preferences.getBoolean(getString(R.string.pref_pip), false)

        super.onCreate(savedInstanceState)

        showTitle("")

        currentSeason = DataContainer.INSTANCE.season
        val player = DataContainer.INSTANCE.player

        // Get today's game
        gameScore = currentSeason.getTodayTeamGameScore(player.playerTeamId)
        // No game today, or it is already played: the activity closes before any view or game is
        // set up.
        if (gameScore == null || gameScore!!.hasBeenPlayed()) {
            finish()
            return
        }
        // The cast throws ClassCastException if the engine is not a BaseballPersonaEngine. It must
        // be set before createGame, which uses it for the starting summary.
        personaEngine = DataContainer.INSTANCE.getPersonaEngine(this) as BaseballPersonaEngine

        currentGame = DataContainer.INSTANCE.currentGame
        // A game saved by an earlier session is resumed; otherwise a fresh one is built and saved.
        if (currentGame == null) {
            currentGame = createGame()
        }
        val currentGame = currentGame!!

        // The action bar background takes the home team colour; its alpha is driven by scrolling
        // in updateHeaderAlpha.
        mActionBarBackgroundDrawable = createTransparentActionBar(currentGame.homeTeam.colorAsInt)

        // Last frame viewed, to handle group insertion in adapter
        lastInning = currentGame.currentInning

        // Recycler view setup
        val recyclerViewHelper = GridLayoutManager(this, 1)
        recyclerView.layoutManager = recyclerViewHelper
        // The adapter is built on the game object itself, so the notify calls in refreshViews show
        // whatever playNextPitch has changed.
        adapter = GameInningsAdapter(currentGame)
        recyclerView.adapter = adapter

        // Fade game header on scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The vertical scroll offset is turned into the header alpha.
                updateHeaderAlpha(recyclerView.computeVerticalScrollOffset())
            }
        })

        val gameSpeedSetting = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(getString(R.string.pref_game_speed), resources.getString(R.string.pref_game_speed_default))
        // The setting is stored as a string; a null value fails on !!, and non-numeric text makes
        // Integer.valueOf throw.
        gameSpeed = Integer.valueOf(gameSpeedSetting!!)
    }

    override fun onBackPressed() {
        // While skipping, back presses are dropped; the activity closes itself once the skipped
        // game has ended.
        if (!skipping) {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // A game that is already over, for example one resumed after its last pitch, goes straight
        // to the final screen. Otherwise ticking resumes; onStop stops it again.
        if (currentGame!!.isFinished) {
            finishGame()
        } else {
            startTimer()
        }
    }

    override fun onStop() {
        super.onStop()

        // Stopping the timer here pauses the game while the activity is not visible.
        if (timer != null) {
            try {
                stopTimer()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // Entered when the user leaves with the home button, only on Oreo or later and when the
        // preference allows it; any failure is only printed.
        if (isAtLeastOreo() && pipEnabled) {
            try {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // In PiP the compact header replaces the list and the action bar. refreshViews updates
        // that header only while inPipMode is true.
        if (isInPictureInPictureMode) {
            pipGameHeader.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            if (supportActionBar != null) {
                supportActionBar!!.hide()
            }
        } else {
            pipGameHeader.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            if (supportActionBar != null) {
                supportActionBar!!.show()
            }
        }

        inPipMode = isInPictureInPictureMode
    }

    /**
     * Create a new game
     *
     * @return a new game with human roster if season is new
     */
    private fun createGame(): BaseballGame {
        // The start event is sent before the teams are looked up.
        sendEvent("EVENT_GAME_START")

        val home = currentSeason.getTeamById(gameScore!!.homeTeamId)
        val visitor = currentSeason.getTeamById(gameScore!!.visitorTeamId)

        val baseballGame = BaseballGame(home, visitor)

        // Easy mode is set and userTeamId recorded only for a player on their first season count,
        // on day 0 of the season.
        if (DataContainer.INSTANCE.player.seasonsCount == 1) {
            if (currentSeason.currentDay == 0) {
                baseballGame.isEasyMode = true
                baseballGame.userTeamId = DataContainer.INSTANCE.playerTeamId
            }
        }

        // Saved at once so a later launch finds it in DataContainer and resumes it instead of
        // building another.
        DataContainer.INSTANCE.saveCurrentGame(baseballGame)

        addStartingSummary(baseballGame, gameScore!!)

        return baseballGame
    }

    /**
     * Trigger next pitch
     */
    private fun playNextPitch(saveCurrentGame: Boolean = true) {
        // Apply pending bullpen
        if (pendingBullpenPitcherId != null) {
            // The chosen reliever is applied before the pitch, so the change shows on the pitch
            // that follows the pick.
            currentGame!!.coachCallsForBullpen(DataContainer.INSTANCE.playerTeamId, pendingBullpenPitcherId)

            pendingBullpenPitcherId = null
        }

        // Next pitch
        val result = currentGame!!.playNextPitch(this, gameScore, personaEngine)

        // A pitch result of 5 unlocks this achievement, with the extra flag set to true.
        if (result == 5) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_goodbye_baseball), true)

        }

        // Save to user prefs current game
        if (!saveCurrentGame) {
            // Without a full save, only save from the ninth inning on or once the game is over
            if (!currentGame!!.isFinished) {
                if (currentGame!!.currentInning >= 9) {
                    DataContainer.INSTANCE.saveCurrentGame(currentGame)
                }
            } else {
                DataContainer.INSTANCE.saveCurrentGame(currentGame)
            }
        } else {
            // Timer ticks use the default true and save after every pitch. Skip calls pass false
            // and save only from inning 9 on, or at the end.
            DataContainer.INSTANCE.saveCurrentGame(currentGame)
        }

        // Skip game
        if (skipping && !saveCurrentGame && !currentGame!!.isFinished) {
            // Skipping recurses on the same background thread until the game ends (only the skip's
            // own calls: a tick caught by the skip stops here). Views refresh only once, at the end.
            playNextPitch(false)
        } else {
            // refreshViews touches views, while this method runs on the Timer thread or a pool
            // thread, so the refresh is posted to the UI thread.
            runOnUiThread { refreshViews() }
        }
    }

    @UiThread
    private fun refreshViews() {
        // The mask covers the list once the game is over.
        if (currentGame != null && currentGame!!.isFinished) {
            mask.visibility = View.VISIBLE
        }

        adapter?.notifyDataSetChanged()
        adapter?.setSummaryOnly(currentGame!!.isFinished)

        // On a new inning of an unfinished game, an insertion at position 2 is signalled on top of
        // the full data change.
        if (lastInning != currentGame!!.currentInning) {
            if (!currentGame!!.isFinished) {
                adapter!!.notifyItemInserted(2)
            }
        }
        lastInning = currentGame!!.currentInning
        if (inPipMode) {
            pipGameHeader.setTeams(currentGame?.homeTeam, currentGame?.visitorTeam, currentGame!!.homeTeamScore, currentGame!!.visitorTeamScore)
            // The second argument is true when currentTurn equals 1.
            pipGameHeader.setInning(lastInning, currentGame?.currentTurn == 1)
        }
        // At the end, cached item views are dropped and the orientation is locked before
        // finishGame. This path can reach finishGame again after onStart; gameFinishing keeps its
        // background work from repeating.
        if (currentGame!!.isFinished) {
            adapter?.notifyDataSetChanged()
            adapter?.setSummaryOnly(currentGame!!.isFinished)
            recyclerView.recycledViewPool.clear()
            lockOrientation()
            finishGame()
        }

        updateSubtitle()
    }

    /**
     * When game is over
     */
    private fun finishGame() {
        Logger2.log("closingGame")

        // Stops ticking so no pitch is played after the final out.
        stopTimer()

        adapter?.notifyDataSetChanged()
        adapter?.setSummaryOnly(currentGame!!.isFinished)

        // Show final header, hide innings
        finishedGameHeader.visibility = View.VISIBLE
        // The final header replaces the innings list.
        recyclerView.visibility = View.GONE

        finishedGameHeader.showGame(
            currentGame?.homeTeam,
            currentGame?.visitorTeam,
            currentGame?.homeTeamScore ?: 0,
            currentGame?.visitorTeamScore ?: 0)

        // Compute season only on final screen
        if (!gameFinishing) {
            // Set on the UI thread before the task is submitted, so a second finishGame call sees
            // it and skips this block.
            gameFinishing = true
            // One try wraps every step, so an exception skips the remaining steps. The
            // continuation still runs and opens the score screen.
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void> {
                try {
                    unlockAchievements()

                    // Award playoffs title
                    awardPlayoffTitles(currentGame!!)

                    // Create a new gameScore
                    val gameScore = GameScore()
                    // Builds a slim score from the finished game; the messages, season update and
                    // article all read from it.
                    gameScore.initFromGame(currentGame)
                    generateMessages(gameScore)

                    // Update season data
                    val playerTeamId = DataContainer.INSTANCE.playerTeamId

                    // Update game score value if not already registered
                    val currentGameScore = currentSeason.getGameScoreForTeamAndDay(gameScore)
                    // The season is updated only while the stored entry is still 0-0, taken as not
                    // yet recorded. A stored 3-2 leaves teams and standings untouched, so the
                    // result is not counted twice.
                    if (currentGameScore != null && currentGameScore.finalVisitorTeamScore == 0 && currentGameScore.finalHomeTeamScore == 0) {
                        // Update player team
                        currentSeason.updateTeamsFromGame(currentGame, playerTeamId, DataContainer.INSTANCE.getPostmanEngine(this@GameActivity))

                        // Update game score
                        currentSeason.updateGameScoreForTeamAndDay(gameScore)
                    }

                    // Tomorrow!
                    currentSeason.prepareToFinishDay()

                    try {
                        // Save failures are logged to Crashlytics, and the rest of the work goes
                        // on.
                        DataContainer.INSTANCE.saveSeasonAndCurrentDay(currentSeason)
                        DataContainer.INSTANCE.savePlayer()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Crashlytics.logException(e)
                    }

                    // The saved game is cleared so it is not resumed on the next launch.
                    DataContainer.INSTANCE.saveCurrentGame(null)

                    generateArticle(gameScore)

                    // currentDay is read after prepareToFinishDay, so the events carry whatever
                    // day that call leaves.
                    sendGameEndEvents(currentGame!!, gameScore, playerTeamId, currentSeason.currentDay)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Crashlytics.logException(e)
                }

                // A Callable<Void> must return null.
                null
            }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void, Any?> {
                // When skipping, wait a little before opening the score screen
                if (skipping) {
                    // The continuation runs on the main thread, so the Handler is bound to it.
                    // After a skip, the score screen opens 200 ms later.
                    Handler().postDelayed({ runOnUiThread { openScoreScreen() } }, 200)
                } else {
                    openScoreScreen()
                }

                null
            })
        }
    }

    /**
     * Award playoffs title to the MVP batter or Cy pitcher
     *
     * @param finalGame Final game
     */
    private fun awardPlayoffTitles(finalGame: BaseballGame) {
        // Titles are handled only when the season lists finale team ids.
        val finaleTeamIds = currentSeason.listPlayoffsFinaleTeamIds
        // Playoffs
        if (finaleTeamIds.isNotEmpty()) {
            // The winner's hit results are chosen by comparing the winning score with the home
            // score. If the loser scored fewer than 2 runs, the winner's first listed pitcher gets
            // title 4: for example 5-1 rewards the pitcher, while 5-3 rewards the winner's top
            // hitter.
            val hitResults = if (finalGame.winnerScore == finalGame.homeTeamScore) finalGame.homeHitResults else finalGame.visitorHitResults
            // Either award a batter or a pitcher
            if (finalGame.loserScore < 2) {
                (finalGame.winnerTeam.listPitchers[0] as BaseballPitcher).addTitle(4)
            } else {
                // With no hit from the winner there is no top hitter, and no title is given.
                finalGame.winnerTeam.getBatterById(GameStatistics.getTopHitterId(hitResults))?.addTitle(4)
            }
        }
    }

    /**
     * Create a new activity with game results
     */
    @UiThread
    private fun openScoreScreen() {
        // In PiP the score activity is started directly with the game day id, the score id and the
        // PiP flag. Otherwise the openGameScore helper is used.
        if (inPipMode) {
            val intent = Intent(this, GameScoreActivity::class.java)
            intent.putExtra("INTENT_GAMEDAY_ID", currentSeason.currentGameDay.id)
            intent.putExtra("INTENT_GAMESCORE_ID", currentSeason.currentGameDay.getGameScoreByTeamId(DataContainer.INSTANCE.playerTeamId).id)
            intent.putExtra("INTENT_PIP", true)
            startActivity(intent)
        } else {
            openGameScore(currentSeason.currentGameDay, currentSeason.currentGameDay.getGameScoreByTeamId(DataContainer.INSTANCE.playerTeamId))
        }

        adapter?.notifyDataSetChanged()

        // Prevent going back to this screen
        finish()
    }

    /**
     * Update toolbar title with game score
     */
    private fun updateSubtitle() {
        // Only shown when the header is opaque, as home trigram, score, " - ", visitor trigram,
        // score; for example "HOM 4 - VIS 2".
        if (headerOpaque && currentGame != null) {
            val currentGame = this.currentGame!!

            val builder = StringBuilder()
            builder.append(currentGame.homeTeam?.trigram).append(' ')
            builder.append(currentGame.homeTeamScore).append(" - ")
            builder.append(currentGame.visitorTeam?.trigram).append(' ')
            builder.append(currentGame.visitorTeamScore)

            val subtitle = builder.toString()
            setActionBarTitle(subtitle)
        }
    }

    /**
     * Simulate the rest of the game without displaying each pitch
     */
    fun skipGame() {
        // The order matters: ticks stop and skipping is set before the simulation starts. A tick
        // already running then returns through onTick's check.
        sendEvent("EVENT_GAME_SKIP")

        stopTimer()
        // Once set, it is never cleared here; the activity finishes at the end of the skip.
        skipping = true

        // Lock rotation
        lockOrientation()

        // Slight delay before simulating
        Handler().postDelayed({
            // Simulate rest of the game
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable { playNextPitch(false) })
        }, 200)
    }

    /**
     * Send game over to App analytics repositories
     */
    private fun sendGameEndEvents(game: BaseballGame, score: GameScore, playerTeamId: String?, currentDay: Int) {
        // Home and visitor cities, final scores and the day go into one bundle shared by all the
        // end events.
        val dataMap = bundleOf("ARG_GAME_HOME_CITY" to game.homeTeam.city, "ARG_GAME_VISITOR_CITY" to game.visitorTeam.city, "ARG_GAME_HOME_SCORE" to score.finalHomeTeamScore, "ARG_GAME_VISITOR_SCORE" to score.finalVisitorTeamScore, "DAY" to currentDay)
        sendEvent("EVENT_GAME_GAME_END", dataMap)

        val progressionStatus: GAProgressionStatus
        // Player has won
        if (score.winnerTeamId == playerTeamId) {
            progressionStatus = GAProgressionStatus.Complete
            sendEvent("EVENT_GAME_WIN", dataMap)
        } else {
            progressionStatus = GAProgressionStatus.Fail
            sendEvent("EVENT_GAME_LOSS", dataMap)
        }

        GameAnalytics.addProgressionEventWithProgressionStatus(progressionStatus, "Day " + currentSeason.currentDay)
    }

    /**
     * Runs on the pool thread inside finishGame. Unlocks are queued through DataContainer and
     * saved together by the last call.
     */
    private fun unlockAchievements() {
        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_its_baseball_time))

        val currentGame = this.currentGame
        val playerTeam = currentGame!!.getPlayerTeam(DataContainer.INSTANCE.playerTeamId)

        // Win on the road
        if (currentGame.visitorTeam.id == DataContainer.INSTANCE.playerTeamId && currentGame.winnerTeam.id == currentGame.visitorTeam.id) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_on_the_road_again))
        }

        // Middle of the season
        if (currentSeason.currentDay == currentSeason.daysInSeason / 2) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_season_break))

        }

        // Player team won
        if (currentGame.winnerTeam.id == DataContainer.INSTANCE.playerTeamId) {
            // Shutout!
            if (currentGame.loserScore == 0) {
                DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_the_sound_of_shutout))
            }

            // A win by 15 or more runs earns this achievement; for example 17-2 qualifies and 16-2
            // does not.
            if (currentGame.winnerScore - currentGame.loserScore >= 15) {
                DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_ruthian_win))
            }

            // Challenges!
            checkChallenges()

        } else {
            // Losing by 10 or more earns this one. Challenges are checked only after wins.
            if (currentGame.winnerScore - currentGame.loserScore >= 10) {
                DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_lose_with_panache))
            }
        }

        // The first listed starter of the player's team is taken as the game's starter; an empty
        // list or a non-pitcher there throws.
        val playerTeamStarterPitcher = playerTeam.listStarters[0] as BaseballPitcher
        // Rookie
        if (playerTeamStarterPitcher.playerLevel == 0) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_we_are_rookies))
        }

        // The kings / angels
        if (getString(R.string.achievement_uid_king) == playerTeamStarterPitcher.uniqueId) {
            // The starter's uniqueId is compared with ids kept as string resources.
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_the_king))
        } else if (getString(R.string.achievement_uid_angel) == playerTeamStarterPitcher.uniqueId) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_angel_sign))
        }

        // Winning streak
        if (currentGame.winnerTeam.id == playerTeam.id) {
            val defaultSportstStats = currentSeason.getTeamStatsById(playerTeam.id)
            // The streak must be exactly "W19", so a twentieth straight win does not match it.
            if ("W19" == defaultSportstStats!!.streak) {
                DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_we_might_never_lose_again))
            }
        }

        // Unlocked only for one exact city and team-name pair.
        if ("Seattle" == playerTeam.city && "Astonishings" == playerTeam.name) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_astonishing_and_proud))
        }

        // Persists every unlock queued above in a single save.
        DataContainer.INSTANCE.saveAchievementsToUnlock()
    }

    /**
     * Updates challenges
     */
    private fun checkChallenges() {
        // Challenge 1 is marked waiting before any remote data is read.
        val player = DataContainer.INSTANCE.player

        // Add challenge 1 if appropriate
        ChallengeManager.markChallengeWaiting(player, 1)

        // Compute challenges
        try {
            // Get challenges
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val challengesQuery = FirebaseFirestore.getInstance().collection("Challenges")
            // Live challenges are read only when remote config enables them, and only from the
            // local Firestore cache, never the server.
            if (remoteConfig.getBoolean(getString(R.string.config_live_challenges_enabled))) {
                challengesQuery.get(Source.CACHE).addOnCompleteListener(OnCompleteListener<QuerySnapshot> { task ->
                    if (task.isSuccessful) {
                        val now = Date()

                        // Keeps enabled challenges with no end time or an end time after now; a
                        // document that maps to null throws on !!.
                        val challenges = task.result.documents.map { it.toObject(Challenge::class.java)!! }.filter { it.enabled == true && (it.endTime == null || it.endTime!!.toDate().after(now)) }

                        // The listener runs later on the main thread, after the finishGame work
                        // may have moved on; it uses the losing city and the final scores.
                        ChallengeManager.updateCityChallenges(DataContainer.INSTANCE.player, challenges, currentGame!!.loserTeam.city, currentGame!!.winnerScore, currentGame!!.loserScore)

                    } else {
                        Logger2.log("Can't get challenges from Firebase")
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }

    }


    /**
     * Start or resume the timer
     */
    private fun startTimer() {
        // For example, gameSpeed 2 falls to else and gives 800 ms between pitches; the first pitch
        // always comes 800 ms after start.
        val tickRate: Long = when (gameSpeed) {
// Slow speed
            0 -> 1200
// Normal speed
            1 -> 950
// Fast speed
            else -> 800
        }

        stopTimer()

        timer = Timer()
        // Ticks run on the Timer's own thread. Exceptions are caught so one failing pitch does not
        // cancel the Timer for all later ticks.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                try {
                    onTick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, 800, tickRate)
    }

    /**
     * On timer tick, display next action
     */
    private fun onTick() {
        // Ticks are ignored during a skip, which drives its own pitches.
        if (!skipping) {
            playNextPitch()
        }
    }

    /**
     * Stop the timer
     */
    private fun stopTimer() {

        if (timer != null) {
            // Destroy previous timer
            try {
                // cancel stops future ticks, purge removes cancelled tasks from the queue, and
                // nulling the field marks the timer as stopped.
                timer!!.cancel()
                timer!!.purge()
                timer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Open a dialog to pick the next reliever used
     */
    fun showBullpenDialog() {
        val playerTeam = currentSeason.getTeamById(DataContainer.INSTANCE.playerTeamId)
        val availableRelievers = getAvailableRelievers(playerTeam)

        // With no reliever left, only a toast is shown and the game keeps ticking.
        if (availableRelievers.isEmpty()) {
            Toaster.show(this, getString(R.string.bullpen_empty))
            return
        }

        // The game pauses while the dialog is open. Back-cancel, the cancel button and a pick each
        // restart the timer.
        stopTimer()

        // Dialog creation
        val activity = this
        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)

        // Layout inflation + adapter
        val layout = View.inflate(activity, R.layout.dialog_bullpen, null)
        // Relievers are listed in the team colour, with every optional flag off.
        val adapter = LineupPitchersAdapter(activity, availableRelievers, false, playerTeam!!.colorAsInt, false, false, false)

        val recyclerView = layout.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(activity, 1)

        builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface) {
                startTimer()
            }
        })

        // Add layout / theme
        builder.setView(layout)

        // Build and show dialog
        val dialog = builder.create()
        // The dialog background takes the team colour.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(playerTeam.colorAsInt))
        dialog.show()

        // Handle cancel button
        layout.findViewById<View>(R.id.cancelButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startTimer()
                dialog.dismiss()
            }
        })

        val onItemTouchListener = object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The pick is only recorded here; playNextPitch applies it on the next tick.
                val currentPitcher = availableRelievers[position]

                announceBullpenChange(currentPitcher)

                startTimer()

                dialog.dismiss()
            }
        }
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(activity, onItemTouchListener))

        // Play circular opening anim
        if (isAtLeastLollipop()) {
            // Posted so the reveal starts after the layout has been measured; it runs only on
            // Lollipop or later.
            layout.post(ViewRevealRunnable(layout))
        }
    }

    /**
     * @param team A playing team
     * @return pitchers that are available to be summoned
     */
    private fun getAvailableRelievers(team: BaseballTeam?): List<BaseballPitcher> {
        // A reliever counts as available only if the bullpen manager reports he has not pitched
        // yet in this game.
        val playerBullpen = currentGame!!.getBullpenManager(team)

        val availableRelievers = ArrayList<BaseballPitcher>()
        for (pitcher in team!!.listRelievers) {
            if (!playerBullpen.hasRelieverPlayed(pitcher)) {
                availableRelievers.add(pitcher)
            }
        }
        return availableRelievers
    }

    private fun announceBullpenChange(newPitcher: BaseballPitcher) {
        // Records the pending change, confirms it with a toast and logs the inning in an analytics
        // event.
        pendingBullpenPitcherId = newPitcher.id
        Toaster.show(this, getString(R.string.game_bullpen_change_confirm, newPitcher.name))

        val dataMap = Bundle()
        dataMap.putInt("ARG_BULLPEN_INNING", currentGame!!.currentInning)
        sendEvent("EVENT_GAME_BULLPEN", dataMap)
    }

    /**
     * Generate game messages based on its result
     *
     * @param gameScore The results, in a slim format
     */
    private fun generateMessages(gameScore: GameScore) {
        try {
            // Message generation failures are printed and, when Fabric is set up, logged to
            // Crashlytics; the end-of-game flow continues.
            personaEngine!!.generateMessagesForGame(this, gameScore, currentGame!!.homeTeam as SportsTeam, currentGame!!.visitorTeam as SportsTeam, currentSeason.isInPlayoffs, DataContainer.INSTANCE.playerTeamId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e)
            }
        }

    }

    /**
     * Add a summary before the game start
     *
     * @param currentGame Current game
     * @param gameScore   Game score
     */
    private fun addStartingSummary(currentGame: BaseballGame, gameScore: GameScore) {
        // Uses personaEngine, which onCreate sets before createGame calls this.
        personaEngine!!.addStartingSummaryForGame(this, currentGame, gameScore, currentSeason.isInPlayoffs)
    }

    /**
     * Generate article for the game to be displayed in History
     *
     * @param finalGameScores Game score object
     */
    private fun generateArticle(finalGameScores: GameScore) {
        // Winner and loser are found by the score's team ids; each one's season stats are
        // converted before the article is requested with the playoff flags.
        val reporter = personaEngine!!.randomReporter

        // Billy
        val billyEngine = DataContainer.INSTANCE.getNewBillyEngine(this)
        val winnerTeam = currentSeason.getTeamById(finalGameScores.winnerTeamId)
        val loserTeam = currentSeason.getTeamById(finalGameScores.loserTeamId)
        val winnerStats = INewBillyEngine.getBillyTeamStatsFromTeamStats(currentSeason.listTeams, currentSeason.listTeamsStats,
            winnerTeam, currentSeason.getTeamStatsById(winnerTeam.id))
        val loserStats = INewBillyEngine.getBillyTeamStatsFromTeamStats(currentSeason.listTeams, currentSeason.listTeamsStats,
            loserTeam, currentSeason.getTeamStatsById(loserTeam.id))
        billyEngine.getArticleAboutGame(reporter, finalGameScores,
            winnerTeam as SportsTeam,
            loserTeam as SportsTeam,
            winnerStats,
            loserStats,
            currentSeason.isInPlayoffs,
            currentSeason.listPlayoffsFinaleTeamIds.isNotEmpty(),
            true)
    }

    /**
     * Set action bar opacity (and others) on scroll
     *
     * @param scroll Recycler's scroll value
     */
    private fun updateHeaderAlpha(scroll: Int) {
        // The scroll offset is divided by 1.5 and clamped to 0..255: 150 gives 100, 300 gives 200,
        // 450 gives 255.
        var alpha = (scroll / 1.5).toInt()
        if (alpha > 255) {
            alpha = 255
        } else if (alpha < 0) {
            alpha = 0
        }

        setDrawableAlpha(mActionBarBackgroundDrawable, alpha)
        setStatusBarColor2(mActionBarBackgroundDrawable.color)

        // Opaque needs alpha above 200, so from a scroll of about 302 on the toolbar shows the
        // score; below that the title is cleared.
        headerOpaque = alpha > 200

        if (!headerOpaque) {
            // Clear un-needed subtitle
            setActionBarTitle("")
        } else {
            updateSubtitle()
        }
    }
}
