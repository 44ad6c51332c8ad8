package com.zalbedex.ui.screens.market

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.Measurer

/**
 Forwards the layout scope and the children to the Measurer.
 */
class MeasureBlock(private val measurer: Measurer, private val constraints: List<*>) : (d1_2.a_2) -> Unit {
	override fun invoke(placementScope: d1_2.a_2) {
		// Keeps no state of its own; every call forwards the same captured list.
		measurer.v(placementScope, constraints)
	}
}
