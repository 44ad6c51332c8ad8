/*
 * Links the receiver's i() and g() to h().f() and h().e() and sets q to f0_2.a.a(). It does not
 * call o or p.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2

private object FillWidthConstraints : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainFillHorizontal(constrainAs)
    }

    fun constrainFillHorizontal(constrainAs: l_2) {
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        constrainAs.q(f0_2.a.a())
    }
}
