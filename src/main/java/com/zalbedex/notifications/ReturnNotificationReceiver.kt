/*
 * Turns a return-reminder broadcast into a call on the injected NotificationManager, mapping the
 * integer returnNotification extra to the ReminderInterval constant with that ordinal.
 */
package com.zalbedex.notifications

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import notifications.NotificationManager
import notifications.ReminderInterval
import notifications.ReturnReceiver

class ReturnNotificationReceiver : ReturnReceiver() {
    @Inject
    lateinit var notificationManager : NotificationManager
    override fun onReceive(context : Context?, intent : Intent?) {
        super.onReceive(context, intent)
        // This is null if the intent is null, and -1 if the extra is absent, which then stops at
        // the guard below.
        val notification = intent?.getIntExtra("returnNotification", -1)
        if (context == null || notification == -1)
            return
        // A missing intent falls back to the first interval
        val reminderInterval = ReminderInterval.values()[notification ?: 0]
        notificationManager.handleReminder(reminderInterval)
    }
}
