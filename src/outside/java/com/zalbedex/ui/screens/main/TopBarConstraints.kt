/*
 * Stateless constraint block: it links three of the scope's anchors to anchors of constrainAs.h()
 * through k0_2.a and m1_2.a with 0f values, then sets two dimensions from f0_2.a.
 */
package com.zalbedex.ui.screens.main

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal object TopBarConstraints : (l_2) -> Unit {
    override fun invoke(constrainAs: l_2) {
        k0_2.a(constrainAs.j(), constrainAs.h().g(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.g(), constrainAs.h().e(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.i(), constrainAs.h().f(), 0f, 0f, 6, null)
        val dimension = f0_2.a
        constrainAs.o(dimension.b())
        constrainAs.q(dimension.a())
    }
}
