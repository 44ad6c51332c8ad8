/*
 * Draws a small rounded chip with an offer's amount, where the offer's status picks the background
 * and the label. Pending offers keep the caller's color, completed and reversed offers use fixed
 * theme colors, and reversed amounts get a leading minus sign.
 */
package com.welvatra.offerwallsdk.features.offers.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvatra.offerwallsdk.model.OfferStatus

import com.welvatra.offerwallsdk.model.Offer

import androidx.compose.ui.text.font.FontWeight

import com.welvatra.offerwallsdk.theme.OfferColors

@Composable
fun OfferValueChip(
    offer: Offer,
    containerColor: Color,
    modifier: Modifier = Modifier
) {
    //when transaction has reversed status says with color and minus "-" symbol
    val containerColor = when (offer.status!!) {
        OfferStatus.PENDING -> containerColor
        OfferStatus.COMPLETED -> OfferColors.completed
        OfferStatus.REVERSED -> OfferColors.reversed
    }
    val label = when (offer.status!!) {
        OfferStatus.PENDING -> "${offer.amount}"
        OfferStatus.COMPLETED -> "${offer.amount}"
        // Example: an amount of 50 shows "50" when pending or completed, and "- 50", with a space
        // after the sign, when reversed.
        OfferStatus.REVERSED -> "- ${offer.amount}"
    }
    //Offer amount box
    Row {
        // The chip has a fixed height of 23dp and 8dp side padding, and its width follows the
        // label length.
        Box(
            modifier = Modifier
                .background(containerColor, RoundedCornerShape(6.dp))
                .height(23.dp)
                .padding(horizontal = 8.dp)
        ) {
            Text(
                text = label,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
