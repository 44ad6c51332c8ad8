/*
 * Pins a composable to its parent's bottom-start corner, inset by the same margin from both the
 * start and bottom edges.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainMarginLambda(private val margin: Dp) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = margin)
        bottom.linkTo(parent.bottom, margin = margin)
    }
}
