/*
 * Adds a user-facing notice to the library's energy-full receiver. The parent handles the
 * broadcast first, then the injected manager shows it; lateinit fails if injection has not run.
 */
package com.zalbedex.notifications

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import notifications.EnergyFullReceiver
import notifications.NotificationManager

/** Tells the player that energy is full again. */
class EnergyFullNotificationReceiver : EnergyFullReceiver() {
    @Inject
    lateinit var notificationManager: NotificationManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        notificationManager.showEnergyFull()
    }
}
