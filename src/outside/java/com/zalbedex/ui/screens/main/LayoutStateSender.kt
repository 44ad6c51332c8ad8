/*
 * Each call wraps constraintSet.k().clone() in a new e1_2. While layoutState or
 * previousLayoutState is still null, both are set to that one instance. After that, every new
 * value goes to layoutSendChannel through trySend, which does not suspend.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import kotlinx.coroutines.channels.Channel

class LayoutStateSender(
    private val constraintSet: r_2,
    private val layoutState: MutableState<e1_2?>,
    private val previousLayoutState: MutableState<e1_2?>,
    private val layoutSendChannel: Channel<e1_2>
) : () -> Unit {
    override fun invoke() {
        val newConstraintSet = e1_2(constraintSet.k().clone())
        if (layoutState.value != null && previousLayoutState.value != null) {
            layoutSendChannel.trySend(newConstraintSet)
        } else {
            layoutState.value = newConstraintSet
            previousLayoutState.value = layoutState.value
        }
    }
}
