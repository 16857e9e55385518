package com.jalnotor.baseball.android.next.api.social

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.jalnotor.baseball.android.next.models.GameSave

/**
 * The social layer: sign-in, achievements, leaderboards, video recording and saved games in the
 * cloud.
 */
interface ISocialEngine {

    fun init(activity: Activity)

    /**
     * Signs in without showing anything; the listener gets the result.
     */
    fun blockingConnect(activity: Activity, listener: OnCompleteListener<GoogleSignInAccount>)

    /**
     * Signs in through the sign-in screen; its result comes to the activity with request code 121.
     */
    fun connect(activity: Activity)

    fun disconnect(activity: Activity)

    fun isConnected(activity: Activity): Boolean

    fun postLeaderboardScore(activity: Activity, leaderboardId: String, score: Int)

    fun seeAchievements(activity: Activity)

    fun seeLeaderboards(activity: Activity)

    /**
     * @throws IllegalStateException when recording can't start
     */
    fun startVideoRecording(activity: Activity)

    /**
     * Shows the saved games; the pick comes to the activity with request code 700.
     */
    fun showLoadGameUi(activity: Activity)

    /**
     * Shows the saved games and a new slot; the pick comes to the activity with request code 701.
     */
    fun showSaveGameUi(activity: Activity)

    /**
     * Reads a saved game; blocks, so call it off the main thread.
     *
     * @return the save, or null when it can't be read
     */
    fun loadGameSave(activity: Activity, saveName: String): GameSave?

    /**
     * Writes a saved game; blocks, so call it off the main thread.
     *
     * @return true once written
     */
    fun writeGameSave(activity: Activity, saveName: String, save: GameSave, description: String): Boolean
}
