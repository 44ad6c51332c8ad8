/*
 * Builds an offer's detail view in two parts. The header overlays a blurred backdrop of the offer
 * image with a sharp thumbnail, the title and a close icon that calls onClosedPressed. The body
 * below is laid out by MyBasicColumn, whose policy measures its third child last with only the
 * height the others leave, so the number and order of children in that block matter. The action
 * button opens offer.link through the platform URI handler.
 */
package com.welvatra.offerwallsdk.common.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.welvatra.offerwallsdk.Constants
import com.welvatra.offerwallsdk.common.presentation.composables.Dot
import com.welvatra.offerwallsdk.common.presentation.composables.EligibilityRules
import com.welvatra.offerwallsdk.common.presentation.composables.EventsBox
import com.welvatra.offerwallsdk.features.offers.presentation.OfferButton
import com.welvatra.offerwallsdk.features.offers.presentation.OfferChips

import com.welvatra.offerwallsdk.config.OfferwallConfig

import com.welvatra.offerwallsdk.model.Offer

@Composable
fun DetailsBody(
    offer: Offer,
    onClosedPressed: () -> Unit
) {
    Column {
        // Box stacks its children: the 180dp blurred image sets its size, and the thumbnail column
        // is centered over it.
        Box(contentAlignment = Alignment.Center) {
            // Loads the same imageUrl as the thumbnail below, blurred by 50dp with the blur
            // clipped to the image's rectangle.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(offer.imageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .blur(50.dp, BlurredEdgeTreatment.Rectangle),
                contentScale = ContentScale.FillHeight
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(offer.imageUrl)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp, 80.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.height(10.dp))
                // widthIn caps the title at 200dp, so longer titles wrap into centered lines.
                Text(
                    text = offer.title,
                    modifier = Modifier.widthIn(0.dp, 200.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // remember keeps one interaction source across recompositions, and with indication set
            // to null the close tap shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // align(TopEnd) overrides the Box's center alignment for this child only.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 16.dp, end = 16.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onClosedPressed()
                        }
                    )
            ) {
                // The SVG decoder factory lets Coil render the close icon when it is an SVG.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(Constants.CLOSE_ICON)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.height(32.dp)
                )
            }
        }

        // ColumnMeasurePolicy indexes the children emitted here and gives the third one only the
        // height left after the others.
        MyBasicColumn(
            modifier = Modifier.padding(16.dp)
        ) {

            OfferChips(offer, 1.0, Modifier.padding(bottom = 18.dp),
                OfferwallConfig.get().primaryColor
            )

            Column {
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Dot()
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Description",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = offer.description,
                    fontSize = 14.sp
                )
            }
            // A zero-height Spacer when there are no events keeps a child in this slot, so the
            // children after it keep their positions in the measure policy's list.
            if (offer.events.isEmpty()) {
                Spacer(modifier = Modifier.height(0.dp))
            } else {
                EventsBox(events = offer.events,
                    modifier = Modifier.padding(top = 14.dp))
            }

            Spacer(modifier = Modifier.height(14.dp))

            EligibilityRules()

            // CompositionLocal values can only be read during composition, so the handler is
            // captured here for use in the non-composable click lambda.
            val uriHandler = LocalUriHandler.current


            OfferButton(offer, {
                uriHandler.openUri(offer.link)
            }, OfferwallConfig.get().primaryColor, Modifier.padding(vertical = 14.dp))
        }

    }
}

/**
 * Wraps Layout with ColumnMeasurePolicy, so the content needs at least three children and its
 * third is sized to the remaining height; the padding modifier shrinks the constraints the policy
 * sees.
 */
@Composable
fun MyBasicColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val measurePolicy = ColumnMeasurePolicy

    Layout(
        content = content,
        measurePolicy = measurePolicy,
        modifier = modifier
    )
}
