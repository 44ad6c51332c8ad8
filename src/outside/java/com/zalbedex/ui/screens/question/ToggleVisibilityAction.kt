/*
 * Inverts the Boolean held in visibilityState and then calls constraintSet.m(true), in that order.
 * Invoking it twice leaves the value where it began.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.k1_2
import androidx.constraintlayout.compose.x_2

internal class ToggleVisibilityAction(
    private val visibilityState: k1_2<Boolean>,
    private val constraintSet: x_2
) : Function0<Unit> {
    fun toggle() {
        visibilityState.setValue(!visibilityState.getValue())
        constraintSet.m(true)
    }

    override fun invoke() {
        toggle()
    }
}
