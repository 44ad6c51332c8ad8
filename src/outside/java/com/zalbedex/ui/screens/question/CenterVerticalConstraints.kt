/*
 * Stateless object that makes the same two links as CenterHorizontalConstraints: i() to h().f()
 * and g() to h().e().
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2

private object CenterVerticalConstraints : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainCenterVertical(constrainAs)
    }

    fun constrainCenterVertical(constrainAs: l_2) {
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
    }
}
