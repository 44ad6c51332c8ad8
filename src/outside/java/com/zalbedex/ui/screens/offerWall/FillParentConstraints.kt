/*
 * Makes zero-offset calls that pass scope.j() with scope.h().g() to k0_2.a, and scope.g() with e()
 * and scope.i() with f() to m1_2.a. It then sets scope.o from f0_2.a.b() and scope.q from
 * f0_2.a.a(), whereas AnchoredConstraints uses a() for both.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal object FillParentConstraints : Function1<l_2, Unit> {
    private fun applyConstraints(fillConstraint: l_2) {
        k0_2.a(fillConstraint.j(), fillConstraint.h().g(), 0f, 0f, 6, null)
        m1_2.a(fillConstraint.g(), fillConstraint.h().e(), 0f, 0f, 6, null)
        m1_2.a(fillConstraint.i(), fillConstraint.h().f(), 0f, 0f, 6, null)
        val anchor = f0_2.a
        fillConstraint.o(anchor.b())
        fillConstraint.q(anchor.a())
    }

    override operator fun invoke(c: l_2) = applyConstraints(c)
}
