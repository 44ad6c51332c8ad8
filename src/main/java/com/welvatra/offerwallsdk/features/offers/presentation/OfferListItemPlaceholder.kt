/*
 * Draws a grey skeleton laid out like an offer list row, made of fixed-size blocks. It has a
 * square thumbnail, two chip-shaped blocks, two text bars of different widths, and a full-width
 * bar underneath. The caller supplies the Shimmer, so every placeholder given the same instance is
 * animated by it.
 */
package com.welvatra.offerwallsdk.features.offers.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.shimmer

@Composable
internal fun OfferListItemPlaceholder(shimmer: Shimmer) {
    // One opaque grey is used for every block, so only the shapes tell the parts apart.
    val placeholderColor = Color(0xFFD7D7D7L)
    // The shimmer modifier sits on the outer Column, so its effect covers every block inside.
    Column(
        modifier = Modifier
            .shimmer(shimmer)
            .padding(horizontal = 11.dp, vertical = 8.dp)
    ) {
        Row {
            // Clipping comes before the background, so the grey fill gets the 10dp rounded
            // corners.
            Box(
                Modifier.size(76.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(placeholderColor)
            )
            Spacer(modifier = Modifier.size(12.dp))
            Column {
                // These are two 60x19dp blocks with the same 6dp corners as the real chips,
                // separated by a 5dp gap.
                Row {
                    Box(
                        modifier = Modifier
                            .size(60.dp, 19.dp)
                            .background(placeholderColor, RoundedCornerShape(6.dp))
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                    Box(
                        modifier = Modifier
                            .size(60.dp, 19.dp)
                            .background(placeholderColor, RoundedCornerShape(6.dp))
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                // No shape is given, so this bar and the one below it have square corners.
                Box(Modifier
                    .size(90.dp, 24.dp)
                    .background(color = placeholderColor))
                Spacer(Modifier.height(3.dp))
                Box(
                    Modifier
                        .size(140.dp, 15.dp)
                        .background(color = placeholderColor))
            }
        }
        Spacer(modifier = Modifier.height(7.dp))
        // The bar spans the full row width minus the Column's 11dp horizontal padding on each
        // side.
        Box(
            modifier = Modifier
                .height(35.dp)
                .fillMaxWidth()
                .background(placeholderColor, RoundedCornerShape(6.dp))
        )
    }
}
