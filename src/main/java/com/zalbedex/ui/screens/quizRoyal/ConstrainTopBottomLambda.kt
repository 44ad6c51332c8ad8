/*
 * Pins top and bottom to the parent and stretches the height between them.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopBottomLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        // Without this, the height wraps its content and the view is centred between both anchors.
        constrainScope.height = androidx.constraintlayout.compose.Dimension.Companion.fillToConstraints
    }
}
