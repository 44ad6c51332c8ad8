package com.zalbedex.ui.screens.market

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

/**
 Links the reference to a parent anchor with a margin and centers it against the parent.
 */
internal class BottomMarginConstraint(private val margin: Float) : (l_2) -> Unit {
    private fun l_2.constrainBottom() {
        // Makes the same calls as StartMarginConstraint, so equal margins give identical
        // constraints.
        m1_2.a(g(), h().e(), margin, 0.0f, 4, null)
        l_2.d(this, h(), 0.0f, 2, null)
    }

    override fun invoke(scope: l_2) = scope.constrainBottom()
}
