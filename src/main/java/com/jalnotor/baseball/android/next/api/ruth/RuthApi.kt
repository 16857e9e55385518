/*
 * Calls the game server's REST endpoints through one Retrofit service and reports each reply to an
 * ITaskCallback held through a WeakReference. Every public request except login sends the PlayFab
 * client session ticket read at call time. Each request is enqueued with its own private Callback
 * class, and those classes route results through dispatchSuccess and errors through
 * dispatchFailure. Game scores from a match or a lookup go into a shared LRU cache keyed by id,
 * which lets fetchGameScore answer without a request. A receiver that has already been
 * garbage-collected is skipped without notice.
 */
package com.jalnotor.baseball.android.next.api.ruth

import android.support.v4.util.LruCache
import android.util.Log

import com.jalnotor.baseball.android.next.api.ruth.models.MpGameScore
import com.jalnotor.baseball.android.next.api.ruth.models.TeamLineupResult
import com.jalnotor.baseball.android.next.interfaces.ITaskCallback
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.playfab.PlayFabSettings

import io.realm.RealmObject
import io.realm.BaseRealm

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RuthApi {

    /**
     * Built once in init, and every request in this object goes through it.
     */
    private val service: IRuthService
    /**
     * Holds at most 16 scores and evicts the least recently used entry when a 17th distinct id is
     * put. It is filled by PlayAgainstCallback and GameScoreByIdCallback and read by
     * fetchGameScore.
     */
    val gameScoreCache : LruCache<String, MpGameScore> = LruCache(16)

    /**
     * Runs on first access to RuthApi, so Gson and Retrofit are set up exactly once before any
     * request.
     */
    init {
        // Realm internals are left out of Gson (de)serialization
        val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            // Only fields declared by RealmObject itself are dropped. Fields declared by model
            // subclasses are still converted.
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return f.declaringClass == RealmObject::class.java
            }

            // No whole class is ever excluded.
            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return false
            }
        }).create()

        // A base URL set through the ruth.api.url system property must end in a slash, because
        // Retrofit rejects a base URL whose path doesn't.
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("ruth.api.url", "https://game-api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        service = retrofit.create(IRuthService::class.java)
    }

    /**
     * The ticket is read on every request instead of being stored, so the current PlayFab session
     * is sent. It is nullable and is passed on unchanged.
     */
    private fun getSessionTicket(): String? {
        return PlayFabSettings.ClientSessionTicket
    }

    /**
     * Sends the given session id instead of the stored ticket.
     */
    fun login(sessionId: String, callback: WeakReference<ITaskCallback<RealmRuthUser>>) {
        service.login(sessionId).enqueue(LoginCallback(callback))
    }

    fun fetchUserAccount(realm: BaseRealm, callback: WeakReference<ITaskCallback<RealmRuthUser>>) {
        service.getUserAccount(getSessionTicket()).enqueue(UserAccountCallback(realm, callback))
    }

    /**
     * Ranked play is the default. A successful result is cached by its id.
     */
    fun playAgainstOpponent(opponentId: String, callback: WeakReference<ITaskCallback<MpGameScore>>, ranked: Boolean = true) {
        service.playAgainstOpponentId(getSessionTicket(), ranked, opponentId).enqueue(PlayAgainstCallback(callback))
    }

    fun fetchRandomOpponents(callback: WeakReference<ITaskCallback<List<RealmRuthUser>>>) {
        service.getRandomOpponents(getSessionTicket()).enqueue(RandomOpponentsCallback(callback))
    }

    fun saveTeam(teamAsJson: String, callback: WeakReference<ITaskCallback<TeamLineupResult>>) {
        service.saveTeam(getSessionTicket(), teamAsJson).enqueue(SaveTeamCallback(callback))
    }

    fun fetchRankings(type: Int, callback: WeakReference<ITaskCallback<List<RealmRuthUser>>>) {
        service.getRankings(type, getSessionTicket()).enqueue(RankingsCallback(callback))
    }

    /**
     * On a cache hit the callback runs on the caller's thread before this method returns. On a
     * miss it runs later, when the enqueued call completes.
     */
    fun fetchGameScore(gameScoreId: String, callback: WeakReference<ITaskCallback<MpGameScore>>) {
        val gameScore = gameScoreCache.get(gameScoreId)
        if (gameScore != null) {
            dispatchSuccess(gameScore, callback)
            return
        }

        service.getGameScoreById(gameScoreId, getSessionTicket()).enqueue(GameScoreByIdCallback(callback))
    }

    /**
     * Nothing happens when the reference is null or has been cleared.
     */
    private fun <T> dispatchSuccess(o: T?, reference: WeakReference<ITaskCallback<T>>?) {
        val callback = reference?.get()
        // A refusal carries no body; it reaches the receiver as a failure.
        if (o == null) callback?.onFailure(null) else callback?.onSuccess(o)
    }

    /**
     * The stack trace is printed even when no receiver is left to notify.
     */
    private fun <T> dispatchFailure(e: Throwable?, reference: WeakReference<ITaskCallback<T>>?) {
        val callback = reference?.get()
        e?.printStackTrace()
        callback?.onFailure(e)
    }

    /**
     * A non-2xx status goes through dispatchSuccess with null, which hands it to onFailure with a
     * null error; errors raised by Retrofit itself, such as network or conversion errors, reach
     * onFailure through dispatchFailure. The other callbacks follow the same split.
     */
    private class LoginCallback(private val callback: WeakReference<ITaskCallback<RealmRuthUser>>) : Callback<RealmRuthUser> {
        override fun onResponse(call: Call<RealmRuthUser>, response: Response<RealmRuthUser>) {
            if (response.isSuccessful()) {
                dispatchSuccess(response.body(), callback)
            } else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<RealmRuthUser>, t: Throwable) {
            dispatchFailure(t, callback)
        }
    }

    /**
     * Keeps the realm given to fetchUserAccount so the fetched user can be stored when the reply
     * arrives.
     */
    private class UserAccountCallback(private val realm: BaseRealm, private val callback: WeakReference<ITaskCallback<RealmRuthUser>>) : Callback<RealmRuthUser> {
        override fun onResponse(call: Call<RealmRuthUser>, response: Response<RealmRuthUser>) {
            if (response.isSuccessful()) {
                // The user is saved only while the realm is open. The callback is notified either
                // way.
                if (!realm.isClosed()) {
                    response.body()?.let { RealmGuardian.saveUser(realm, it) }
                }
                dispatchSuccess(response.body(), callback)
            } else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<RealmRuthUser>, t: Throwable) {
            dispatchFailure(t, callback)
        }
    }

    /**
     * A successful body is cached under its id before dispatch, so a later fetchGameScore for that
     * id is answered from the cache. The body is also logged as JSON under the tag "BLL".
     */
    private class PlayAgainstCallback(private val callback: WeakReference<ITaskCallback<MpGameScore>>) : Callback<MpGameScore> {
        override fun onResponse(call: Call<MpGameScore>, response: Response<MpGameScore>) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    gameScoreCache.put(response.body()?.id, response.body())
                }
                Log.d("BLL", Gson().toJson(response.body()))
                dispatchSuccess(response.body(), callback)
            } else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<MpGameScore>, t: Throwable) {
            dispatchFailure(t, callback)
        }
    }

    /**
     * Caches the fetched score the same way PlayAgainstCallback does, so repeated lookups for the
     * same id skip the network.
     */
    private class GameScoreByIdCallback(private val callback: WeakReference<ITaskCallback<MpGameScore>>) : Callback<MpGameScore> {
        override fun onResponse(call: Call<MpGameScore>, response: Response<MpGameScore>) {
            if (response.isSuccessful()) {
                response.body()?.let { gameScoreCache.put(it.id, it) }
                dispatchSuccess(response.body(), callback)
            } else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<MpGameScore>, t: Throwable) {
            dispatchFailure(t, callback)
        }
    }

    /**
     * The opponent list reaches onSuccess exactly as decoded, with no caching.
     */
    private class RandomOpponentsCallback(private val callback: WeakReference<ITaskCallback<List<RealmRuthUser>>>) : Callback<List<RealmRuthUser>> {
        override fun onResponse(call: Call<List<RealmRuthUser>>, response: Response<List<RealmRuthUser>>) {
            if (response.isSuccessful()) {
                dispatchSuccess(response.body(), callback)
            }
            else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<List<RealmRuthUser>>, t: Throwable) {
            dispatchFailure(t, callback)
        }
    }

    /**
     * The result of saving the lineup JSON is passed on without being stored.
     */
    private class SaveTeamCallback(private val callback: WeakReference<ITaskCallback<TeamLineupResult>>) : Callback<TeamLineupResult> {
        override fun onResponse(call: Call<TeamLineupResult>, response: Response<TeamLineupResult>) {
            if (response.isSuccessful()) {
                dispatchSuccess(response.body(), callback)
            } else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<TeamLineupResult>, t: Throwable) {
            dispatchFailure(t, callback)
        }

    }

    /**
     * Rankings are not cached, so every fetchRankings call goes to the server whatever type it
     * asks for.
     */
    private class RankingsCallback(private val callback: WeakReference<ITaskCallback<List<RealmRuthUser>>>) : Callback<List<RealmRuthUser>> {
        override fun onResponse(call: Call<List<RealmRuthUser>>, response: Response<List<RealmRuthUser>>) {
            if (response.isSuccessful()) {
                dispatchSuccess(response.body(), callback)
            }
            else {
                dispatchSuccess(null, callback)
            }
        }

        override fun onFailure(call: Call<List<RealmRuthUser>>, t: Throwable) {
            dispatchFailure(t, callback)
        }
    }
}
