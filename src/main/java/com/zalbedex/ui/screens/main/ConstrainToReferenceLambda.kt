/*
 * Aligns a composable's end edge with a given vertical anchor and sizes its height by its
 * constraints; no start, top or bottom links are set here.
 */
package com.zalbedex.ui.screens.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToReferenceLambda(
    private val reference: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(reference)
        height = Dimension.fillToConstraints
    }
}
