/*
 * Builds constraints from a given m_2: j() and e() go through k0_2.a against chain.g() and
 * chain.d(); i() goes through m1_2.a against h().f(), and g() against chain.f().
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.m_2

internal class ChainedHorizontalConstraints(
    private val chain: m_2,
) : (l_2) -> Unit {
    override fun invoke(constrainAs: l_2) {
        k0_2.a(constrainAs.j(), chain.g(), 0f, 0f, 6, null)
        k0_2.a(constrainAs.e(), chain.d(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.i(), constrainAs.h().f(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.g(), chain.f(), 0f, 0f, 6, null)
    }
}
