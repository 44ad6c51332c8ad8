/*
 * Loads a drawable referenced by an Int resource id through Coil, using an SVG decoder. It passes
 * an optional colour filter through for tinting. The content description is null, so accessibility
 * services treat the image as decorative.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.decode.SvgDecoder

@Composable
fun MyImage(
    data: Int,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null
) {
    val context = LocalContext.current

    AsyncImage(
        contentDescription = null,
        model = ImageRequest.Builder(context)
            .data(data)
            .decoderFactory(SvgDecoder.Factory())
            .build(),
        modifier = modifier,
        colorFilter = colorFilter
    )
}
