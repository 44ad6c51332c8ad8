/*
 * Shows an optional Android View centered in a Compose Box, wrapped in an AndroidView that fills
 * the width. The factory returns the same View instance after detaching it from any earlier
 * parent, so a View kept outside composition can be shown again.
 */
package com.zalbedex.ui.views

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun Banner(
    modifier: Modifier = Modifier,
    view: View? = null
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        // A null view leaves the Box empty, as in the preview.
        view?.let {
            AndroidView(
                factory = { context ->
                    detachFromParent(it)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// A view can only have one parent, so it is removed from the old one before being reused.
private fun detachFromParent(adView: View): View {
    if (adView.parent != null) {
        (adView.parent as ViewGroup).removeView(adView)
    }
    return adView
}

@Preview(showBackground = true)
@Composable
fun BannerPreview() {
    Banner()
}
