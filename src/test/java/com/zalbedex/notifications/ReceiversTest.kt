/*
 * Calls the notification receivers' onReceive directly with the test application. It then reads
 * Robolectric's shadow notification and alarm managers to see what each receiver posted and
 * scheduled. A delivered one-day reminder must show the retention notification and schedule
 * exactly one alarm for the next interval. The two energy receivers must each post their own
 * titled notification.
 */
package com.zalbedex.notifications

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zalbedex.R
import notifications.ReminderInterval
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager as SystemNotificationManager

/** The receivers as the alarms deliver to them: the app's graph injects their notification manager. */
@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val application: Application = ApplicationProvider.getApplicationContext()

    /**
     * Lists the titles of every notification posted so far in this test's application.
     */
    private fun shownTitles() = shadowOf(application.getSystemService(SystemNotificationManager::class.java))
        .allNotifications.map { shadowOf(it).contentTitle.toString() }

    @Test
    fun aDeliveredReminderShowsItsNotificationAndSchedulesTheNext() {
        // The extra carries a ReminderInterval ordinal, here the one for D1.
        ReturnNotificationReceiver().onReceive(application, Intent().putExtra("returnNotification", ReminderInterval.D1.ordinal))

        assertEquals(listOf(application.getString(R.string.retention_push_notification_title)), shownTitles())
        val alarms = shadowOf(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Exactly one alarm must be pending, and its intent must carry D3's ordinal; -1 would show
        // that the extra is missing.
        assertEquals(listOf(ReminderInterval.D3.ordinal), alarms.map { shadowOf(it.operation).savedIntent.getIntExtra("returnNotification", -1) })
    }

    @Test
    fun energyReceiversShowTheirNotifications() {
        EnergyFullNotificationReceiver().onReceive(application, Intent())
        EnergyRestoredNotificationReceiver().onReceive(application, Intent())

        // The shown titles are sorted so that the order in which the manager lists them does not
        // matter; the expected list must therefore be written in sorted order.
        assertEquals(
            listOf(R.string.energy_full_notification_title, R.string.energy_restored_notification_title).map(application::getString),
            shownTitles().sorted()
        )
    }
}
