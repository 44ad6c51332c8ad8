/*
 * Stateless object that links the l_2 receiver's j() to h().g() and its e() to h().d(). It then
 * sets both q and o to the value from f0_2.a.a().
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2

private object FillParentConstraints : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainFillParent(constrainAs)
    }

    fun constrainFillParent(constrainAs: l_2) {
        constrainAs.j().a(constrainAs.h().g())
        constrainAs.e().a(constrainAs.h().d())
        constrainAs.q(f0_2.a.a())
        constrainAs.o(f0_2.a.a())
    }
}
