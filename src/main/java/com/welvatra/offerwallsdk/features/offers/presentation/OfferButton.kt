/*
 * Draws an offer as a full-width rounded bar in a caller-chosen color, with the offer title at the
 * start and a coin graphic at the end. The bar reacts to taps only when onClick is non-null.
 * Otherwise it is display-only.
 */
package com.welvatra.offerwallsdk.features.offers.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvatra.offerwallsdk.common.presentation.composables.Coins

import com.welvatra.offerwallsdk.model.Offer

@Composable
internal fun OfferButton(
    offer: Offer,
    onClick: (() -> Unit)? = null,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so anything it sets, such as padding, applies outside the
    // colored bar.
    var rowModifier = modifier
        .background(color, RoundedCornerShape(6.dp))
        .fillMaxWidth()
    // remember keeps one interaction source across recompositions. It is created even when the bar
    // is not clickable.
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable only when a handler is given, without a ripple indication
    if (onClick != null) {
        rowModifier = rowModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                onClick()
            }
        )
    }
    // SpaceBetween pins the title to the start and the coins to the end. The 10dp spacer keeps
    // them apart when the title is long.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = rowModifier,
    ) {
        // The title's vertical padding sets the bar's height. There is no horizontal padding, so
        // the title starts at the bar's edge.
        Text(
            text = offer.title,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(vertical = 9.dp)
        )
        Spacer(Modifier.width(10.dp))
        Coins(17.dp)
    }
}
