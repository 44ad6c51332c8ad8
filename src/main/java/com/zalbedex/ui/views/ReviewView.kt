/*
 * Shows nothing and, once it enters composition, asks the in-app review manager to start the
 * review flow. It logs each outcome before passing it to the caller's success or failure callback.
 * The two callbacks are wrapped in remembered lambdas, and one LaunchedEffect hands them to the
 * manager.
 */
package com.zalbedex.ui.views

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.mertceyhan.compose.inappreviews.rememberInAppReviewManager
import com.zalbedex.utils.Logger

@Composable
fun ReviewView(
    onReviewRequestSuccess: () -> Unit,
    onReviewRequestFailed: () -> Unit
) {
    Logger.log("ReviewView-> Composable")

    val context = LocalContext.current

    val rememberInAppReviewManager =
        rememberInAppReviewManager()

    // Keyed on the caller's callback, so the wrapper keeps the same identity across recompositions
    // until a different callback is passed.
    val onSuccess = remember(onReviewRequestSuccess) {
        {
            onReviewSuccess(
                onReviewRequestSuccess
            )
        }
    }

    val onFailed = remember(onReviewRequestFailed) {
        { e: Exception? ->
            onReviewFailed(
                onReviewRequestFailed, e
            )
        }
    }

    // Keying on Unit starts the flow only once per entry into composition, with the lambdas from
    // that first composition; recomposing with new callbacks does not relaunch it. The
    // composition's context must be an Activity for the cast to succeed.
    LaunchedEffect(Unit) {
        rememberInAppReviewManager.launchReviewFlow(
            context as Activity,
            onSuccess,
            onFailed
        )
    }
}

private fun onReviewSuccess(
    onReviewRequestSuccess: () -> Unit
) {
    Logger.log("ReviewView-> onReviewRequestSuccess")

    onReviewRequestSuccess()
}

private fun onReviewFailed(
    onReviewRequestFailed: () -> Unit,
    e: java.lang.Exception?
) {
    // orEmpty turns a null exception or null message into an empty string in the log line.
    Logger.log("ReviewView-> onReviewRequestFailed-> error: ${e?.message.orEmpty()}")

    onReviewRequestFailed()
}
