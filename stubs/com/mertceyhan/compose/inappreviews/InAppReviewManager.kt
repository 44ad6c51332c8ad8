// Stand-in for the compose in-app-reviews library (not served): no Play Store is reachable here, so
// a review flow cannot start and every request reports failure, as the library does without Play.
package com.mertceyhan.compose.inappreviews

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class InAppReviewManager {
    /** Asks the store for its review sheet; with no store the request fails at once. */
    fun launchReviewFlow(activity: Activity, onReviewRequestSuccess: () -> Unit, onReviewRequestFail: (Exception?) -> Unit) {
        onReviewRequestFail(IllegalStateException("The Play Store review service is not available"))
    }
}

@Composable
fun rememberInAppReviewManager(): InAppReviewManager = remember { InAppReviewManager() }
