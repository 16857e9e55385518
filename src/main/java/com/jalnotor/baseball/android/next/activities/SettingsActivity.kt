/*
 * Hosts the settings screen and drives importing a game save from a text file. openFilePicker
 * checks read-storage permission first. With it, a content picker opens under
 * REQUEST_CODE_IMPORT_GAMESAVE. Without it, permission is requested under
 * REQUEST_CODE_PERMISSION_READ_EXTERNAL, and onRequestPermissionsResult reopens the picker once it
 * is granted. The picked file comes back through onActivityResult to importGameSave, which parses
 * it into a GameSave on a background pool, passes it to DataContainer.INSTANCE and reports the
 * outcome with a toast.
 */
package com.jalnotor.baseball.android.next.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.view.MenuItem
import com.jalnotor.baseball.android.next.fragments.SettingsFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameSave
import com.jalnotor.baseball.android.next.util.FileUtils
import com.jalnotor.baseball.android.next.util.PermissionHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

class SettingsActivity : BaseActivity() {

    /**
     * Returns 0 because onCreate supplies the content itself, placing SettingsFragment into
     * android.R.id.content.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replacing removes any fragment already in the content root, including one restored after
        // recreation, before adding a fresh SettingsFragment.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()

        // The activity must have an action bar here, or the !! throws; Up is enabled so the home
        // item reaches onOptionsItemSelected.
        supportActionBar!!.setTitle(R.string.settings)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        window.setBackgroundDrawableResource(R.color.windowBackground)
    }

    /**
     * @inheritDoc
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only an OK result that carries an intent starts the import; a cancelled picker and
            // other request codes are ignored.
            REQUEST_CODE_IMPORT_GAMESAVE -> if (resultCode == Activity.RESULT_OK && data != null) importGameSave(data)
        }
    }

    /**
     * @inheritDoc
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // An empty result array means the request was interrupted, and nothing happens.
            REQUEST_CODE_PERMISSION_READ_EXTERNAL -> if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker()
                } else { // Permission request was denied.
                    // After a denial, a true rationale flag means the user can still be asked
                    // again, so a toast is enough; false usually means further prompts are
                    // suppressed, so PermissionHelper's snackbar is shown instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toaster.show(this, getString(R.string.gamesave_import_error_permission))
                    } else {
                        PermissionHelper.showPermissionSnackbar(this, findViewById(android.R.id.content), R.string.gamesave_import_error_permission)
                    }
                }
            }
        }
    }

    /**
     * @inheritDoc
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home (Up) button closes the screen, but super is still called and its value
            // returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }


    /*
    Methods
     */


    fun openFilePicker() {
        if (PermissionHelper.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                sendEvent("EVENT_MORE_LOAD_SAVE")

                // GET_CONTENT with a text/plain type limits the picker to plain text files; the
                // external storage root is passed as the data URI.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                val rootDir = Environment.getExternalStorageDirectory()
                intent.setDataAndType(Uri.parse(rootDir.path), "text/plain")
                startActivityForResult(Intent.createChooser(intent, getString(R.string.load_game)), REQUEST_CODE_IMPORT_GAMESAVE)

            } catch (e: Exception) {
                // Any failure while launching the picker is logged and reported with a toast
                // instead of propagating.
                e.printStackTrace()
                Toaster.show(this, getString(R.string.gamesave_load_error_explorer))
            }

        } else {
            // After request permissions, onRequestPermissionsResult method will call openFilePicker method
            PermissionHelper.requestPermissionsIfNeeded(this, REQUEST_CODE_PERMISSION_READ_EXTERNAL, R.string.gamesave_import_error_permission, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }


    private fun importGameSave(data: Intent) {
        Toaster.show(this, getString(R.string.gamesave_load_progress))

        // Executes the async task and add an on complete listener
        // so we can notify the user once the load succeeded

        // Launch load on THREAD_POOL_EXECUTOR to avoid loading into main thread
        val task = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            // Load the game save
            val gameSave = FileUtils.readObjectFromUri(this, data.data, GameSave::class.java)
            // Runs on a pool thread; any exception from reading or loading fails the task, which
            // the listener below reports as an error.
            DataContainer.INSTANCE.loadGameSave(gameSave)
        })

        // Passing the activity scopes the listener to it, so it is dropped on onStop. The user is
        // told whether the load succeeded or failed.
        task.addOnCompleteListener(this, OnCompleteListener<Unit> { t ->
            if (t.isSuccessful) {
                Toaster.show(this@SettingsActivity, getString(R.string.gamesave_load_success))
            } else {
                Toaster.show(this@SettingsActivity, getString(R.string.gamesave_load_error))
            }
        })
    }

    companion object {

        /**
         * The permission code comes back in onRequestPermissionsResult and the import code in
         * onActivityResult, each routed by its value.
         */
        private const val REQUEST_CODE_PERMISSION_READ_EXTERNAL = 401

        private const val REQUEST_CODE_IMPORT_GAMESAVE = 403
    }

}
