/*
 * Links c() to b().f() and a() to b().e() through m1_2.a with zero margins, leaving other
 * constraints untouched.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.n0_2

internal object ConstrainTopBottomLambda : (n0_2) -> Unit {
   override fun invoke(constrainScope: n0_2) {
      m1_2.a(constrainScope.c(), constrainScope.b().f(), 0.0f, 0.0f, 6, null)
      m1_2.a(constrainScope.a(), constrainScope.b().e(), 0.0f, 0.0f, 6, null)
   }
}
