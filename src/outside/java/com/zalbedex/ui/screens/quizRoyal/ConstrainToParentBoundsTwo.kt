/*
 * Makes two k0_2.a calls on a p1_2, pairing c() with b().g() and a() with b().d().
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.p1_2

internal val ConstrainToParentBoundsTwo: (p1_2) -> Unit =
    { constrain: p1_2 ->
        k0_2.a(constrain.c(), constrain.b().g(), 0f, 0f, 6, null)
        k0_2.a(constrain.a(), constrain.b().d(), 0f, 0f, 6, null)
    }
