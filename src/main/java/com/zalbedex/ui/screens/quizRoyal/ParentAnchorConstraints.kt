/*
 * Constraint block that places a child after the sibling's end edge, spanning to the parent end,
 * and centres it vertically between the sibling's top and bottom edges.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ParentAnchorConstraints(private val sibling: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            start.linkTo(sibling.end)
            top.linkTo(sibling.top)
            bottom.linkTo(sibling.bottom)
        }
    }
}
