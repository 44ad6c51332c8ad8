/*
 * Constraint block for a wrap-content child below the sibling, centred horizontally in the parent
 * and vertically in the gap from the sibling's bottom to the parent bottom. It sets the same links
 * and sizes as EndAnchorConstraints, only in a different order.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StartEndConstraints(private val sibling: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(sibling.bottom)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
