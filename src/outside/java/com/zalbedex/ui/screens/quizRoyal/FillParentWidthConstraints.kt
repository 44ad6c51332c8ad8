/*
 * Same two m1_2.a calls as FillParentWidthBoundsConstraints: i() with h().f(), and g() with
 * h().e().
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

internal val FillParentWidthConstraints: (l_2) -> Unit =
    { constrainAs: l_2 ->
        m1_2.a(constrainAs.i(), constrainAs.h().f(), 0f, 0f, 6, null)
        m1_2.a(constrainAs.g(), constrainAs.h().e(), 0f, 0f, 6, null)
    }
