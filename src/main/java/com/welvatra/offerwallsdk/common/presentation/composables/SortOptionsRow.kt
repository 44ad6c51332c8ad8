/*
 * Lays out one clickable text chip per SortOrder, in declaration order, and highlights the chip
 * equal to the current order. A null order highlights none. Tapping a chip only reports its order
 * through updateSortOrder, even when it is already selected. The caller must pass the new order
 * back before the highlight moves.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvatra.offerwallsdk.config.OfferwallConfig
import com.welvatra.offerwallsdk.model.SortOrder

/** One chip per sort order, drawn like the category chips; the selected one is filled. */
@Composable
fun SortOptionsRow(
    sortOrder: SortOrder?,
    updateSortOrder: (SortOrder) -> Unit,
) {
    Row {
        SortOrder.entries.forEach { order ->
            val isSelected = order == sortOrder
            // The modifiers run in order: background, then clickable, then padding. So the
            // coloured pill and the click area both include the padding around the text.
            Text(
                text = order.label,
                modifier = Modifier
                    .background(
                        if (isSelected) OfferwallConfig.get().primaryColor else Color(0xFFF6F8FD),
                        RoundedCornerShape(87.61682.dp)
                    )
                    .clickable { updateSortOrder(order) }
                    .padding(horizontal = 17.dp, vertical = 7.dp),
                color = if (isSelected) Color.White else Color(0xCC334D6E),
                fontSize = 14.sp
            )
            // A 10 dp gap follows every chip, the last one included.
            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}
