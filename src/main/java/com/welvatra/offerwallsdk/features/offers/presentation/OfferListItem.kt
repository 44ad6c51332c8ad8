/*
 * Draws one offer as a rounded, shadowed card: image on the left, chips, a one-line title and a
 * one-line description on the right, and an action strip below. What the card shows and does
 * depends on the Section passed in. In non-history sections, tapping the card sets a remembered
 * flag that puts a full-height ModalBottomSheet with DetailsBody into composition. DetailsBody's
 * close button animates the sheet away and only then clears that flag. History items get no sheet;
 * they show a status strip from HistoryButton instead.
 */
package com.welvatra.offerwallsdk.features.offers.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.welvatra.offerwallsdk.common.presentation.screens.DetailsBody

import com.welvatra.offerwallsdk.config.OfferwallConfig

import kotlinx.coroutines.launch

import com.welvatra.offerwallsdk.model.Offer
import com.welvatra.offerwallsdk.model.Section

import com.welvatra.offerwallsdk.model.OfferStatus

import com.welvatra.offerwallsdk.theme.OfferColors

/**
 * Material 3's ModalBottomSheet and its state holder need the experimental opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfferListItem(
    modifier: Modifier = Modifier,
    offer: Offer,
    type: Section,
) {
    // With skipPartiallyExpanded set, the sheet is either fully expanded or hidden, never half
    // open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet exists in the UI only while this flag is true, so both closing paths must reset
    // it. remember keeps the flag across recompositions of this item only.
    val isSheetVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The accent colour is read from the global config on every composition. It fills the chips
    // and the action button, not a pressed state.
    val onItemPressColor = OfferwallConfig.get().accentColor
    val sheetContainerColor = Color.White
    // fillMaxHeight(0.95f) makes the sheet take 95% of the available height, leaving a small strip
    // of the screen above it.
    val sheetHeightFraction = 0.95f
    val interactionSource = remember { MutableInteractionSource() }
    // History cards get an empty Modifier, so tapping them does nothing. Other sections get a
    // click handler with indication = null, so no ripple is drawn.
    val clickableCard = if (type == Section.HISTORY) {
        Modifier
    } else {
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { isSheetVisible.value = true },
        )
    }

    // clickableCard comes after padding in the chain, so only the area inside the 11dp by 8dp
    // padding responds to taps.
    Column(
        modifier = modifier
            .shadow(
                elevation = 20.dp,
                ambientColor = Color(0xFFEDEDED),
                spotColor = Color(0xFFEDEDED),
            )
            .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 11.dp, vertical = 8.dp)
            .then(clickableCard),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The image is fixed at 76dp square and clipped to the card's corner radius. With
            // contentDescription null, accessibility services skip it.
            AsyncImage(
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(offer.imageUrl)
                    .build(),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(width = 76.dp, height = 76.dp)
                        .clip(RoundedCornerShape(10.dp)),
            )
            Spacer(
                Modifier.width(
                    12.dp,
                ),
            )
            Column(modifier = Modifier) {
                // History rows show only the value chip. Other rows get the full chip set coloured
                // with the accent.
                if (type == Section.HISTORY) {
                    OfferValueChip(offer, onItemPressColor)
                } else {
                    OfferChips(
                        offer = offer,
                        backgroundColor = onItemPressColor,
                    )
                }
                Spacer(
                    Modifier.height(
                        3.dp,
                    ),
                )
                // Long titles are cut to one line with an ellipsis, which keeps every card the
                // same height.
                Text(
                    text = offer.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(
                    Modifier.height(
                        3.dp,
                    ),
                )
                Text(
                    text = offer.description,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Spacer(
            Modifier.height(
                7.dp,
            ),
        )

        // History rows get the status strip; every other section gets the offer's call-to-action
        // button.
        when (type) {
            Section.HISTORY -> HistoryButton(offer)
            else -> {
                OfferButton(
                    offer = offer,
                    color = onItemPressColor,
                )
            }
        }
    }

    // onDismissRequest covers a swipe-down or an outside tap and clears the flag at once, since
    // the sheet has already closed itself.
    if (isSheetVisible.value) {
        ModalBottomSheet(
            onDismissRequest = { isSheetVisible.value = false },
            containerColor = sheetContainerColor,
            modifier = Modifier.fillMaxHeight(sheetHeightFraction),
            sheetState = sheetState,
            dragHandle = null,
            content = {
                DetailsBody(
                    offer = offer,
                    onClosedPressed =
                        {
                            scope
                                .launch {
                                    // hide() suspends until the hide animation finishes. It can
                                    // also end early if the coroutine is cancelled.
                                    sheetState.hide()
                                }.invokeOnCompletion {
                                    // The flag is cleared only once the sheet is really hidden.
                                    // Clearing it before the animation ends would remove the sheet
                                    // mid-slide, and after an interrupted hide the sheet stays
                                    // shown.
                                    if (!sheetState.isVisible) {
                                        isSheetVisible.value = false
                                    }
                                }
                        },
                )
            },
        )
    }
}

/**
 * Draws a full-width strip coloured and labelled by the offer's status. Only pending offers are
 * tappable; a tap opens offer.url through the platform URI handler.
 */
@Composable
fun HistoryButton(offer: Offer) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color =
                        when (offer.status!!) {
                            // The when lists all three statuses with no else branch. Because of
                            // the !! on status, an offer with a null status throws here.
                            OfferStatus.PENDING -> OfferColors.pending
                            OfferStatus.COMPLETED -> OfferColors.completed
                            OfferStatus.REVERSED -> OfferColors.reversed
                        },
                    shape = RoundedCornerShape(6.dp),
                ).then(
                    if (offer.status == OfferStatus.PENDING) {
                        // The interaction source and URI handler are obtained only on the pending
                        // branch, so other statuses build no click handling.
                        val interactionSource = remember { MutableInteractionSource() }
                        val uriHandler = LocalUriHandler.current
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                uriHandler.openUri(offer.url)
                            },
                        )
                    } else {
                        Modifier
                    },
                ),
        contentAlignment = Alignment.Center,
    ) {
        // The label is the enum constant's name, e.g. COMPLETED shows as "COMPLETED". first()
        // finds the constant equal to offer.status, which is that same constant. Pending text is a
        // translucent dark blue; the others are white.
        Text(
            text = OfferStatus.values().first { it == offer.status }.name,
            color = if (offer.status == OfferStatus.PENDING) Color(0xCC334D6E) else Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight(700),
            modifier =
                Modifier
                    .padding(vertical = 9.dp),
        )
    }
}
