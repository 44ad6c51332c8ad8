/*
 * Constraint block that anchors an element to the parent's bottom-end corner, inset by gap, and
 * shows it only when isStart is false.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

class ConstrainStartAlignLayout(
    private val gap: Dp,
    private val isStart: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, gap)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, gap)
        // With isStart true the element is set to Gone, so it is not drawn, even though its links
        // are still set.
        constrainAs.visibility = if (isStart) {
            Visibility.Gone
        } else {
            Visibility.Visible
        }
    }

}
