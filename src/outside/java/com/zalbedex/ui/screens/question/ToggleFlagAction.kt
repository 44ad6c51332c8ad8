/*
 * Flips the Boolean in flagState and then calls constraintSet.m(true). Each invoke or toggle
 * inverts the flag once, so two calls restore the starting value.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.k1_2
import androidx.constraintlayout.compose.x_2

internal class ToggleFlagAction(
    private val flagState: k1_2<Boolean>,
    private val constraintSet: x_2
) : Function0<Unit> {
    fun toggle() {
        flagState.setValue(!flagState.getValue())
        constraintSet.m(true)
    }

    override fun invoke() {
        toggle()
    }
}
