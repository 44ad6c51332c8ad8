/*
 * Links j() to h().g() and e() to h().d() through k0_2.a with zero margins, then gives both q and
 * o the value f0_2.a.a().
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2

internal object ConstrainHorizontalLambda : (l_2) -> Unit {
   override fun invoke(constrainScope: l_2) {
      k0_2.a(constrainScope.j(), constrainScope.h().g(), 0.0f, 0.0f, 6, null)
      k0_2.a(constrainScope.e(), constrainScope.h().d(), 0.0f, 0.0f, 6, null)
      constrainScope.q(f0_2.a.a())
      constrainScope.o(f0_2.a.a())
   }
}
