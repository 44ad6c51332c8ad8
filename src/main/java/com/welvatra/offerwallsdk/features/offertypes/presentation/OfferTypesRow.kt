/*
 * Renders a horizontally scrolling row of filter chips: a fixed "All" chip, then one chip per
 * offer type that the view model supplies. The caller owns the selection. selectedType is compared
 * with each type's key, and null means All. Taps are reported through onTypeSelected with null for
 * All or with the tapped OfferType, so the caller must pass the new key back for the highlight to
 * move. The selected chip takes the configured primary color, white text and a white-tinted icon,
 * and the others use a light grey pill.
 */
package com.welvatra.offerwallsdk.features.offertypes.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.welvatra.offerwallsdk.config.OfferwallConfig

import com.welvatra.offerwallsdk.model.OfferListState

import com.welvatra.offerwallsdk.model.OfferType
import com.welvatra.offerwallsdk.viewmodel.OfferTypesViewModel

/**
 * Horizontal scrollable list of offer type chips.
 */
@Composable
fun OfferTypesRow(
    selectedType: String?,
    onTypeSelected: (OfferType?) -> Unit = {},
    viewModel: OfferTypesViewModel = viewModel(),
) {
    val state = viewModel.state

    // Only a Success state yields types, so while loading or on any other state the row shows just
    // the All chip.
    val offerTypes = when (val currentState = state) {
        is OfferListState.Success -> currentState.data
        else -> emptyList()
    }

    //Horizontal scrolled Row with offer types
    val scrollState = rememberScrollState()

    Row(
        modifier = Modifier
            .horizontalScroll(scrollState, enabled = true)
    ) {
        // first fixed chip: All
        val isAllSelected = selectedType == null
        // Here clickable comes after padding, so only the area inside the 17dp by 7dp padding
        // reacts to taps, not the whole pill. Passing indication as null removes the press ripple.
        Text(
            text = "All",
            modifier = Modifier
                .background(
                    if (isAllSelected) OfferwallConfig.get().primaryColor else Color(0xFFF6F8FD),
                    RoundedCornerShape(87.61682.dp)
                )
                .padding(horizontal = 17.dp, vertical = 7.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onTypeSelected(null) }
                ),
            color = if (isAllSelected) Color.White else Color(0xCC334D6E),
            fontSize = 14.sp
        )

        // This spacer puts a 10dp gap between All and the first type chip.
        Spacer(modifier = Modifier.width(10.dp))
        //dynamic offer types chips
        offerTypes.forEach { offerType ->
            val isSelected = offerType.key == selectedType

            // Here clickable comes before padding, unlike the All chip, so the whole pill, padding
            // included, reacts to taps.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .background(
                        if (isSelected) OfferwallConfig.get().primaryColor else Color(0xFFF6F8FD),
                        RoundedCornerShape(87.61682.dp)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTypeSelected(offerType) }
                    )
                    .padding(vertical = 7.dp, horizontal = 17.dp)
            ) {
                //load offer type icon via Coil library, decoding SVG when needed
                val iconUrl = offerType.iconUrl
                // The 16dp icon is tinted white only when its chip is selected. Otherwise it keeps
                // its own colors.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(iconUrl)
                        .apply {
                            // The check is case-sensitive and looks at the end of the whole
                            // string. "a.svg" gets the SVG decoder, but "A.SVG" or "a.svg?v=2"
                            // fall back to Coil's default decoders.
                            if (iconUrl.endsWith(".svg")) {
                                decoderFactory(SvgDecoder.Factory())
                            }
                        }
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = if (isSelected)
                        ColorFilter.tint(
                            Color.White
                        )
                    else null
                )
                // A 7dp gap separates the icon from the type name inside the chip.
                Spacer(modifier = Modifier.width(7.dp))
                //Type chip name
                Text(
                    text = offerType.name,
                    color = if (isSelected) Color.White else Color(0xCC334D6E),
                    fontSize = 14.sp
                )
            }
            // Each type chip is followed by a 10dp spacer, including the last one, so the scrolled
            // row ends with a trailing gap.
            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}
