/*
 * Helpers for runtime permissions: checking that every permission in a list is granted, requesting
 * them on Marshmallow and newer, and offering a Snackbar whose action opens the app's system
 * settings page so the user can grant them by hand.
 */
package com.jalnotor.baseball.android.next.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.eighteen.R

object PermissionHelper {

    fun hasPermissions(context: AppCompatActivity, vararg permissions: String): Boolean {
        // Starts from true and ANDs each result, so an empty list returns true, and once one
        // permission is missing the && skips checking the rest.
        return permissions.fold(true) { acc, it ->
            acc && (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED)
        }
    }

    fun showPermissionSnackbar(context: AppCompatActivity, rootView: View, message: Int) {
        val snack = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
        snack.setAction(R.string.settings, SettingsClickListener(context))
        snack.show()
    }

    fun requestPermissionsIfNeeded(context: AppCompatActivity,
                                   requestCode: Int,
                                   permissionDeniedMessage: Int,
                                   vararg permissions: String): Boolean {
        // Returns true only below Marshmallow, where no request is made; on newer versions it
        // returns false and the outcome arrives later through the activity's permission result
        // callback under requestCode.
        var needToShowTuto: Boolean = BaseActivity.isAtLeastMarshmallow()

        if (needToShowTuto) {
            // Only the first permission decides whether the denial message is toasted, and an
            // empty permission list throws here.
            if (context.shouldShowRequestPermissionRationale(permissions[0])) {
                Toaster.show(context, context.getString(permissionDeniedMessage))
            }
            ActivityCompat.requestPermissions(context, permissions, requestCode)
        }

        return !needToShowTuto
    }

    private class SettingsClickListener(private val activity: AppCompatActivity): View.OnClickListener {
        override fun onClick(view: View?) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity.getPackageName(), null)
            intent.data = uri
            activity.startActivity(intent)
        }
    }
}
