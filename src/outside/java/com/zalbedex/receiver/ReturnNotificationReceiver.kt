/*
 * On each broadcast, starts ReturnNotificationService unconditionally, leaving rescheduling and
 * display to that service.
 */
package com.zalbedex.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bc.Logger
import com.zalbedex.service.ReturnNotificationService

class ReturnNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("ReturnNotificationReceiver->  onReceive")

        ReturnNotificationService.startService(context)
    }
}
