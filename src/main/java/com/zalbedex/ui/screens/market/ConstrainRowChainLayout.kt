/*
 * Constraint block for a row cell that sits between two sibling references, inset by gap from
 * each, and stays vertically centered in the parent.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainRowChainLayout(
    private val startRef: ConstrainedLayoutReference,
    private val gap: Dp,
    private val endRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking both top and bottom with the default wrap-content height centers the cell
        // vertically; it does not stretch it.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(startRef.end, gap)
        constrainAs.end.linkTo(endRef.start, gap)
        // The width is the space from startRef's end plus gap to endRef's start minus gap.
        constrainAs.width = Dimension.fillToConstraints
    }

}
