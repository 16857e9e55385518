/*
 * Initializes app-wide services when the process starts: crash reporting, local storage libraries,
 * the baseball data held by DataContainer, challenge definitions and the seeded database, all run
 * in order on the calling thread inside onCreate. Analytics setup is handed to a background thread
 * pool, so the analytics property is assigned some time after onCreate returns. Remote config is
 * fetched asynchronously; only a successful fetch activates the new values and copies the
 * challenges flag into ChallengeManager.enabled, otherwise the XML defaults stay active.
 */
package com.jalnotor.baseball.android.next

import android.os.AsyncTask
import android.support.multidex.MultiDexApplication
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.AppInitializer
import com.jalnotor.baseball.android.next.util.DatabaseSeeder
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.fabric.sdk.android.Fabric
import io.paperdb.Paper
import io.realm.Realm
import java.util.concurrent.Callable

class SportsApplication : MultiDexApplication() {
    /**
     * Assigned only inside setupRemoteConfig's try block; if initializeApp or getInstance throws
     * first, it stays uninitialized and any read of it throws.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
        private set
    /**
     * Written on a thread-pool thread by setupAnalyticsAsync, so code that reads it right after
     * startup may find it not yet initialized.
     */
    lateinit var analytics: FirebaseAnalytics
        private set

    override fun onCreate() {
        super.onCreate()

        // Set up Crashlytics.
        Fabric.with(this, Crashlytics())

        AppInitializer.init(this)

        // Set up Paper.
        Paper.init(this)

        // Set up Realm.
        Realm.init(this)

        // Set up baseball data.
        DataContainer.INSTANCE.getTeamData(this)
        DataContainer.INSTANCE.getPersonaEngine(this)
        DataContainer.INSTANCE.getBillyEngine(this)
        DataContainer.INSTANCE.getNewBillyEngine(this)
        DataContainer.INSTANCE.getNeverendingEngine(this)

        ChallengeManager.loadChallenges(this)

        // Seed the database.
        seedDatabase()

        // Set up Firebase Analytics
        setupAnalyticsAsync()

        // Fetch Remote config.
        setupRemoteConfig()
    }

    private fun setupAnalyticsAsync() {
        // Tasks.call runs the callable on AsyncTask's shared pool and returns a Task that is not
        // kept; the callable returns null because its result type is Void.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            analytics = FirebaseAnalytics.getInstance(this)
            with(AnalyticsHelper) {
                setUserProperty(analytics, "PROPERTY_TABLET", Toaster.isTablet(this@SportsApplication).toString())
            }

            null
        })
    }

    private fun setupRemoteConfig() {
        try {
            FirebaseApp.initializeApp(this)

            remoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build()
            remoteConfig.setConfigSettings(configSettings)

            // Set default values.
            remoteConfig.setDefaults(R.xml.remote_config_defaults)

            // 600 seconds: a fetch within ten minutes of the last successful one is served from
            // the cache instead of the network.
            val secondsFor10Minutes = 10 * 60
            val cacheExpiration = secondsFor10Minutes // in seconds

            val task = remoteConfig.fetch(cacheExpiration.toLong())

            task.addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(it: Task<Void>) {
                    if (task.isSuccessful) {
                        // activateFetched must run before getBoolean, or the read would still see
                        // the previously active or default value.
                        remoteConfig.activateFetched()
                        val challengesEnabled = remoteConfig.getBoolean(getString(R.string.config_challenges_enabled))
                        ChallengeManager.enabled = challengesEnabled
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }
    }

    private fun seedDatabase(): Unit = DatabaseSeeder(this).seed()
}
