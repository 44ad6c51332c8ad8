/*
 * Constraint block for a wrap-content child that sits below the sibling and is centred
 * horizontally in the parent. Its top is linked to sibling.bottom and its bottom to parent.bottom,
 * so it is centred vertically in the gap between them.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class EndAnchorConstraints(private val sibling: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(sibling.bottom)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
