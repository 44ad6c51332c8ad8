/*
 * Shows a 20 dp filter icon that opens a modal bottom sheet with a "Category" section and a "Sort
 * by" section. The caller owns the active offer type and the sort order. This composable passes
 * both values down to OfferTypesRow and SortOptionsRow and hands each change back through the
 * update callbacks. The only state it keeps is whether the sheet is showing.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvatra.offerwallsdk.EligibilityIcons
import com.welvatra.offerwallsdk.features.offertypes.presentation.OfferTypesRow
import com.welvatra.offerwallsdk.model.OfferType
import com.welvatra.offerwallsdk.model.SortOrder

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterButton(
    activeOfferType: String?,
    updateActiveOfferType: (OfferType?) -> Unit,
    sortOrder: SortOrder?,
    updateSortOrder: (SortOrder) -> Unit
) {
    // Remembered, so it survives recomposition. It resets to hidden when FilterButton leaves the
    // composition. Tapping the icon sets it to true, and only the sheet's dismiss request sets it
    // back to false.
    var sheetVisible by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()

    val icon = EligibilityIcons.filterIcon

    MyImage(
        data = icon,
        modifier = Modifier
            .size(20.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                sheetVisible = true
            }
    )

    // The sheet exists in the composition only while the flag is true. After a dismiss, it is
    // removed entirely, not just hidden.
    if (sheetVisible) {
        // Choosing a category or sort order does not close the sheet here, because only
        // onDismissRequest clears the flag. Changes go straight to the caller's callbacks.
        ModalBottomSheet(
            onDismissRequest = { sheetVisible = false },
            sheetState = sheetState,
            containerColor = Color.White
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 21.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = "Filter",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(21.dp))
                Divider()
                Spacer(modifier = Modifier.height(21.dp))
                Text(
                    text = "Category",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(21.dp))
                // The current selection is passed as a String? while the callback receives an
                // OfferType?. This row depends on the caller to turn a chosen OfferType back into
                // the string it passes in next time.
                OfferTypesRow(
                    activeOfferType,
                    updateActiveOfferType
                )
                Spacer(modifier = Modifier.height(21.dp))
                Text(
                    text = "Sort by",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(21.dp))
                SortOptionsRow(
                    sortOrder,
                    updateSortOrder
                )
                Spacer(modifier = Modifier.height(21.dp))
            }
        }
    }
}
