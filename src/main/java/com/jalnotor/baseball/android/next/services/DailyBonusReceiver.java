/*
 * Handles the daily bonus broadcast by logging its arrival and showing a notification, with title
 * and message from string resources, that invites the user back into the app; the intent's
 * contents are not read.
 */
package com.jalnotor.baseball.android.next.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotor.baseball.android.next.util.Logger2;
import com.jalnotor.baseball.android.next.util.NotificationHelper;
import com.jalnotor.baseball.eighteen.R;

public class DailyBonusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("I got the broadcast!");

        //Here we push a notification to the user to open the app
        NotificationHelper.showNotification(context, context.getString(R.string.daily_bonus_notification_title), context.getString(R.string.daily_bonus_notification_message));
    }
}
