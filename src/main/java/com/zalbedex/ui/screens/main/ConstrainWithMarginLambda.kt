/*
 * Places a composable below a reference with a top gap equal to the margin, centered horizontally
 * in the parent at its content width, with height sized by constraints.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainWithMarginLambda(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.bottom, margin = margin)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // Unlike ConstrainWithMarginCenteredLambda, width wraps the content and no bottom link is
        // set.
        width = Dimension.wrapContent
        height = Dimension.fillToConstraints
    }
}
