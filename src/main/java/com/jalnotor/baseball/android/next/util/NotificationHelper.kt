package com.jalnotor.baseball.android.next.util

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.jalnotor.baseball.eighteen.R

/**
 * Local notifications: the daily bonus and the pushes of the server.
 */
object NotificationHelper {

    private const val CHANNEL_ID = "game"
    private const val DAILY_BONUS_ID = 1

    /**
     * Shows the daily bonus notification; a tap opens the app.
     */
    @JvmStatic fun showNotification(context: Context, title: String, message: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        notify(context, DAILY_BONUS_ID, title, message, intent)
    }

    /**
     * Shows a push; a tap opens activityClass with the extras "INTENT_ACTION" (read by the main
     * screen: "season", "lineup", "game") and "INTENT_ACTION_ID".
     */
    @JvmStatic fun showActionNotification(context: Context, title: String?, message: String?, notificationId: Int,
                                          action: String?, actionId: String?, activityClass: Class<out Activity>) {
        val intent = Intent(context, activityClass)
        // An absent extra keeps the main screen from handling a null action.
        action?.let { intent.putExtra("INTENT_ACTION", it) }
        actionId?.let { intent.putExtra("INTENT_ACTION_ID", it) }
        notify(context, notificationId, title, message, intent)
    }

    private fun notify(context: Context, id: Int, title: String?, message: String?, intent: Intent?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
        intent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            builder.setContentIntent(PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        manager.notify(id, builder.build())
    }
}
