/*
 * Adapts a Measurer into a function that passes each w_2 state, with it, to i1_2.a.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.i1_2

import m1.w_2

class ConstraintsApplier(private val measurer: Measurer) : (w_2) -> Unit {
    override fun invoke(state: w_2) {
        i1_2.a(state, measurer)
    }
}
