/*
 * Wraps android.util.Log under one tag. warn with report set, and logException, also send to
 * Firebase Crashlytics. log, logI, error and logError write to Logcat only.
 */
package com.zalbedex.utils

import android.util.Log

/**
 * The app's log: every message goes to Logcat under one tag.
 */
object Logger {
    private const val TAG = "Zalbedex"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logI(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String, report: Boolean = false) {
        Log.w(TAG, message)
        // Crashlytics gets a new Exception built from the message, so its stack trace starts in
        // this method.
        if (report) com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(Exception(message))
    }

    fun error(e: Throwable, message: String) {
        Log.e(TAG, message, e)
    }

    /**
     * Same as error, which means Logcat only and no Crashlytics report.
     */
    fun logError(e: Throwable, message: String) = error(e, message)

    fun logException(e: Throwable, message: String) {
        error(e, message)
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
    }
}
