/*
 * Checks two notification paths against Robolectric's shadow notification and alarm managers. One
 * is the daily-bonus reminder set from the coaching menu. The other is a server push handled by
 * SportsGcmListenerService. Each test follows the notification's content intent to the screen it
 * opens.
 */
package com.jalnotor.baseball.android.next.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.activities.DailyBonusActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.SplashActivity
import com.jalnotor.baseball.eighteen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * All notifications posted so far, read from the shadow NotificationManager.
     */
    private fun shown() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    private fun start() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    @Test
    fun theDailyBonusSetsADayLongReminderThatOpensTheGame() {
        val app = start().take("menu_coaching").take("itemName#2")
        assertTrue(app.current is DailyBonusActivity)
        val alarm = shadowOf(app.current.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm must be at least a day away, less one minute of slack for the time the test
        // takes to run.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60000)
        val reminder = shadowOf(alarm.operation).savedIntent
        assertEquals(DailyBonusReceiver::class.java.name, reminder.component!!.className)

        // The receiver is called directly with the saved intent instead of waiting for the alarm.
        DailyBonusReceiver().onReceive(app.current, reminder)

        val notification = shown().single()
        assertEquals(app.current.getString(R.string.daily_bonus_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aPushShowsOnlyWhenItsSettingIsOnAndOpensTheScreenItNames() {
        val app = start()
        val push = Bundle().apply {
            // The action key names the screen to open; here it is lineup, checked below against
            // LineupActivity.
            putString("title", "Rematch"); putString("message", "Set your lineup"); putString("action", "lineup"); putString("actionId", "7")
        }
        val service = Robolectric.setupService(SportsGcmListenerService::class.java)
        service.onMessageReceived("server", push)
        // Nothing shows before the settingMpNotifications row is toggled.
        assertTrue(shown().isEmpty())
        // Toggles the setting from the settings screen, then goes back.
        app.take("menu_settings").take("settingsLayout").take("settingMpNotifications").take("back")

        service.onMessageReceived("server", push)

        val notification = shown().single()
        assertEquals("Rematch", notification.extras.getString(Notification.EXTRA_TITLE))
        // Launching the saved intent through MainActivity must put a LineupActivity on the stack.
        app.launch(shadowOf(notification.contentIntent).savedIntent, MainActivity::class.java)
        assertTrue(app.stack.any { it.get() is LineupActivity })
    }
}
