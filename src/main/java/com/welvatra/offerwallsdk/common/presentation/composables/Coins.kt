/*
 * Draws the coins icon as a square image, passing EligibilityIcons.COINS to Coil and decoding it
 * as SVG.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.welvatra.offerwallsdk.EligibilityIcons

@Composable
internal fun Coins(
    size: Dp = 22.dp,
) {

    // With a null content description, accessibility services skip the image; by default it is a
    // 22 by 22 dp square.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(EligibilityIcons.COINS)
            .decoderFactory(SvgDecoder.Factory())
            .build(),
        contentDescription = null,
        modifier = Modifier.size(size)
    )
}
