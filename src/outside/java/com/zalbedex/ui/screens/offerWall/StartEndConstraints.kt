/*
 * Makes the same two zero-offset m1_2.a pairings, in the g()-then-i() order of
 * HorizontalSpanConstraints; the padded column on borderRef uses it.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal object StartEndConstraints : Function1<l_2, Unit> {
    private fun applyConstraints(scope: l_2) {
        m1_2.a(scope.g(), scope.h().e(), 0f, 0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0f, 0f, 6, null)
    }

    override operator fun invoke(v: l_2) = applyConstraints(v)
}
