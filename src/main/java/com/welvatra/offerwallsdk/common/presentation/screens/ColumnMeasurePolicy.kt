/*
 * Measures every child except the third against the parent's constraints. It then measures the
 * third with only the height left over, puts it back in its slot, and passes the list to
 * PlaceChildrenBlock to stack top to bottom. It needs at least three children, because
 * measurables[2] is read directly.
 */
package com.welvatra.offerwallsdk.common.presentation.screens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Stacks the children vertically; the third child only gets the height the others leave free.
internal object ColumnMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Returning null for index 2 drops it, so this list holds the other children in their
        // original order.
        val placeables = measurables.mapIndexedNotNullTo(ArrayList<Placeable>()) { index, measurable ->
            when (index) {
                2 -> null
                else -> measurable.measure(constraints)
            }
        }

        val height = constraints.maxHeight
        val currentHeight = placeables.sumOf { it.height }
        // Example: a maxHeight of 800 with the others summing to 650 leaves a limit of 150; if
        // they sum past 800, the limit is clamped to 0.
        val borderSpacer = measurables[2].measure(
            Constraints(
                maxWidth = constraints.maxWidth,
                maxHeight = maxOf(height - currentHeight, 0)
            )
        )

        // Reinserting at index 2 restores declaration order, which the placement pass follows.
        placeables.add(index = 2, element = borderSpacer)

        val width = constraints.maxWidth
        // The layout reports the full max size, not the summed content height.
        val componentHeight = height

        return layout(width, componentHeight, placementBlock = PlaceChildrenBlock(placeables))
    }
}
