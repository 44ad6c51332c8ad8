/*
 * Holds composable lambdas that run inside a LazyItemScope, so a lazy list can add them as items
 * for spacing, an empty state, an error and loading. As vals on an object, each lambda is built
 * once and shared by every caller.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.welvatra.offerwallsdk.EligibilityIcons
import com.welvatra.offerwallsdk.config.OfferwallConfig

// Reusable list items of the offers body.
internal object ComposableSingletonsOffersBodyKt {
    /**
     * A 16 by 16 dp blank, which in a vertical list gives a 16 dp gap before the entries that
     * follow.
     */
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(16.dp))
    }

    /**
     * Same 16 dp blank as the top spacer, held as its own value for the list's end.
     */
    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(16.dp))
    }

    // Shown when there are no offers to list.
    val emptyOffersLambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Gaps of 18 dp above the image and 14 dp below it separate the illustration from the
            // list edge and from the message.
            Spacer(Modifier.size(18.dp))
            // The 30 dp end padding sits inside the 200 dp size, so the image is drawn 170 dp wide
            // and sits 15 dp left of the column's center.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(EligibilityIcons.NO_OFFERS_ICON)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(200.dp)
                    .padding(end = 30.dp)
            )
            Spacer(Modifier.size(14.dp))
            // One annotated string keeps the message a single text while only the middle span is
            // bold.
            Text(
                buildAnnotatedString {
                    append("Seems that ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Lum")
                    }
                    append(" ate all the offers..")
                }
            )
        }
    }

    /**
     * A fixed label, neither centered nor styled, unlike the loading row.
     */
    val errorTextLambda: @Composable LazyItemScope.() -> Unit = {
        Text("Error")
    }

    /**
     * The row fills the width so Arrangement.Center can put the spinner in the middle.
     */
    val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The color is read from OfferwallConfig.get() each time this item composes.
            CircularProgressIndicator(color = OfferwallConfig.get().primaryColor)
        }
    }
}
