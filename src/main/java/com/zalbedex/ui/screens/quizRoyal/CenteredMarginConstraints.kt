/*
 * Constraint block for a Compose ConstraintLayout child that pins it to the parent bottom, centres
 * it horizontally, sizes its width to its content and fixes its height to margin.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class CenteredMarginConstraints(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            width = Dimension.wrapContent
            height = Dimension.value(margin)
        }
    }
}
