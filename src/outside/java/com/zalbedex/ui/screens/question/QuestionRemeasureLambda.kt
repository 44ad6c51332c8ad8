/*
 * Each invoke forwards the placement scope and the captured measurables list to measurer.v,
 * unchanged and unfiltered.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.Measurer

class QuestionRemeasureLambda(
   private val measurer: Measurer,
   private val measurables: List<*>
) : (d1_2.a_2) -> Unit {
   override fun invoke(placementScope: d1_2.a_2) {
      this.measurer.v(placementScope, this.measurables)
   }
}
