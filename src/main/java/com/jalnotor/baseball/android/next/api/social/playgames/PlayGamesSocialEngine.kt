package com.jalnotor.baseball.android.next.api.social.playgames

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import com.jalnotor.baseball.android.next.api.social.ISocialEngine
import com.jalnotor.baseball.android.next.models.GameSave

/**
 * Google Play Games. Play services here has no Google account service, so nobody is ever signed
 * in: every sign-in fails with SIGN_IN_REQUIRED, and the Games features ask for a sign-in first.
 */
class PlayGamesSocialEngine : ISocialEngine {

    companion object {
        private const val TAG = "PlayGames"

        /**
         * Request code of the sign-in result, read by PlayGamesFragment.
         */
        private const val RC_SIGN_IN = 121
    }

    override fun init(activity: Activity) {
        Log.d(TAG, "No Google account service: Play Games stays signed out")
    }

    override fun blockingConnect(activity: Activity, listener: OnCompleteListener<GoogleSignInAccount>) {
        Tasks.forException<GoogleSignInAccount>(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
                .addOnCompleteListener(activity, listener)
    }

    /**
     * There is no sign-in screen to show, so its failed result goes straight back to the activity.
     */
    override fun connect(activity: Activity) {
        try {
            activity.createPendingResult(RC_SIGN_IN, Intent(), PendingIntent.FLAG_ONE_SHOT)?.send(Activity.RESULT_CANCELED)
        } catch (e: PendingIntent.CanceledException) {
            Log.w(TAG, "Sign-in result not delivered", e)
        }
    }

    override fun disconnect(activity: Activity) {
        // Nobody is signed in
    }

    override fun isConnected(activity: Activity): Boolean = false

    override fun postLeaderboardScore(activity: Activity, leaderboardId: String, score: Int) {
        Log.d(TAG, "Signed out: score $score for $leaderboardId not posted")
    }

    override fun seeAchievements(activity: Activity) = connect(activity)

    override fun seeLeaderboards(activity: Activity) = connect(activity)

    override fun startVideoRecording(activity: Activity) {
        throw IllegalStateException("Signed out of Play Games: can't record")
    }

    override fun showLoadGameUi(activity: Activity) = connect(activity)

    override fun showSaveGameUi(activity: Activity) = connect(activity)

    override fun loadGameSave(activity: Activity, saveName: String): GameSave? {
        Log.d(TAG, "Signed out: saved game $saveName not read")
        return null
    }

    override fun writeGameSave(activity: Activity, saveName: String, save: GameSave, description: String): Boolean {
        Log.d(TAG, "Signed out: saved game $saveName not written")
        return false
    }
}
