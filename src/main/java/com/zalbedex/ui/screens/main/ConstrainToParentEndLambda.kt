/*
 * Places a composable directly below a reference and centers it between the parent's start and
 * end, with width sized to content and height sized by its constraints.
 */
package com.zalbedex.ui.screens.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToParentEndLambda(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.bottom)
        start.linkTo(parent.start)
        // Linking both horizontal edges with wrapContent width centers the content, since the
        // default bias is one half.
        end.linkTo(parent.end)
        width = Dimension.wrapContent
        height = Dimension.fillToConstraints
    }
}
