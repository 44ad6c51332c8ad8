/*
 * Fills the area below a reference, offset by a margin, with a composable that spans the parent's
 * full width and stretches down to the parent's bottom.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainWithMarginCenteredLambda(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.bottom, margin = margin)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        // Both dimensions can use fillToConstraints because each axis has two linked edges: top to
        // the reference and bottom to the parent, start and end to the parent.
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
