/*
 * Makes four zero-offset calls to k0_2.a and m1_2.a: scope.j() with the given anchor, scope.i()
 * and scope.g() with scope.h().f() and e(), and scope.e() with scope.h().d(). It then sets both
 * scope.o and scope.q from f0_2.a.a().
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.m_2

/**
 * Applies directional constraints using [anchor] layout.
 */
internal class AnchoredConstraints(private val anchor: m_2) : Function1<l_2, Unit> {
    private fun applyConstraints(scope: l_2) {
        k0_2.a(scope.j(), anchor.d(), 0f, 0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0f, 0f, 6, null)
        m1_2.a(scope.g(), scope.h().e(), 0f, 0f, 6, null)
        k0_2.a(scope.e(), scope.h().d(), 0f, 0f, 6, null)
        val anchor2 = f0_2.a
        scope.o(anchor2.a())
        scope.q(anchor2.a())
    }

    override operator fun invoke(l: l_2) = applyConstraints(l)
}
