/*
 * Links c() to b().g() and a() to b().d() through k0_2.a with zero margins.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.p1_2

internal object ConstrainStartEndLambda : (p1_2) -> Unit {
   override fun invoke(value: p1_2) {
      k0_2.a(value.c(), value.b().g(), 0.0f, 0.0f, 6, null)
      k0_2.a(value.a(), value.b().d(), 0.0f, 0.0f, 6, null)
   }
}
