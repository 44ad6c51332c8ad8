// Stand-in for sdp-compose (not served): Int.sdp / Int.ssp scaled by the screen's smallest width over 360 dp.
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun scale(): Float {
    val smallestWidth = LocalConfiguration.current.smallestScreenWidthDp
    // 0 means the width is undefined: no scaling then.
    return if (smallestWidth > 0) smallestWidth / 360f else 1f
}

val Int.sdp: Dp
    @Composable get() = (this * scale()).dp

val Int.ssp: TextUnit
    @Composable get() = (this * scale()).sp
