/*
 * Renders a horizontally scrollable row of label chips, one per string, where each chip equal to
 * activeLabel is drawn filled and the rest are outlined. The row keeps no selection state of its
 * own. A tap passes the raw, unformatted label to onLabelClick, and the caller must supply a new
 * activeLabel for the highlight to move. formatLabel is used only for the displayed text, while
 * comparison and callbacks use the original string.
 */
package com.welvatra.offerwallsdk.features.labels.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.welvatra.offerwallsdk.theme.OfferColors

import com.welvatra.offerwallsdk.util.formatLabel

@Composable
fun LabelsRow(
    labels: List<String>,
    activeLabel: String,
    onLabelClick: (String) -> Unit = {},
) {
    Row(
        Modifier
            .horizontalScroll(rememberScrollState())
    ) {
        // This leading 10dp, plus the 5dp horizontal padding of the first chip, gives a 15dp start
        // inset. Neighbouring chips are 10dp apart.
        Spacer(Modifier.width(10.dp))
        labels.forEach { label ->
            val isActive = label == activeLabel
            // Padding comes before clickable, so the 5dp gap around each chip is outside its touch
            // area.
            Box(
                Modifier
                    .padding(horizontal = 5.dp)
                    .clickable(
                        onClick = { onLabelClick(label) },
                    )
            ) {
                // Active label is filled, the others are only outlined
                val labelModifier = if (isActive) {
                    Modifier
                        .background(
                            color = OfferColors.primary,
                            shape = RoundedCornerShape(4.dp)
                        )
                } else {
                    Modifier
                        .border(2.dp, OfferColors.primary, shape = RoundedCornerShape(4.dp))
                }
                // The inner padding follows the background or border modifier, so the filled or
                // outlined shape encloses the padding around the text.
                Box(
                    labelModifier
                        .padding(horizontal = 16.dp, vertical = 9.dp)
                ) {
                    Text(
                        text = formatLabel(label),
                        color = if (isActive) Color.White else Color(0xFF11142D),
                        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
