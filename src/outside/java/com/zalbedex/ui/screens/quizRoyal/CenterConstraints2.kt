/*
 * Constraint block that centres a content-width child horizontally and attaches it to the parent
 * top. Its bottom stays unlinked, and its height comes from Dimension.b().
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object CenterConstraints2 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            width = Dimension.wrapContent
            height = Dimension.b()
        }
    }
}
