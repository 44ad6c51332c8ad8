/*
 * Posts one picture notification built from a randomly chosen question of the current data folder,
 * running as a short-lived foreground service. onStartCommand enters the foreground, schedules the
 * next run through UtilsManager, arms a 15-second timeout and launches generateDailyNotification
 * on the IO dispatcher. That method reads a question and its topic from the database, loads images
 * with Glide and shapes the picture by topic and image type before showNotification posts it.
 * Posting, finding nothing and timing out all end in killService, which stops the service and
 * clears the serviceRunning flag that startIfInBackground reads.
 */
package com.zalbedex.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bc.GameInfo
import bc.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.zalbedex.db.KingimDatabase
import com.zalbedex.enums.EGameType
import com.zalbedex.enums.ENotificationType
import com.zalbedex.enums.EQuestionImageType
import com.zalbedex.enums.ETopicType
import com.zalbedex.logomania.R
import com.zalbedex.ui.main.MainActivity
import com.zalbedex.utils.BackgroundListener
import jb.ImageUtils
import jb.NotificationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lb.AnalyticsEventsManager
import lb.DataSyncManager
import lb.UtilsManager
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.random.Random

class DailyNotificationService : BaseDailyNotificationService() {

    @Inject
    lateinit var dataSyncManager: DataSyncManager

    @Inject
    lateinit var kingimDb: KingimDatabase

    @Inject
    lateinit var analyticsEventsManager: AnalyticsEventsManager

    @Inject
    lateinit var utilsManager: UtilsManager

    /**
     * Pending timeout coroutine, replaced on each start and cancelled by killService.
     */
    private var timeoutJob: Job? = null
    /**
     * Glide request of the latest image load, kept so killService can clear it while a blocking
     * get may still be waiting.
     */
    private var futureTarget: FutureTarget<Bitmap>? = null

