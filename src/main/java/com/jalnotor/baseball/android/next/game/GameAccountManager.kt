/*
 * Keeps the local player account and team uploads in step with PlayFab and the Ruth server, with
 * small values held in Paper storage. Login and team upload each run a Callable on the AsyncTask
 * thread pool and pass its result to a Continuation on the main thread. That Continuation reports
 * to a weakly held callback or hands the work on to RuthApi. The stored PlayFab id links storage
 * to the Realm user, and the stored custom id is reused on later logins. A short list of recent
 * opponent ids is kept in storage too.
 */
package com.jalnotor.baseball.android.next.game

import android.os.AsyncTask
import com.jalnotor.baseball.android.next.api.ruth.RuthApi
import com.jalnotor.baseball.android.next.api.ruth.models.TeamLineupResult
import com.jalnotor.baseball.android.next.interfaces.ITaskCallback
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import com.jalnotor.cyengine.tools.Logger
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.playfab.PlayFabClientAPI
import com.playfab.PlayFabClientModels.LoginResult
import com.playfab.PlayFabClientModels.LoginWithCustomIDRequest
import com.playfab.PlayFabSettings
import io.paperdb.Paper
import io.realm.Realm
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.Callable

object GameAccountManager {

    /**
     * Null when no PlayFab id has been stored yet; saveUser writes that id.
     */
    fun getRealmUser(realm: Realm): RealmRuthUser? {
        return getPlayFabId()?.let { playFabId -> RealmGuardian.getUserById(realm, playFabId) }
    }

