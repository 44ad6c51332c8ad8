/*
 * Each invoke forwards the received w_2 receiver, together with the stored Measurer, to i1_2.a.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.i1_2
import m1.w_2

class ApplyMeasurerLambda(private val measurer: Measurer
) : (w_2) -> Unit {
   override fun invoke(receiver: w_2) {
      i1_2.a(receiver, this.measurer)
   }
}
