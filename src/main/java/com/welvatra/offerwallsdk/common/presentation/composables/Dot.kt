/*
 * Draws a 6 dp filled circle. Its default colour is read from OfferwallConfig each time the
 * composable runs, so dots recomposed after OfferwallConfig.set pick up the new primary colour.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.welvatra.offerwallsdk.config.OfferwallConfig

/** A small round bullet before a heading or a list line. */
@Composable
fun Dot(color: Color = OfferwallConfig.get().primaryColor) {
    // The Box has no content; its size and circular background alone make the dot.
    Box(modifier = Modifier.size(6.dp).background(color, CircleShape))
}
