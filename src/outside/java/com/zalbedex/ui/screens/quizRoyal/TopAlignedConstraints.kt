/*
 * Takes an offset in dp units: one k0_2.a call pairs e() with h().d(), and two m1_2.a calls pair
 * i() and g() with h().f() and h().e(). Then q() gets f0_2.a.a() and o() gets f0_2.a.c(offset.dp),
 * so offset = 8f becomes 8.dp.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal class TopAlignedConstraints(
    private val offset: Float,
) : (l_2) -> Unit {
    override fun invoke(constrainAs: l_2) {
        k0_2.a(constrainAs.e(), constrainAs.h().d(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.i(), constrainAs.h().f(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.g(), constrainAs.h().e(), 0f, 0f, 6, null)
        val bias = f0_2.a
        constrainAs.q(bias.a())
        constrainAs.o(bias.c(offset.dp))
    }
}
