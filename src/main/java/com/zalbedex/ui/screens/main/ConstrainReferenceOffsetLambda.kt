/*
 * Places a composable between a given vertical anchor and the parent's end, spanning the parent
 * from top to bottom, with a margin only on the end side.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainReferenceOffsetLambda(
    private val reference: ConstraintLayoutBaseScope.VerticalAnchor,
    private val margin: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // No margin is given here, so the start edge sits exactly on the anchor.
        start.linkTo(reference)
        end.linkTo(parent.end, margin = margin)
    }
}
