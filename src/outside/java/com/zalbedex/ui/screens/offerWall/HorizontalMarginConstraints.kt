/*
 * Makes the same two m1_2.a pairings as HorizontalFillConstraints, with margin as the offset on
 * both, then sets scope.q from f0_2.a.a(). OfferWallConstraintContent caches one instance per
 * textMargin value.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

/**
 * Sets horizontal margin constraints with the provided [margin].
 */
internal class HorizontalMarginConstraints(private val margin: Float) : Function1<l_2, Unit> {
    private fun applyConstraints(scope: l_2) {
        m1_2.a(scope.i(), scope.h().f(), margin, 0f, 4, null)
        m1_2.a(scope.g(), scope.h().e(), margin, 0f, 4, null)
        scope.q(f0_2.a.a())
    }

    override operator fun invoke(v: l_2) = applyConstraints(v)
}
