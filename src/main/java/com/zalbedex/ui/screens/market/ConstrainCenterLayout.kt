/*
 * Constraint block that pins an element's start edge to the parent's start, inset by gap, and
 * centers it vertically in the parent.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainCenterLayout(
    private val gap: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, gap)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }

}
