/*
 * On each alarm broadcast, asks DailyNotificationService to start, which it does only while the
 * app is in the background and no instance is running.
 */
package com.zalbedex.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bc.Logger
import com.zalbedex.service.DailyNotificationService

class DailyNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("DailyNotification->  onReceive")

        DailyNotificationService.startIfInBackground(context)
    }
}
