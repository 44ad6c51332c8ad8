/*
 * Draws a row of small chips for one offer: a rounded chip naming the offer type, then a
 * "Featured" badge when the offer is featured. Every size is derived from the single scale factor,
 * so the whole row grows or shrinks together. The badge is an SVG image loaded with Coil with
 * white text centred on top of it.
 */
package com.welvatra.offerwallsdk.features.offers.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welvatra.offerwallsdk.EligibilityIcons
import com.welvatra.offerwallsdk.model.Offer
import coil.decode.SvgDecoder
import com.welvatra.offerwallsdk.util.capitalizeFirstSafe

@Composable
fun OfferChips(
    offer: Offer, scale: Double = 1.0,
    modifier: Modifier = Modifier,
    backgroundColor: Color
) {
    // Each size is the base value times scale; for example, at scale 0.8 the chip is 18.4dp high
    // and its font is 8sp.
    val chipHeight = (23 * scale).dp
    val fontSize = (10 * scale).sp
    val horizontalPadding = (8 * scale).dp
    val spacerH = (5 * scale).dp
    Row(modifier) {
        Box(
            modifier = Modifier
                .background(backgroundColor, RoundedCornerShape(6.dp))
                .height(chipHeight)
                .padding(horizontal = horizontalPadding),
        ) {
            Text(
                text = if (offer.type == "offer") {
                    offer.label.capitalizeFirstSafe()
                } else "Survey",
                color = Color.White, fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // The gap is added even when no featured badge follows it.
        Spacer(modifier = Modifier.width(spacerH))
        if (offer.isFeatured) {
            Box {
                val context = LocalContext.current
                // The SvgDecoder factory lets Coil decode the SVG source, and the badge height is
                // tied to chipHeight so it lines up with the type chip.
                AsyncImage(
                    model = ImageRequest.Builder(context).data(EligibilityIcons.featured_offer)
                        .decoderFactory(SvgDecoder.Factory()).build(),
                    modifier = Modifier
                        .height(chipHeight),
                    contentDescription = null
                )
                // Declared after the image in the same Box, so it is drawn over the image.
                Text(
                    "Featured",
                    color = Color.White,
                    fontSize = fontSize,
                    modifier = Modifier.align(Alignment.Center),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
