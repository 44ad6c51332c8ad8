/*
 * Makes two m1_2.a calls pairing i() with h().f() and g() with h().e(), then passes f0_2.a.a() to
 * q() only.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal val FillParentWidthAlignedConstraints: (l_2) -> Unit =
    { constrainAs: l_2 ->
        m1_2.a(constrainAs.i(), constrainAs.h().f(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.g(), constrainAs.h().e(), 0f, 0f, 6, null)
        constrainAs.q(f0_2.a.a())
    }
