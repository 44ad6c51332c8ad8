/*
 * Constraint block that pins an element's start to the parent's start with gap and centers it
 * vertically between the parent's top and bottom.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainTopStartLayout(
    private val gap: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, gap)
    }

}
