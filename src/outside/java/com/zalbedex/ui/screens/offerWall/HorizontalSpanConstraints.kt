/*
 * Makes the same two zero-offset m1_2.a pairings as HorizontalFillConstraints, issued g() first
 * and then i(); the offer wall button uses it.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal object HorizontalSpanConstraints : Function1<l_2, Unit> {
    private fun applyConstraints(scope: l_2) {
        m1_2.a(scope.g(), scope.h().e(), 0f, 0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0f, 0f, 6, null)
    }

    override operator fun invoke(v: l_2) = applyConstraints(v)
}
