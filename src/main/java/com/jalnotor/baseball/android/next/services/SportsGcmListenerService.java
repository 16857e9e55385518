/*
 * Turns incoming GCM push messages into notifications that open MainActivity, but only when the
 * multiplayer notification preference is on, and that preference defaults to off. The title,
 * message, action and actionId come from the push bundle and are passed to NotificationHelper
 * along with a notification id.
 */
package com.jalnotor.baseball.android.next.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalnotor.baseball.android.next.activities.MainActivity;
import com.jalnotor.baseball.android.next.util.NotificationHelper;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.google.android.gms.gcm.GcmListenerService;

public class SportsGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        Log.d("BLL", "Receiving a push!");

        //If the notification is on
        if (sp.getBoolean(getString(R.string.pref_mp_notifications), false)) {
            //We get all the elements
            String from_title = data.getString("title");
            String message = data.getString("message");
            String action = data.getString("action");
            String actionId = data.getString("actionId");

            Log.d("BLL", "Message from GCM: " + message);

            // Display a notification, opening the correct part of the app
            NotificationHelper.showActionNotification(this, from_title, message, action != null && actionId != null ? (action + actionId).hashCode() : RandomExtension.sNextInt(10000), action, actionId, MainActivity.class);
        }
    }
}
