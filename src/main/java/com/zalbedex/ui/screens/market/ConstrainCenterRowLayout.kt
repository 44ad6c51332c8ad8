/*
 * Constraint block that places an element between two sibling references in a row, inset by gap on
 * each side and vertically centered in the parent.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainCenterRowLayout(
    private val startRef: ConstrainedLayoutReference,
    private val gap: Dp,
    private val endRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(startRef.end, gap)
        constrainAs.end.linkTo(endRef.start, gap)
        constrainAs.centerVerticallyTo(constrainAs.parent)
        // A wrap-content width would leave the element centered between the two links;
        // fillToConstraints makes it span the whole space between them.
        constrainAs.width = Dimension.fillToConstraints
    }

}
