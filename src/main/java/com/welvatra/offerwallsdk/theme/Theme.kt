/*
 * Holds fixed colours for status badges, rewards and the logo area, plus a theme wrapper. The
 * wrapper uses Material's default light scheme, so OfferColors does not feed the Material colour
 * scheme.
 */
package com.welvatra.offerwallsdk.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object OfferColors {
    /**
     * With an alpha of 0x40, this is black at about a quarter opacity.
     */
    val surface = Color(0x40000000)
    /**
     * Same value as OfferwallData's default primaryColor, but fixed: OfferwallConfig.set does not
     * change it.
     */
    val primary = Color(0xFF4C6FFF)
    val logoBackground = Color(0xFF1E2A78)
    val pending = Color(0xFFE6ECF5)
    val completed = Color(0xFF2EB872)
    val reversed = Color(0xFFE5484D)
    val rewardColor = Color(0xFFF5A623)
}

@Composable
fun OfferwallTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(), content = content)
}
