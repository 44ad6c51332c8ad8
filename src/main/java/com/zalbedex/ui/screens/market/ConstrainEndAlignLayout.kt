/*
 * Constraint block that anchors an element to the parent's bottom-end corner, inset by the same
 * gap from both edges.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainEndAlignLayout(
    private val gap: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, gap)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, gap)
    }

}
