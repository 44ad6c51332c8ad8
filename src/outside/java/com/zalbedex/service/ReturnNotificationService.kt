/*
 * Posts a text notification inviting the user back, from a brief foreground service.
 * onStartCommand enters the foreground, schedules the next return alarm through UtilsManager, then
 * builds and posts the notification synchronously and stops itself through killService. Unlike the
 * daily service it keeps no running flag, timeout or coroutine, so every start command posts one
 * notification.
 */
package com.zalbedex.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import bc.Logger
import bc.TextFormat
import com.zalbedex.enums.ENotificationType
import com.zalbedex.logomania.R
import com.zalbedex.ui.main.MainActivity
import jb.NotificationHelper
import lb.AnalyticsEventsManager
import lb.UtilsManager
import javax.inject.Inject
import kotlin.random.Random

class ReturnNotificationService : BaseReturnNotificationService() {

    @Inject
    lateinit var analyticsEventsManager: AnalyticsEventsManager

    @Inject
    lateinit var utilsManager: UtilsManager

    companion object {
        /**
         * Starts without any background or running check; the service must then call
         * startForeground soon, which onCreate does.
         */
        fun startService(context: Context) {
            Logger.log("ReturnNotificationService-> startService")
            ContextCompat.startForegroundService(
                context,
                Intent(context, ReturnNotificationService::class.java)
            )
        }

    }

    /**
     * Shared exit, also run from onDestroy. Entering the foreground before stopForeground keeps
     * the startForegroundService obligation met, and cancelling id 1876 clears only the
     * placeholder, not the posted notification.
     */
    private fun killService() {
        Logger.log("ReturnNotificationService-> killService")

        startForegroundNotification()

        stopForeground(true)
        stopSelf()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            1876
        )

    }

    private fun showReturnNotification() {
        // Same flag rule as the daily service: FLAG_IMMUTABLE from API 23, which Android 12 and
        // later require.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // The message string receives the count formatted by TextFormat.formatCount as its
        // argument.
        val builder = NotificationCompat.Builder(this, "kingim_channel").run {
            setContentTitle(getString(R.string.retention_push_notification_title))
            setSmallIcon(R.drawable.ic_notification)
            setAutoCancel(true)
            setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    getString(
                        R.string.retention_push_notification_message,
                        TextFormat.formatCount(300)
                    )
                )
            )
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // The type extra tells MainActivity the tap came from a RETURN notification; the
            // random request code keeps each PendingIntent distinct under FLAG_UPDATE_CURRENT.
            val resultIntent = Intent(this@ReturnNotificationService, MainActivity::class.java)
            resultIntent.putExtra("type", ENotificationType.RETURN.value)
            setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    Random.nextInt(),
                    resultIntent,
                    flags
                )
            )
        }

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            System.currentTimeMillis().toInt(),
            builder.build()
        )

        // The notification id comes from the truncated current time, so it differs from the
        // placeholder id that killService cancels next.
        analyticsEventsManager.logEvent("return_notification_appeared")

        killService()
    }

    /**
     * Placeholder foreground notification with id 1876, distinct from the daily service's 1875, so
     * the two services do not replace each other's placeholder.
     */
    private fun startForegroundNotification() {
        NotificationHelper.createChannel(applicationContext)
        val title = getString(R.string.app_name)

        startForeground(
            1876,
            NotificationHelper.buildForeground(this, title, "").build()
        )
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onDestroy() {
        Logger.log("ReturnNotificationService-> onDestroy")
        killService()
        super.onDestroy()
    }

    /**
     * The next alarm is scheduled before the notification is built, so it exists even if building
     * throws; START_NOT_STICKY keeps a killed service from being restarted.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.log("ReturnNotificationService -> onStartCommand")

        startForegroundNotification()

        utilsManager.scheduleReturnNotification()

        showReturnNotification()

        return START_NOT_STICKY
    }

}
