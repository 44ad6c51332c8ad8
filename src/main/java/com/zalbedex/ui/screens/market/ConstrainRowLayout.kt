/*
 * Constraint block that keeps a cell between startRef and endRef with a gap on each side,
 * vertically centered in the parent.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainRowLayout(
    private val startRef: ConstrainedLayoutReference,
    private val gap: Dp,
    private val endRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * These are the same links and width rule as the row-chain block, so the two produce the same
     * placement.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(startRef.end, gap)
        constrainAs.end.linkTo(endRef.start, gap)
        // fillToConstraints stretches the width to span from startRef plus gap to endRef minus
        // gap.
        constrainAs.width = Dimension.fillToConstraints
    }

}
