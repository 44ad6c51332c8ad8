/*
 * Each call wraps constraintSet.k().clone() in a new e1_2. While either state is null, it stores
 * that instance in layoutState and the same instance in previousLayoutState. Once both states hold
 * values, later calls pass it to layoutSendChannel instead.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import kotlinx.coroutines.channels.Channel

class ImageTextLayoutStateSender(
    private val constraintSet: r_2,
    private val layoutState: MutableState<e1_2?>,
    private val previousLayoutState: MutableState<e1_2?>,
    private val layoutSendChannel: Channel<e1_2>
) : () -> Unit {
    override fun invoke() {
        val newConstraintSet = e1_2(constraintSet.k().clone())
        if (layoutState.value != null && previousLayoutState.value != null) {
            // trySend does not suspend; if the channel cannot take the value at once, the value is
            // not delivered.
            layoutSendChannel.trySend(newConstraintSet)
        } else {
            layoutState.value = newConstraintSet
            previousLayoutState.value = layoutState.value
        }
    }
}
