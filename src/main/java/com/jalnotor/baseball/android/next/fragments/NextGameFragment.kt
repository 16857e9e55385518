/*
 * Drives the league's day-by-day flow on the next-game screen, including creating a season when
 * the player has none, simulating game days and showing season messages. Heavy work runs on a
 * background task via Tasks.call on AsyncTask.THREAD_POOL_EXECUTOR, and the follow-up runs on the
 * main thread through continueWith. Season and player state live in the shared
 * DataContainer.INSTANCE; each background step saves it before the UI step reads it back. A
 * loading overlay is shown while work runs and hidden after a 500 ms timer. refreshGameState,
 * advanceGameDay and notifySeasonMessages call each other in a cycle that plays rest days until
 * the player's team has a game.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.UiThread
import android.support.annotation.WorkerThread
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.LeagueGenerator
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.game.UniversityRepository
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.game.StadiumEngine
import com.jalnotor.cyengine.game.UniversityEngine
import com.jalnotor.cyengine.persona.PersonaEngine
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

class NextGameFragment : BaseFragment() {

    private lateinit var teamFragment: TeamFragment

    /**
     * Set by requestPlayClick when the play action is asked for before the view exists;
     * onViewCreated consumes it once the child TeamFragment has been found.
     */
    private var pendingPlayClick: Boolean = false
    /**
     * Only the most recent hide request is kept here, so a newer show or hide can cancel one still
     * waiting.
     */
    private var hideTimer: Timer? = null
    private var loadingAnimation: Animation? = null

    override fun getLayoutId(): Int = R.layout.fragment_next_game

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no player there is nothing to load; teamFragment and loadingAnimation stay unset
        // and any pending play click stays pending.
        if (DataContainer.INSTANCE.player == null) {
            return
        }

        teamFragment = childFragmentManager.findFragmentById(R.id.teamFragment) as TeamFragment
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rolling_ball)

        // A player without a current season id gets a season generated in the background;
        // otherwise the saved season is shown at once.
        if (DataContainer.INSTANCE.player!!.currentSeasonId == null) {
            createNewSeason()
        } else {
            refreshGameState()
        }

        // This runs right after the create or refresh call starts, so during season creation the
        // click reaches TeamFragment before the background generation has finished.
        if (pendingPlayClick) {
            pendingPlayClick = false
            teamFragment.onPlayClick()
        }
    }

    /**
     * Check for any game advancing needed
     */
    override fun onResume() {
        super.onResume()

        val season = DataContainer.INSTANCE.season

        // Check for game advance
        if (season?.hasToFinishDay == true) {
            advanceGameDay(false)
        }

        // Check for season over
        if (season?.isSeasonComplete == true) {
            getMainActivity()?.navigateTo(R.id.menu_next_game, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the loading screen, plays a rest day when the player's team has no game on the current day,
     * and reloads the player's team
     */
    private fun refreshGameState() {
        // The hide is scheduled first, so the overlay disappears 500 ms later even if
        // advanceGameDay below shows it again first; showLoadingMessage cancels that pending hide.
        hideLoadingScreenLater()
        val season = DataContainer.INSTANCE.season

        if (season != null) {
            if (!season.isOffseason) {
                val gameDay = season.currentGameDay

                if (gameDay != null) {
                    val scoreByTeam = gameDay.getGameScoreByTeamId(DataContainer.INSTANCE.getPlayerTeamId())
                    // No score for the player's team means it has no game today, so the day is
                    // played as a rest day; notifySeasonMessages then calls back here, repeating
                    // until a day holds the player's game or the offseason starts.
                    if (scoreByTeam == null) {
                        advanceGameDay(true)
                    }
                }
            }

            if (season.isSeasonComplete) {
                getMainActivity()?.navigateTo(R.id.menu_next_game, true)
            }
        }

        // The team view is reloaded on every path, including when a rest day was just queued in
        // the background.
        teamFragment.loadTeam(DataContainer.INSTANCE.getPlayerTeamId())
    }

    /**
     * Creates a new Season, filling default data too
     */
    private fun createNewSeason() {
        val loadingMessage = getString(R.string.loading_team_creation)
        showLoadingMessage(loadingMessage)
        setLoadingVisible(true)

        // Any exception in generation is caught and turned into a null season. The continuation
        // then hides the loading screen, skips the refresh and tells the user.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<BaseballSeason?> {
            try {
                val team = DataContainer.INSTANCE.tempTeam as BaseballTeam

                val season = LeagueGenerator.generateSeason(activity, team, DataContainer.INSTANCE.getListSelectedCustomizedTeams())
                // The season is saved and its id stored on the player before the rest of
                // generation, so a later failure still leaves the player pointing at a saved
                // season and the next onViewCreated refreshes instead of generating again.
                DataContainer.INSTANCE.saveSeason(season)

                val player = DataContainer.INSTANCE.player!!
                player.currentSeasonId = season.id
                DataContainer.INSTANCE.savePlayer()

                DataContainer.INSTANCE.setTempSelectedCities(null)

                val stadiums = StadiumEngine.generateStadiumsForTeams(season.listTeams, getString(R.string.stadium_name_formatter))
                StadiumCache.setStadiums(stadiums)

                val universities = UniversityEngine.generateUniversitiesForTeams(
                        DataContainer.INSTANCE.getListUniversitiesMetadata(context),
                        DataContainer.INSTANCE.getListLastNames(context))
                UniversityRepository.saveListUniversities(universities)

                val firstTeam = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())
                DataContainer.INSTANCE.getPostmanEngine(context).sendTutorialMessage(firstTeam, DataContainer.INSTANCE.getListLastNames(context))
                // Only the first stadium's money is reported to analytics; an empty stadium list
                // would throw here and end in the error toast.
                AnalyticsHelper.earnMoney(stadiums[0].money.toFloat())

                val personaEngine = DataContainer.INSTANCE.getPersonaEngine(context)!!
                personaEngine.createNewSeasonMessage()
                return@Callable season
            } catch (e: Exception) {
                e.printStackTrace()
                return@Callable null
            }
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<BaseballSeason?, BaseballSeason?> { task ->
            hideLoadingScreenLater()
            setLoadingVisible(false)

            // A null result comes from the catch above; checking activity avoids touching the host
            // after the fragment has detached.
            val season = task.result
            if (season != null && activity != null) {
                refreshGameState()
                (activity as MainActivity).applyTeamColors()
            } else if (activity != null) {
                Toaster.show(context, getString(R.string.loading_team_creation_error))
            }

            season
        })
    }

    /**
     * Simulate the next game day and displays the notifications
     */
    private fun advanceGameDay(hasToRelax: Boolean) {
        val loadingMessage = getString(if (hasToRelax) R.string.league_rest_day else R.string.league_matches_generation_loading)
        showLoadingMessage(loadingMessage)

        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            val season = DataContainer.INSTANCE.season

            try {
                // activity is checked twice because the fragment can detach while
                // processGameResults runs on the worker thread.
                if (activity != null) {
                    processGameResults(season, DataContainer.INSTANCE.getPersonaEngine(context))

                    if (activity != null) {
                        season.finishCurrentGameDay(context, DataContainer.INSTANCE.getPlayerTeamId(),
                                DataContainer.INSTANCE.getPostmanEngine(context),
                                DataContainer.INSTANCE.getNeverendingEngine(context),
                                activity as IAnalyticsSender)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Crashlytics.logException(e)
            }

            // Achievements, the rest-day relax and both saves run even when simulation threw or
            // the fragment had detached, since the catch only logs.
            unlockSeasonAchievements(season)

            if (hasToRelax) {
                season.relaxTeam(DataContainer.INSTANCE.getPlayerTeamId())
            }

            // Season and player are both saved on the worker thread before the main-thread
            // continuation reads them.
            DataContainer.INSTANCE.saveSeason(season)
            DataContainer.INSTANCE.savePlayer()

            null
        }).continueWith(TaskExecutors.MAIN_THREAD) {
            // Runs on the main thread after the save above, whatever the background outcome was.
            notifySeasonMessages()
        }
    }

    /**
     * Runs the game through all the engines, has to be in background
     */
    @WorkerThread
    private fun processGameResults(season: BaseballSeason, personaEngine: PersonaEngine) {
        val postmanEngine = DataContainer.INSTANCE.getPostmanEngine(context)

        // Stadium processing happens only while StadiumCache holds stadiums, and the cache is
        // cleared once the day's games are processed.
        if (StadiumCache.getStadiums() != null) {

            val playerTeamId = DataContainer.INSTANCE.getPlayerTeamId()

            val listGameScores = season.currentGameDay.listGameScores
            for (gameScore in listGameScores) {
                val homeTeam = season.getTeamById(gameScore.homeTeamId)
                // A game whose home team is missing from the season is skipped; a missing away
                // team or stadium skips just the stadium update.
                if (homeTeam == null) {
                    continue
                }
                val awayTeam = season.getTeamById(gameScore.visitorTeamId)
                val stadium = StadiumCache.findStadiumByTeamId(homeTeam.id)

                if (stadium != null && awayTeam != null) {
                    val teamStats = season.getTeamStatsById(homeTeam.id)
                    val streak = teamStats.streak
                    // Winning streaks count positive, losing streaks negative
                    val streakValue = if (streak.contains("W")) {
                        teamStats.streak.replace("W", "").toInt()
                    } else {
                        -teamStats.streak.replace("L", "").replace("-", "0").toInt()
                    }

                    // The returned value is reported as earned money only for the player's own
                    // home games.
                    val popularity = StadiumEngine.onGameEnded(
                            DataContainer.INSTANCE.getStadiumData(activity),
                            stadium,
                            homeTeam.popularity,
                            awayTeam.popularity,
                            streakValue,
                            playerTeamId != homeTeam.id,
                            season.currentGameDay.id,
                            gameScore.id,
                            homeTeam.rivalTeamId?.let { it == awayTeam.id },
                            personaEngine,
                            postmanEngine)

                    if (playerTeamId == homeTeam.id) {
                        AnalyticsHelper.earnMoney(popularity.toFloat())
                    }
                }
            }

            // Awards are handed out only on that one day, using the stadiums still cached before
            // the clear below.
            if (season.currentDay == 72) {
                StadiumEngine.giveAwards(DataContainer.INSTANCE.getStadiumData(context), StadiumCache.getStadiums()!!,
                        personaEngine, DataContainer.INSTANCE.getNewBillyEngine(context), postmanEngine)
            }

            StadiumCache.clearStadiums()
        } else if (season.currentDay == 5 && postmanEngine != null) {
            val firstPlayerTeam = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())
            DataContainer.INSTANCE.getPostmanEngine(context).sendStadiumBeginningMessage(firstPlayerTeam)
        }
    }

    /**
     * Ends the loading screen if any and execute any message from the main engines
     */
    @UiThread
    private fun notifySeasonMessages() {
        val season = DataContainer.INSTANCE.season!!

        // The toast appears only on the first playoffs day.
        if (season.isInPlayoffs && season.playoffsDay == 1) {
            Toaster.show(context, getString(R.string.playoffs_start))
        }

        // The rate message is sent only on day 5 of the player's first season.
        if (season.currentDay == 5 && DataContainer.INSTANCE.getPlayer().seasonsCount == 1) {
            DataContainer.INSTANCE.getPostmanEngine(context)
                    .sendRateTheAppMessage(season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId()))
        }

        // Progress is logged on every fifth day (5, 10, 15 and so on); day 0 is excluded by the
        // first check.
        if (season.currentDay > 0 && season.currentDay % 5 == 0) {
            val teamStats = season.getTeamStatsById(DataContainer.INSTANCE.getPlayerTeamId())

            logEvent("EVENT_GAMEDAY_INDEX",
                    bundleOf(
                            "DAY" to season.currentDay,
                            "ARG_GAMEDAY_WINS" to teamStats.wins,
                            "ARG_GAMEDAY_LOSSES" to teamStats.loses,
                            "ARG_GAMEDAY_STREAK" to teamStats.streak))
        }

        // refreshGameState may start another rest day, which is how consecutive rest days chain.
        hideLoadingScreenLater()
        refreshGameState()
    }

    private fun unlockSeasonAchievements(season: BaseballSeason) {
        // Reaching or passing the season length unlocks this achievement, and the second argument
        // to unlockAchievement is always true here.
        if (season.currentDay >= season.daysInSeason) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_not_a_rookie_anymore), true)
        }
        val player = DataContainer.INSTANCE.player!!
        val teamStats = season.getTeamStatsById(season.getTeamById(player.playerTeamId).id)

        if (season.currentDay >= 4) {
            ChallengeManager.markChallengeWaiting(player, 7, false)
        }
        // Only an exact "W3" matches, so "W4" or longer streaks do not mark this challenge.
        if (teamStats.streak == "W3") {
            ChallengeManager.markChallengeWaiting(player, 10, false)
        }

        // Being in the playoff list and in the finale list each mark their own challenge, so a
        // finalist marks both.
        if (season.listPlayoffsTeamIds.contains(player.playerTeamId)) {
            ChallengeManager.markChallengeWaiting(player, 21, false)
        }
        if (season.listPlayoffsFinaleTeamIds.contains(player.playerTeamId)) {
            ChallengeManager.markChallengeWaiting(player, 22, false)
        }
    }

    /**
     * Safe to call before the view exists; the flag is read in onViewCreated.
     */
    fun requestPlayClick() {
        pendingPlayClick = true
    }

    /**
     * Hides LoadingScreen after a short delay
     */
    private fun hideLoadingScreenLater() {
        // Canceling the previous timer keeps at most one pending hide, so repeated calls push the
        // hide back instead of stacking.
        hideTimer?.cancel()
        val timer = Timer()
        hideTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Each timer fires once, so it is cancelled here to end its background thread.
                timer.cancel()
                // TimerTask runs off the main thread, so the view change is posted to the UI
                // thread; the null-safe calls let a detached fragment or destroyed view skip the
                // hide.
                activity?.runOnUiThread { view?.findViewById<RelativeLayout>(Ids.ViewIds.loadingScreen)?.visibility = View.GONE }
            }
        }, 500)
    }

    /**
     * Shows LoadingScreen
     *
     * @param message The loading message
     */
    private fun showLoadingMessage(message: String) {
        // Cancelling any pending hide keeps a hide scheduled earlier from closing the overlay this
        // call opens.
        hideTimer?.cancel()
        // Without an activity the overlay is left untouched; requireView below would throw if the
        // view were gone.
        if (activity != null) {
            val textView = requireView().findViewById<TextView>(Ids.ViewIds.loadingText)
            textView.text = message

            val imageView = requireView().findViewById<ImageView>(Ids.ViewIds.loadingImage)
            imageView.startAnimation(loadingAnimation)

            val loadingLayout = requireView().findViewById<RelativeLayout>(Ids.ViewIds.loadingScreen)
            loadingLayout.visibility = View.VISIBLE
        }
    }
}
