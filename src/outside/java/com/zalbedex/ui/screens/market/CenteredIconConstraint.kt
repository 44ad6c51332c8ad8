package com.zalbedex.ui.screens.market

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

/**
 Binds the reference to the parent's anchors, one of them with a margin.
 */
internal class CenteredIconConstraint(private val margin: Float) : (l_2) -> Unit {
    private fun l_2.constrainIcon() {
        // The first two links are fixed at zero margin.
        k0_2.a(j(), h().g(), 0.0f, 0.0f, 6, null)
        k0_2.a(e(), h().d(), 0.0f, 0.0f, 6, null)
        // Only this link carries the margin.
        m1_2.a(i(), h().f(), margin, 0.0f, 4, null)
    }

    override fun invoke(scope: l_2) = scope.constrainIcon()
}
