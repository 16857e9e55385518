/*
 * Backs the "More" screen, where each tapped button opens an in-app screen, a web link, or the
 * streaming app (or its store page if it is missing). Two long-click handlers write the current
 * game save as JSON to a fixed file in the external cache directory, or read that file back into
 * DataContainer.INSTANCE. Both do their file work on AsyncTask's thread pool and show the outcome
 * in a toast on the main thread. Settings is opened with REQUEST_CODE_SETTINGS, and
 * onActivityResult matches that code to decide what happens after settings closes.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle

import butterknife.OnClick
import butterknife.OnLongClick

import com.jalnotor.baseball.android.next.util.BrowserLauncher
import com.jalnotor.baseball.android.next.util.FileUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.activities.AboutActivity
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.HelpActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.SettingsActivity
import com.jalnotor.baseball.android.next.activities.TermsActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameSave
import com.jalnotor.baseball.eighteen.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson

import java.io.File
import java.util.concurrent.Callable

class MoreFragment : BaseFragment() {

    companion object {
        /**
         * Tags the settings launch so onActivityResult can tell its result apart from other
         * requests.
         */
        private const val REQUEST_CODE_SETTINGS = 1101
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Logged in onCreate, so the event fires once per fragment instance, not every time its
        // view is rebuilt.
        logEvent("SCREEN_MORE")
    }

    override fun getLayoutId() = R.layout.fragment_more

    @OnClick fun onAboutClick() {
        val intent = Intent(activity, AboutActivity::class.java)
        // Scene-transition options exist only from API 21, so older devices get a plain start with
        // no animation.
        if(BaseActivity.isAtLeastLollipop()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            startActivity(intent)
        }
    }

    @OnClick fun onTermsClick() {
        val intent = Intent(activity, TermsActivity::class.java)
        startActivity(intent)
    }

    @OnClick fun onSettingsClick() {
        val intent = Intent(activity, SettingsActivity::class.java)
        // Started through the host activity with the request code, not through the fragment's own
        // startActivityForResult.
        activity?.startActivityForResult(intent, REQUEST_CODE_SETTINGS)
    }

    @OnClick fun onRateClick() {
        logEvent("EVENT_MORE_RATE_APP")
        BrowserLauncher.rateApp(activity)
    }

    @OnClick fun onDiscordClick() {
        logEvent("EVENT_MORE_DISCORD")
        BrowserLauncher.openUrl(context, "https://chat.example/invite")
    }

    @OnClick fun onHelpClick() {
        val intent = Intent(activity, HelpActivity::class.java)
        startActivity(intent)
    }

    @OnClick fun onTwitterClick() {
        BrowserLauncher.openUrl(context, "https://social.example/studio")
    }

    @OnClick fun onStreamingClick() {
        logEvent("EVENT_LIVE_STREAMING")
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, which selects the store branch below.
        val intent = context!!.packageManager.getLaunchIntentForPackage("com.microsoft.beambroadcast")
        if (intent != null) {
            startActivity(intent)
        } else {
            // App not installed: open its store page instead
            val uri = Uri.parse("market://details?id=com.microsoft.beambroadcast")
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            context!!.startActivity(marketIntent)
        }
    }

    @OnLongClick fun onSecretExportGameSave() : Boolean {
        Toaster.show(context, "Exporting...")
        // Tasks.call runs the export on the pool thread, and continueWith then hands the returned
        // path to the main thread for the toast.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<String> {
            val save = DataContainer.INSTANCE.prepareGameSave()
            val json = Gson().toJson(save)
            val exportPath = context!!.getExternalCacheDir()?.toString() + File.separator + "export_gamesave.json"
            FileUtils.write(context, File(exportPath), json)
            // The path is the task's result and shows up in the confirmation toast.
            return@Callable exportPath
        }).continueWith(TaskExecutors.MAIN_THREAD) { task ->
            Toaster.show(context, "File exported at ${task.getResult()}")
            // The continuation's own result is never used, so it returns null.
            null
        }
        // Returning true consumes the long press.
        return true
    }

    @OnLongClick fun onSecretImportGameSave() : Boolean {
        Toaster.show(context, "Importing...")
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Boolean> {
            // Uses the same path the export writes to, so an import reads back the last exported
            // file.
            val exportPath = context!!.getExternalCacheDir()?.toString() + File.separator + "export_gamesave.json"
            val json = FileUtils.read(File(exportPath))
            var save: GameSave? = null
            // If nothing was read, save stays null and the task reports false.
            if(json != null) {
                val gson = Gson()
                try {
                    save = gson.fromJson(json, GameSave::class.java)
                    if(save != null) {
                        DataContainer.INSTANCE.loadGameSave(save)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    save = null
                }
            }
            // True only when Gson produced a save and loadGameSave finished without throwing.
            return@Callable save != null
        }).continueWith(TaskExecutors.MAIN_THREAD) { task ->
            if(task.result) {
                Toaster.show(context, "Success! Please relaunch the app...")
            } else {
                Toaster.show(context, "Error. Check the file exists")
            }
            null
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_CODE_SETTINGS) {
            // When settings closes with RESULT_OK, the main activity switches to the next-game tab
            // and team creation is opened on top of it.
            if(resultCode == Activity.RESULT_OK) {
                (activity as MainActivity).navigateTo(R.id.menu_next_game, true)
                val intent = Intent(activity, CreateTeamActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