    companion object {
        fun isServiceRunning() = serviceRunning
        /**
         * Process-wide flag, true from onCreate until killService or onDestroy; it keeps
         * startIfInBackground from launching a second instance while one is working.
         */
        private var serviceRunning: Boolean = false

        /**
         * When the app is in front or an instance is running, this only logs, so this alarm
         * produces no notification and nothing is rescheduled here.
         */
        fun startIfInBackground(context: Context) {
            Logger.log("DailyNotification-> isAppInBackground: ${BackgroundListener.isAppInBackground()}, isServiceRunning: $serviceRunning ")
            if (BackgroundListener.isAppInBackground() && !isServiceRunning()) {
                Logger.log("DailyNotification-> APP IN BACKGROUND!")
                // startForegroundService obliges the service to call startForeground soon after
                // starting, which onCreate and onStartCommand both do.
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, DailyNotificationService::class.java)
                )
            } else {
                Logger.log("DailyNotification-> APP IN FRONT!")
            }
        }

    }

    // Kills the service if it is still running after 15 seconds
    private fun startServiceTimeout() {
        // Cancelling the previous timer first means a repeated start command leaves only one
        // countdown.
        timeoutJob?.cancel()
        timeoutJob = lifecycleScope.launch {
            // 15 * 1000L = 15000 ms; if generation has not stopped the service by then, the
            // service stops without a notification.
            delay(15 * 1000L)
            onTimeoutCompleted()
        }
    }

    private fun onTimeoutCompleted() {
        Logger.warn("DailyNotification-> doAfterTimeOutCompleted", true)
        killService()
    }

    /**
     * Runs inside the IO coroutine. Most outcomes stop the service through showNotification,
     * cancelNotification or killService; a null result from rotate or an unlisted image type
     * returns without either, leaving the 15-second timeout to stop it.
     */
    private suspend fun generateDailyNotification() {
        Logger.log("DailyNotification-> generateDailyNotification-> starting point")

        val questionDao = kingimDb.questionDao()
        val topicDao = kingimDb.topicDao()

        val currentFolder = dataSyncManager.currentFolder()
        val dailyQuestions = questionDao.getQuestions(currentFolder)
        // A null or empty question list for the folder means there is nothing to show, so the
        // service stops.
        if (dailyQuestions.isNullOrEmpty()) {
            Logger.log("DailyNotification-> generateDailyNotification-> DATA IS EMPTY")
            cancelNotification()
            return
        }

        val randomQuestion = dailyQuestions.random(Random)
        Logger.log("DailyNotification-> generateDailyNotification-> randomQuestion: $randomQuestion")

        // The topic is looked up by the question's topicId within the same folder; its type
        // chooses between the two-image branch and the per-image-type branch.
        val topic = topicDao.getTopic(randomQuestion.topicId, currentFolder)
        Logger.log("DailyNotification-> generateDailyNotification-> topic: $topic")
        if (topic == null) {
            cancelNotification()
            return
        }

        val url = dataSyncManager.imagePath(randomQuestion.folder, randomQuestion.image)
        // TYPE_FTD topics use a second image whose path secondImagePath derives from the same
        // folder and image name.
        if (topic.topicType == ETopicType.TYPE_FTD) {
            Logger.log("DailyNotification-> generateDailyNotification-> ETopicType.TYPE_FTD")
            val url2 = dataSyncManager.secondImagePath(randomQuestion.folder, randomQuestion.image)
            val bitmap1 = getBitmapFromUrl(url)
            val bitmap2 = getBitmapFromUrl(url2)
            // Both images are combined when combine succeeds, otherwise the first image is shown
            // alone; a missing first image ends with no notification even if the second loaded.
            if (bitmap2 != null && bitmap1 != null) {
                val stickerBitmap = ImageUtils.combine(bitmap1, bitmap2)
                if (stickerBitmap != null) {
                    showNotification(stickerBitmap)
                } else {
                    showNotification(bitmap1)
                }
            } else if (bitmap1 != null) {
                showNotification(bitmap1)
            } else {
                cancelNotification()
            }
        } else {
            // Image types not listed fall into the empty branch, which posts nothing and leaves
            // the timeout to stop the service.
            when (randomQuestion.questionImageType) {
                EQuestionImageType.TYPE_NORMAL -> {
                    val normalBitmap = getBitmapFromUrl(url)
                    if (normalBitmap != null) {
                        // If rotate returns null, nothing is posted here and the timeout stops the
                        // service.
                        val randomInverted = ImageUtils.rotate(normalBitmap, -1)
                        if (randomInverted != null) {
                            showNotification(randomInverted)
                        }
                    } else {
                        cancelNotification()
                    }
                }

                EQuestionImageType.TYPE_ZOOM -> {
                    val zoomBitmap = getBitmapFromUrl(url)
                    // A zero-width bitmap is treated like a failed load.
                    if (zoomBitmap != null && zoomBitmap.width > 0) {

                        val bitmapWidth = zoomBitmap.width
                        val bitmapHeight = zoomBitmap.height

                        // The zoom region is a square of side imageSize at (x, y): for a 400x300
                        // image with x=100, y=50, imageSize=200, 300<=400 and 250<=300, so the
                        // 200x200 crop from (100,50) is shown; with x=250, 450>400 and the service
                        // stops.
                        val xPoint = randomQuestion.zoomPoint.x
                        val xPointSize = randomQuestion.zoomPoint.imageSize

                        val yPoint = randomQuestion.zoomPoint.y
                        val yPointSize = randomQuestion.zoomPoint.imageSize

                        // Crop only when the zoom region lies inside the image
                        if (xPoint + xPointSize <= bitmapWidth && yPoint + yPointSize <= bitmapHeight) {
                            // toInt truncates fractional coordinates and sizes toward zero before
                            // cropping.
                            val finalBitmap =
                                Bitmap.createBitmap(
                                    zoomBitmap,
                                    xPoint.toInt(),
                                    yPoint.toInt(),
                                    xPointSize.toInt(),
                                    yPointSize.toInt()
                                )
                            showNotification(finalBitmap)
                        } else {
                            cancelNotification()
                        }
                    } else {
                        cancelNotification()
                    }
                }

                EQuestionImageType.TYPE_EMOJI -> {
                    // The question text itself is rendered as the picture, so this branch needs no
                    // network load.
                    val emojiBitmap = ImageUtils.fromText(randomQuestion.questionTxt)
                    if (emojiBitmap != null) {
                        showNotification(emojiBitmap)
                    } else {
                        cancelNotification()
                    }
                }

                // Tap and mask questions produce no notification; the service stops at once.
                EQuestionImageType.TYPE_TAP -> {
                    killService()
                }
                EQuestionImageType.TYPE_MASK -> {
                    killService()
                }
                else -> {}
            }
        }
    }

    /**
     * Blocks on Glide's future, so it must run off the main thread, as it does inside the IO
     * coroutine. A failed load is logged and yields null; with no network it stops the service
     * before returning null.
     */
    private fun getBitmapFromUrl(url: String): Bitmap? {
        return if (utilsManager.isInternetAvailable()) {

            var bitmap: Bitmap? = null
            // Stored in the field so killService can clear the pending request.
            futureTarget = Glide
                .with(this)
                .asBitmap()
                .load(url)
                .submit()

            try {
                bitmap = futureTarget?.get()
            } catch (ex: Exception) {
                Logger.warn("DailyNotification-> getBitmapFromUrl-> futureTarget ERROR: ${ex.message}", true)
            }
            return bitmap
        } else {
            Logger.warn("DailyNotification-> getBitmapFromUrl-> NO INTERNET!", true)
            cancelNotification()
            null
        }
    }

    /**
     * Chooses the title by comparing the id of GameInfo.current with three game types; any other
     * game gets an empty title.
     */
    private fun getNotificationTitle(context: Context): String {
        val gameType = GameInfo.current
        return when {
            gameType.id == EGameType.PICS_QUIZ.id -> context.getString(R.string.daily_notification_superquizmc_title)
            gameType.id == EGameType.LOGOMANIA.id -> context.getString(R.string.daily_notification_logoquiz_title)
            gameType.id == EGameType.FIND_THE_DIFFERENCE.id -> context.getString(R.string.daily_notification_differencequiz_title)
            else -> ""
        }
    }

    /**
     * Shared exit for every path, also run from onDestroy.
     */
    private fun killService() {
        Logger.log("DailyNotification-> killService")

        // Entering the foreground first means startForeground has been called, as
        // startForegroundService requires, even when stopping comes early.
        startForegroundNotification()
        timeoutJob?.cancel()
        futureTarget?.let { Glide.with(this).clear(it) }

        // Cancels every coroutine of the service scope with the message cancellationTimeOut, which
        // the catch in onStartCommand recognises.
        lifecycleScope.cancel(CancellationException("cancellationTimeOut"))

        // stopForeground(true) removes the placeholder notification, and the cancel of id 1875
        // below clears it as well; the posted daily notification uses another id and stays.
        stopForeground(true)
        stopSelf()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            1875
        )

        serviceRunning = false
    }

    /**
     * Posts under an id taken from the truncated current time, which differs from the foreground
     * id 1875, so the notification survives the cancel in killService that follows.
     */
    private fun showNotification(finalBitmap: Bitmap) {
        // FLAG_IMMUTABLE exists from API 23; Android 12 and later reject PendingIntents without a
        // mutability flag.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        NotificationHelper.createChannel(applicationContext)
        val title = getNotificationTitle(this)
        val builder = NotificationCompat.Builder(this, "kingim_channel").run {
            setContentTitle(title)
            setContentText(getString(R.string.daily_notification_drag_down))
            setLargeIcon(finalBitmap)
            setSmallIcon(R.drawable.ic_notification)
            setAutoCancel(true)
            setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(finalBitmap)
                    .setSummaryText(getString(R.string.daily_notification_click_here))
                    .setBigContentTitle(null)
            )
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            val resultIntent = Intent(this@DailyNotificationService, MainActivity::class.java)
            // The type extra carries the DAILY value to MainActivity when the notification is
            // tapped.
            resultIntent.putExtra("type", ENotificationType.DAILY.value)
            // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
            // not overwrite the extras of an earlier notification still on screen.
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

        analyticsEventsManager.logEvent("daily_notification_question_appeared")

        killService()
    }

    private fun cancelNotification() {
        killService()
    }

    /**
     * Posts the placeholder foreground notification under the fixed id 1875, titled with the app
     * name; killService cancels this id.
     */
    private fun startForegroundNotification() {
        NotificationHelper.createChannel(applicationContext)
        val title = getString(R.string.app_name)
        startForeground(
            1875,
            NotificationHelper.buildForeground(this, title, "").build()
        )
    }

    /**
     * Entering the foreground in onCreate meets the startForegroundService obligation as early as
     * possible; the flag is raised here so the companion sees an instance running.
     */
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        serviceRunning = true
    }

    /**
     * Running killService here also clears the Glide request and cancels the scope when the system
     * destroys the service.
     */
    override fun onDestroy() {
        Logger.log("DailyNotification-> onDestroy")
        killService()
        serviceRunning = false
        super.onDestroy()
    }

    /**
     * Order matters: the foreground comes before any work, the next daily alarm is scheduled
     * before generation so a failure or timeout does not end the schedule, and the timeout is
     * armed before the coroutine it guards.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.log("DailyNotification -> onStartCommand")

        startForegroundNotification()

        utilsManager.scheduleDailyNotification()

        startServiceTimeout()

        // generateDailyNotification blocks on image loads, hence the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                generateDailyNotification()
            } catch (e: Exception) {
                // The cancellationTimeOut message marks a cancellation from killService; any other
                // exception is logged as an error. Both paths end in killService.
                if ((e.message ?: "") == "cancellationTimeOut") {
                    killService()
                    Logger.warn("DailyNotification-> SCOPE TIMEOUT EXCEPTION", true)
                } else {
                    Logger.error(e, "DailyNotification-> daily notification service: TRY/CATCH ERROR - ${e.message}")
                    killService()
                }
            }
        }

        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed; the next scheduled alarm starts it again.
        return START_NOT_STICKY
    }

}
