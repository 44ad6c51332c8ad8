/*
 * Stateless object that links the receiver's i() to h().f() and its g() to h().e(). It makes no
 * other call on the receiver.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2

private object CenterHorizontalConstraints : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainCenterHorizontal(constrainAs)
    }

    fun constrainCenterHorizontal(constrainAs: l_2) {
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
    }
}
