/*
 * Pairs the horizontal sides through m1_2.a at zero offsets, then sets both scope.o and scope.q
 * from f0_2.a.c(size), so one value drives both. The offer wall image uses it, cached per
 * imageSize.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal class SizedConstraints(private val size: Float) : Function1<l_2, Unit> {
    private fun applyConstraints(scope: l_2) {
        m1_2.a(scope.i(), scope.h().f(), 0f, 0f, 6, null)
        m1_2.a(scope.g(), scope.h().e(), 0f, 0f, 6, null)
        val anchor = f0_2.a
        scope.o(anchor.c(size))
        scope.q(anchor.c(size))
    }

    override operator fun invoke(v: l_2) = applyConstraints(v)
}
