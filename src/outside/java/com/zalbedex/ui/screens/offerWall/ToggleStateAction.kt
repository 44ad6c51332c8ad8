/*
 * Each call inverts the boolean state, then calls m(true) on the shared constraint set.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.x_2

class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: x_2,
) : () -> Unit {
    override fun invoke() {
        state.value = state.value.not()
        constraintSet.m(true)
    }
}