    fun loginWithPlayFab(user: RealmRuthUser?, loginCallbackReference: WeakReference<ITaskCallback<RealmRuthUser>>) {
        // Set only inside the fallback lambda below, so it is true exactly when a new custom id
        // had to be made.
        var createAccount = false
        // Reuses the custom id the account was created with. With no account stored, a fresh UUID
        // is kept and sent, and account creation is requested.
        val customId = getPlayFabId()?.let { Paper.book().read<String>("PLAYFAB_CUSTOM_ID") } ?: {
            createAccount = true
            UUID.randomUUID().toString().also { Paper.book().write("PLAYFAB_CUSTOM_ID", it) }
        }()

        val request = LoginWithCustomIDRequest()
        request.CustomId = customId
        request.CreateAccount = createAccount

        // Throw all of the async stuff into a task
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, LoginTask(request))
                .continueWith(TaskExecutors.MAIN_THREAD, LoginResultHandler(loginCallbackReference, createAccount, user))
    }

    /**
     * Trimming and JSON encoding run on the thread pool, and the resulting string goes to RuthApi
     * from the main thread.
     */
    fun uploadTeam(coachTeam: BaseballTeam, callbackReference: WeakReference<ITaskCallback<TeamLineupResult>>) {
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, TeamSerializeTask(coachTeam))
                .continueWith(TaskExecutors.MAIN_THREAD, SerializedTeamResultHandler(callbackReference))
    }

    /**
     * Stores the id under the key getPlayFabId reads, so later logins reuse the stored custom id
     * instead of creating an account.
     */
    fun saveUser(realm: Realm, userAccount: RealmRuthUser) {
        Paper.book().write("PLAYFAB_ID", userAccount.id)
        RealmGuardian.saveUser(realm, userAccount)
    }

    /**
     * Passes the session ticket from the PlayFab login that just finished to RuthApi, which
     * reports through the same callback.
     */
    private fun authenticateWithRuth(reference: WeakReference<ITaskCallback<RealmRuthUser>>) {
        val userSessionTicket = PlayFabSettings.ClientSessionTicket
        RuthApi.login(userSessionTicket, reference)
    }

    private fun getPlayFabId(): String? {
        return Paper.book().read("PLAYFAB_ID")
    }

    /**
     * Blocks its thread on the PlayFab call, so it has to run off the main thread; it yields null
     * when the call brings no result.
     */
    class LoginTask(private val request: LoginWithCustomIDRequest) : Callable<String?> {

        override fun call(): String? {
            return loginAndGetPlayFabId()
        }

        fun loginAndGetPlayFabId(): String? {
            val result: LoginResult? = PlayFabClientAPI.LoginWithCustomID(request).Result
            return result?.PlayFabId
        }

    }

    /**
     * Runs on the main thread; if the callback has been garbage-collected, the WeakReference
     * yields null and nothing is notified.
     */
    class LoginResultHandler(private val reference: WeakReference<ITaskCallback<RealmRuthUser>>, private val createAccount: Boolean, private val user: RealmRuthUser?) : Continuation<String?, Void?> {

        override fun then(task: Task<String?>): Void? {
            if (task.getResult() == null) {
                // Can't create account or login
                Logger.log("Can't create account or login in Playfab")
                reference.get()?.onFailure(null)
            } else {
                // An existing account with a local user is reported at once; a new account, or one
                // without a local user, signs in to Ruth first.
                if (!createAccount && user != null) {
                    reference.get()?.onSuccess(user)
                } else {
                    GameAccountManager.authenticateWithRuth(reference)
                }
            }
            return null
        }
    }

    /**
     * Works on a JSON round-trip copy, so trimming the lists never alters the team passed in.
     */
    class TeamSerializeTask(private val coachTeam: BaseballTeam) : Callable<String?> {

        override fun call(): String? {
            return serializeTeam()
        }

        fun serializeTeam(): String? {
            val gson = Gson()
            val coachTeamSerialized = gson.toJson(coachTeam)
            val coachTeamDeSerialized = gson.fromJson(coachTeamSerialized, BaseballTeam::class.java)

            // if we got too much people
            if (coachTeamDeSerialized.listBatters.size > 12) {
                coachTeamDeSerialized.listBatters = coachTeamDeSerialized.listBatters.subList(0, 12)
            }
            // Pitchers are rebuilt as up to 5 starters followed by up to 5 relievers: 7 starters
            // and 3 relievers give 5 + 3 = 8 pitchers.
            val starters = if (coachTeamDeSerialized.listStarters.size > 5) coachTeamDeSerialized.listStarters.subList(0, 5) else coachTeamDeSerialized.listStarters
            val relievers = if (coachTeamDeSerialized.listRelievers.size > 5) coachTeamDeSerialized.listRelievers.subList(0, 5) else coachTeamDeSerialized.listRelievers

            // Copied into a new list so adding relievers doesn't write into the starters list
            // behind the subList view.
            coachTeamDeSerialized.listPitchers = ArrayList(starters)
            coachTeamDeSerialized.listPitchers.addAll(relievers)

            return gson.toJson(coachTeamDeSerialized)
        }

    }

    /**
     * A null string from the serialize task is reported as a failure without contacting Ruth.
     */
    class SerializedTeamResultHandler(private val reference: WeakReference<ITaskCallback<TeamLineupResult>>) : Continuation<String?, Void?> {

        override fun then(task: Task<String?>): Void? {
            val serializedTeam = task.getResult()
            if (serializedTeam != null) {
                RuthApi.saveTeam(serializedTeam, reference)
            } else {
                reference.get()?.onFailure(null)
            }
            return null
        }
    }


    private val PREFS_LIST_OPPONENTS_ID_KEY = "LIST_OPPONENTS_ID"

    /**
     * Keeps at most 10 distinct ids in insertion order; with 10 stored, adding a new id drops the
     * one at index 0. A repeated id keeps its place, and the list is written back unchanged.
     */
    fun addOpponentId(opponentId: String) {
        val opponents = getOpponentIds()

        // Add if not already known
        if (!opponents.contains(opponentId)) {
            opponents.add(opponentId)
        }
        // Check if we don't go beyond 10 Opponents
        if (opponents.size > 10) {
            opponents.removeAt(0)
        }

        Paper.book().write(PREFS_LIST_OPPONENTS_ID_KEY, opponents)
    }

    fun getOpponentIds(): ArrayList<String> {
        // Yields an empty list when nothing is stored, so callers can add to it directly.
        return Paper.book().read(PREFS_LIST_OPPONENTS_ID_KEY, ArrayList<String>())!!
    }

}
