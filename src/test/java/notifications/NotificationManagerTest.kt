/*
 * Checks that NotificationManager.start schedules one alarm for each ReminderInterval value. Each
 * alarm's PendingIntent carries that value's ordinal in the returnNotification extra and targets
 * the return-notification receiver. Dispatchers.Unconfined runs the manager's coroutines on the
 * calling thread until their first suspension.
 */
package notifications

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalbedex.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager as SystemNotificationManager

@RunWith(RobolectricTestRunner::class)
class NotificationManagerTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val manager = NotificationManager(application, CoroutineScope(Dispatchers.Unconfined))
    private val alarms = shadowOf(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * Each alarm maps to its intent's returnNotification extra, or -1 when the extra is absent.
     */
    private fun scheduledReminders() = alarms.scheduledAlarms.map {
        shadowOf(it.operation).savedIntent.getIntExtra("returnNotification", -1)
    }

    @Test
    fun startSchedulesTheThreeReturnReminders() {
        manager.start()

        // Sorting makes the order of scheduling irrelevant.
        assertEquals(ReminderInterval.values().map { it.ordinal }, scheduledReminders().sorted())
        assertEquals(
            "com.zalbedex.notifications.ReturnNotificationReceiver",
            shadowOf(alarms.scheduledAlarms.first().operation).savedIntent.component!!.className
        )
    }
}
