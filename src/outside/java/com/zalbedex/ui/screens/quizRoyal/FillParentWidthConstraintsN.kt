/*
 * Applies the same two m1_2.a calls to an n0_2, pairing c() with b().f() and a() with b().e().
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.n0_2

internal val FillParentWidthConstraintsN: (n0_2) -> Unit =
    { constrain: n0_2 ->
        m1_2.a(constrain.c(), constrain.b().f(), 0f, 0f, 6, null)
        m1_2.a(constrain.a(), constrain.b().e(), 0f, 0f, 6, null)
    }
