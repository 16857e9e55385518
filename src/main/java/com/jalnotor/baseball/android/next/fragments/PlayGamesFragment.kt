/*
 * Drives the Google Play Games screen: it shows or hides the achievements, leaderboards, streaming
 * and cloud-save controls according to whether Play Games is enabled in DataContainer, and sends
 * each button to mainActivity's socialEngine. Sign-in and save-slot pickers return through
 * onActivityResult, which either records a successful sign-in or passes the returned Intent to
 * handleSnapshotResult. That method picks saveGame or loadGameSave. Each shows the loading
 * overlay, does its work on AsyncTask's thread pool and then reports on the main thread. The
 * progress indicator is cleared at once, while the overlay is hidden 500 ms later by a Timer.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameSave
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.squareup.picasso.Picasso
import java.math.BigInteger
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.fragment_play_games.*

class PlayGamesFragment : BaseFragment() {

    // Set in onViewCreated and reused by showLoading for every save or load.
    private var loadingAnimation: Animation? = null

    // Bound by ButterKnife, unlike the other views, which use synthetic accessors; being lateinit,
    // reading it before binding throws.
    @BindView(R.id.loadingText)
    lateinit var loadingText: TextView

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rolling_ball)

        val playGamesEnabled = DataContainer.INSTANCE.hasEnabledPlayGames()
        // These controls follow playGamesEnabled; a sign-in result in onActivityResult updates
        // them again.
        enablePlayGamesButton.visibility = if (playGamesEnabled) View.GONE else View.VISIBLE
        achievementsButton.visibility = if (playGamesEnabled) View.VISIBLE else View.GONE
        leaderboardsButton.visibility = if (playGamesEnabled) View.VISIBLE else View.GONE
        streamingButton.visibility = if (playGamesEnabled) View.VISIBLE else View.GONE
        gameSavesCard.visibility = if (playGamesEnabled) View.VISIBLE else View.GONE
        loadTeamImages()
        // The logged event carries whether Play Games was enabled when the screen opened.
        logEvent("SCREEN_PLAY_GAMES", bundleOf("ARG_PLAY_GAMES_ENABLED" to playGamesEnabled))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 121: result of the Google sign-in flow
        if (requestCode == 121) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
            // On success the flag is stored in DataContainer so the next onViewCreated shows the
            // same state, and the views are switched in place to match.
            if (result.isSuccess) {
                DataContainer.INSTANCE.enablePlayGames(true)
                enablePlayGamesButton.visibility = View.GONE
                achievementsButton.visibility = View.VISIBLE
                leaderboardsButton.visibility = View.VISIBLE
                streamingButton.visibility = View.VISIBLE
                gameSavesCard.visibility = View.VISIBLE
            } else {
                // On failure the toast shows the error text followed by the status and its numeric
                // code, joined by slashes.
                Toaster.show(
                    context,
                    getString(R.string.play_games_error) + "/" + result.status.toString() + "/" +
                            result.status.statusCode
                )
            }
        } else if (intent != null) {
            // Any other request code with a non-null Intent is treated as a save-slot picker
            // result; a null Intent is ignored.
            handleSnapshotResult(requestCode, intent)
        }
    }

    private fun loadTeamImages() {
        val playTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())
        // The team's logo value is used as an index into the logo list, so a value outside the
        // list throws.
        val logoId = DataContainer.INSTANCE.getListTeamLogos()[playTeam.logo]
        teamLogo.setImageResource(logoId)
        TeamLogoHelper.styleTeamLogo(
            teamLogo,
            playTeam
        )

        // context!! throws if the fragment is detached; the city image is scaled to fill
        // teamBackground and cropped.
        Picasso.with(context)
            .load(TeamLogoHelper.getCityDrawableResId(context!!, playTeam.city))
            .fit()
            .centerCrop()
            .into(teamBackground)
    }

    @OnClick
    fun onEnablePlayGamesClick() {
        // The safe calls make this do nothing when mainActivity or socialEngine is null.
        mainActivity?.socialEngine?.connect(activity!!)
    }

    @OnClick
    fun onAchievementsClick() {
        logEvent("SCREEN_ACHIEVEMENTS")
        // When not connected, blockingConnect is tried first: on success achievements open,
        // otherwise it falls back to connect, the call the enable button makes. When socialEngine
        // is null the condition is false, and the else branch's safe call does nothing.
        if (mainActivity?.socialEngine != null && !mainActivity!!.socialEngine!!.isConnected(
                activity!!
            )
        ) {
            mainActivity?.socialEngine?.blockingConnect(activity!!, object : OnCompleteListener<GoogleSignInAccount> {
                override fun onComplete(task: Task<GoogleSignInAccount>) {
                    if (task.isSuccessful) {
                        mainActivity?.socialEngine?.seeAchievements(activity!!)
                    } else {
                        mainActivity?.socialEngine?.connect(activity!!)
                    }
                }
            })
        } else {
            mainActivity?.socialEngine?.seeAchievements(activity!!)
        }
    }

    @OnClick
    fun onLeaderboardsClick() {
        logEvent("SCREEN_LEADERBOARDS")
        // Same connect-then-act pattern as onAchievementsClick, ending in seeLeaderboards.
        if (mainActivity?.socialEngine != null && !mainActivity!!.socialEngine!!.isConnected(
                activity!!
            )
        ) {
            mainActivity?.socialEngine?.blockingConnect(activity!!, object : OnCompleteListener<GoogleSignInAccount> {
                override fun onComplete(task: Task<GoogleSignInAccount>) {
                    if (task.isSuccessful) {
                        mainActivity?.socialEngine?.seeLeaderboards(activity!!)
                    } else {
                        mainActivity?.socialEngine?.connect(activity!!)
                    }
                }
            })
        } else {
            mainActivity?.socialEngine?.seeLeaderboards(activity!!)
        }
    }

    @OnClick
    fun onStreamingClick() {
        logEvent("EVENT_STREAMING")

        // Same connect-then-act pattern, ending in startVideoRecording on either path.
        if (mainActivity?.socialEngine != null && !mainActivity!!.socialEngine!!.isConnected(
                activity!!
            )
        ) {
            mainActivity?.socialEngine?.blockingConnect(activity!!, object : OnCompleteListener<GoogleSignInAccount> {
                override fun onComplete(task: Task<GoogleSignInAccount>) {
                    if (task.isSuccessful) {
                        startVideoRecording()
                    } else {
                        mainActivity?.socialEngine?.connect(activity!!)
                    }
                }
            })
        } else {
            startVideoRecording()
        }
    }

    private fun startVideoRecording() {
        // An exception from starting the recording ends here as a printed stack trace and a toast
        // instead of propagating, whether it comes from a click or a connect callback.
        try {
            mainActivity?.socialEngine?.startVideoRecording(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            Toaster.show(context, getString(R.string.streaming_error))
        }
    }

    @OnClick
    fun onLoadGameClick() {
        // The chosen slot comes back through onActivityResult with request code 700 or 701 to
        // handleSnapshotResult.
        mainActivity?.socialEngine?.showLoadGameUi(activity!!)
    }

    @OnClick
    fun onSaveGameClick() {
        mainActivity?.socialEngine?.showSaveGameUi(activity!!)
    }

    // 701: a save slot was picked for saving, 700: a save slot was picked for loading
    private fun handleSnapshotResult(requestCode: Int, data: Intent) {
        // Existing-slot metadata takes precedence over the new-snapshot flag, and a result
        // carrying neither does nothing.
        val hasSavedMetaData = data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")
        val isNewGameSnapshot = data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")

        if (hasSavedMetaData) {
            val metaData = data.getParcelableExtra<SnapshotMetadata>("com.google.android.gms.games.SNAPSHOT_METADATA")
            val saveName = metaData.uniqueName

            // With metadata, the slot's unique name is passed on as the save or load target; other
            // request codes with metadata are ignored.
            if (requestCode == 701) {
                saveGame(saveName)
            } else if(requestCode == 700) {
                loadGameSave(saveName)
            }
        } else if (isNewGameSnapshot) {
            // A new slot gets a random name: a random non-negative 281-bit integer written in base
            // 13 after the snapshotTemp- prefix, so repeated new saves are very unlikely to share
            // a name.
            val saveName = "snapshotTemp-" + BigInteger(281, Random()).toString(13)
            saveGame(saveName)
        }
    }

    private fun loadGameSave(saveName: String) {
        // Overlay and progress are shown on the main thread before the background work starts.
        showLoading(getString(R.string.gamesave_load_progress))
        setProgressVisible(true)
        // The save is read and applied off the main thread. An exception from
        // DataContainer.loadGameSave is logged and null is returned instead of the save object.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            // If mainActivity or socialEngine is null, gameSave is null and nothing is applied. An
            // exception from socialEngine.loadGameSave itself is not caught here; Tasks.call then
            // fails the task, which then() also reports as an error.
            val gameSave = mainActivity?.socialEngine?.loadGameSave(activity!!, saveName)
            if (gameSave != null) {
                try {
                    DataContainer.INSTANCE.loadGameSave(gameSave)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Crashlytics.logException(e)
                    return@Callable null
                }
            }
            return@Callable gameSave
        }).continueWith(TaskExecutors.MAIN_THREAD, object : Continuation<GameSave?, Any?> {
            // then() reports success only when a save was read and applied.
            override fun then(task: Task<GameSave?>): Any? {
                // Runs on the main thread through TaskExecutors.MAIN_THREAD, so views and toasts
                // are touched directly.
                hideLoadingScreenDelayed()
                setProgressVisible(false)
                if (task.isSuccessful && task.result != null) {
                    Toaster.show(activity, getString(R.string.gamesave_load_success))
                } else {
                    Toaster.show(activity, getString(R.string.play_games_error))
                }
                // Team images are redrawn after every outcome, so after a successful load they
                // follow the player team now held in DataContainer.
                loadTeamImages()
                return null
            }
        })
    }

    private fun saveGame(saveName: String) {
        showLoading(getString(R.string.gamesave_save_loading))
        setProgressVisible(true)
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            // The description uses the player team's full name and the season's current day, read
            // from DataContainer at the time of saving.
            val season = DataContainer.INSTANCE.getSeason()
            val team = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())
            val desc = getString(
                R.string.gamesave_description, team.teamCompleteName,
                season.getCurrentDay()
            )
            // An exception here or in writeGameSave fails the task and leads to the error toast.
            val saveData = DataContainer.INSTANCE.prepareGameSave()

            return@Callable mainActivity?.socialEngine?.writeGameSave(activity!!, saveName, saveData, desc)
        }).continueWith(TaskExecutors.MAIN_THREAD, object : Continuation<Boolean?, Any?> {
            override fun then(task: Task<Boolean?>): Any? {
                hideLoadingScreenDelayed()
                setProgressVisible(false)
                // Comparing with == true treats a null result, as when socialEngine is null, the
                // same as false, so the error toast is shown.
                if (task.isSuccessful && task.result == true) {
                    Toaster.show(context, getString(R.string.gamesave_save_success))
                } else {
                    Toaster.show(context, getString(R.string.play_games_error))
                }
                return null
            }
        })
    }

    private fun hideLoadingScreenDelayed() {
        // Each call makes its own Timer, which runs the 500 ms delay on its own thread; cancelling
        // it inside run ends that thread after the single run.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                // Views must be changed on the UI thread. The activity check skips the hide if the
                // fragment was detached during the delay.
                if (activity != null) {
                    activity?.runOnUiThread {
                        loadingScreen.visibility =
                                View.GONE
                    }
                }
            }
        }, 500)
    }

    private fun showLoading(s: String) {
        // Sets the message, starts the rolling animation on loadingImage and reveals the overlay,
        // which hideLoadingScreenDelayed hides again.
        loadingText.text = s
        loadingImage.startAnimation(loadingAnimation)
        loadingScreen.visibility = View.VISIBLE
    }

    // Layout holding the views reached through synthetic accessors and ButterKnife.
    override fun getLayoutId(): Int {
        return R.layout.fragment_play_games
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
