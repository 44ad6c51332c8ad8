/*
 * Holds CenterBoundsConstraintsTwo, whose body matches CenterBoundsConstraints call for call: two
 * k0_2.a calls, then f0_2.a.a() passed to q() and o().
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2

internal val CenterBoundsConstraintsTwo: (l_2) -> Unit =
    { constrainAs: l_2 ->
        k0_2.a(constrainAs.j(), constrainAs.h().g(), 0f, 0f, 6, null)
        k0_2.a(constrainAs.e(), constrainAs.h().d(), 0f, 0f, 6, null)
        val bias = f0_2.a
        constrainAs.q(bias.a())
        constrainAs.o(bias.a())
    }
