/*
 * Adds a user-facing notice to the library's energy-restored receiver. The parent handles the
 * broadcast first, then the injected manager shows it; lateinit fails if injection has not run.
 */
package com.zalbedex.notifications

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import notifications.EnergyRestoredReceiver
import notifications.NotificationManager

/** Tells the player that energy came back. */
class EnergyRestoredNotificationReceiver : EnergyRestoredReceiver() {
    @Inject
    lateinit var notificationManager: NotificationManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        notificationManager.showEnergyRestored()
    }
}
