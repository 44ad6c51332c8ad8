/*
 * Restores both scheduled notifications after the device restarts: on the boot-completed broadcast
 * it asks UtilsManager to schedule the daily and the return notification again.
 */
package com.zalbedex.receiver

import android.content.Context
import android.content.Intent
import bc.Logger
import lb.UtilsManager
import ob.BaseReceiver
import javax.inject.Inject

class BootReceiver : BaseReceiver() {

    @Inject
    lateinit var utilsManager: UtilsManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Logger.log("BootReceiver-> onReceive")

        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            utilsManager.scheduleDailyNotification()
            utilsManager.scheduleReturnNotification()
        }
    }
}
