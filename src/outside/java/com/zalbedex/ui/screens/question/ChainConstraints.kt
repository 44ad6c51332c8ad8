/*
 * Applies a constraint block to an l_2 scope. It ties scope.j() to the captured chainRef through
 * k0_2.a and ties scope.e(), scope.g() and scope.i() to members of scope.h(). It then passes the
 * single f0_2.a.a() value to both scope.q and scope.o.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.m_2

internal class ChainConstraints(private val chainRef: m_2) : Function1<l_2, Unit> {
    fun applyChainConstraints(scope: l_2) {
        k0_2.a(scope.j(), chainRef.d(), 0.0f, 0.0f, 6, null)
        k0_2.a(scope.e(), scope.h().d(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
        var style = f0_2.a
        scope.q(style.a())
        scope.o(style.a())
    }

    override fun invoke(scope: l_2) {
        applyChainConstraints(scope)
    }
}
