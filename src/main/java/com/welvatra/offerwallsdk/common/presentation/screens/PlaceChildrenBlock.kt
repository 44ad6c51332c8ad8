/*
 * Places measured children top to bottom, each starting where the previous one's height ends, and
 * can be passed directly as a layout's placement lambda.
 */
package com.welvatra.offerwallsdk.common.presentation.screens

import androidx.compose.ui.layout.Placeable

internal class PlaceChildrenBlock(
    private val placeables: List<Placeable>
) : (Placeable.PlacementScope) -> Unit {
    fun placeChildren(scope: Placeable.PlacementScope) {
        var yPosition = 0
        placeables.forEach { placeable ->
            with(scope) {
                // placeRelative mirrors x in right-to-left layouts, so x of 0 keeps each child on
                // the start edge.
                placeable.placeRelative(0, yPosition)
            }
            yPosition += placeable.height
        }
    }

    override fun invoke(scope: Placeable.PlacementScope) {
        placeChildren(scope)
    }
}
