package notifications

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zalbedex.R
import com.zalbedex.utils.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * Return reminders: alarms 1, 3 and 7 days after the player was last seen, each delivered to
 * com.zalbedex.notifications.ReturnNotificationReceiver with the interval's index as the extra
 * "returnNotification"; the receiver hands it back to [handleReminder].
 */
class NotificationManager(
    private val application: Application,
    scope: CoroutineScope
) {
    private val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** (Re)schedules every reminder, counted from now. */
    fun start() {
        ReminderInterval.values().forEach { schedule(it, it.durationMillis) }
    }

    /** The player leaves (back press or the activity letting go): the reminders count from now. */
    fun onActivityFinished() = start()

    fun release() = start()

    /**
     * Shows the reminder and schedules the next one at its own day; after the last (D7) the last
     * repeats, a week later.
     */
    fun handleReminder(interval: ReminderInterval) {
        Logger.log("NotificationManager-> handleReminder-> $interval")
        showReminder(interval)
        val next = ReminderInterval.values().getOrElse(interval.ordinal + 1) { interval }
        schedule(next, if (next == interval) next.durationMillis else next.durationMillis - interval.durationMillis)
    }

    private fun schedule(interval: ReminderInterval, delayMillis: Long) {
        val intent = Intent().setClassName(application, RECEIVER_CLASS).putExtra(EXTRA_REMINDER, interval.ordinal)
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            interval.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent)
    }

    /** Energy is full again: EnergyFullNotificationReceiver's alarm. */
    fun showEnergyFull() = show(ENERGY_FULL_ID, R.string.energy_full_notification_title, R.string.energy_full_notification_message)

    /** One energy point came back: EnergyRestoredNotificationReceiver's alarm. */
    fun showEnergyRestored() = show(ENERGY_RESTORED_ID, R.string.energy_restored_notification_title, R.string.energy_restored_notification_message)

    private fun showReminder(interval: ReminderInterval) =
        show(interval.code, R.string.retention_push_notification_title, R.string.retention_push_notification_message)

    private fun show(id: Int, titleRes: Int, messageRes: Int) {
        val notificationManager = NotificationManagerCompat.from(application)
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(application.getString(R.string.retention_push_notification_channel))
                .build()
        )
        val openApp = PendingIntent.getActivity(
            application,
            id,
            Intent().setClassName(application, MAIN_ACTIVITY_CLASS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(application.getString(titleRes))
            .setContentText(application.getString(messageRes))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(id, notification)
    }

    companion object {
        private const val CHANNEL_ID = "return_reminders"
        private const val ENERGY_FULL_ID = 3000
        private const val ENERGY_RESTORED_ID = 3001
        private const val EXTRA_REMINDER = "returnNotification"
        private const val RECEIVER_CLASS = "com.zalbedex.notifications.ReturnNotificationReceiver"
        private const val MAIN_ACTIVITY_CLASS = "com.zalbedex.ui.MainActivity"
    }
}
