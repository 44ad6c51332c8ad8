/*
 * A stateless singleton constraint block. For any l_2 scope, it links scope.j() to scope.h().g()
 * with k0_2.a, then links scope.i() and scope.g() to scope.h().f() and scope.h().e() with m1_2.a.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal object FillParentConstraints2 : Function1<l_2, Unit> {
    fun applyFillParentConstraints(scope: l_2) {
        k0_2.a(scope.j(), scope.h().g(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
    }

    override fun invoke(scope: l_2) {
        applyFillParentConstraints(scope)
    }
}
