/*
 * Makes the same three calls as FillWidthConstraints: i() and g() are linked to h().f() and
 * h().e(), then q is set from f0_2.a.a().
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2

private object ParentCenterConstraints : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainToParentCenter(constrainAs)
    }

    fun constrainToParentCenter(constrainAs: l_2) {
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        constrainAs.q(f0_2.a.a())
    }
}
