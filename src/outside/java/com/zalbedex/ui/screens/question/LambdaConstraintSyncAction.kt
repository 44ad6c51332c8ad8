/*
 * After the constraint content composes, this fills the layout states while either is empty. Once
 * both are set, it sends a freshly cloned value from scope.k() through the channel with trySend,
 * which does not suspend and whose result is not checked.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import kotlinx.coroutines.channels.Channel

class LambdaConstraintSyncAction(
    private val scope: r_2,
    private val layoutState: MutableState<ConstraintSet?>,
    private val contentState: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val clone = e1_2(scope.k().clone())
        // One null is enough: both states are overwritten, including one that already held a
        // value, and contentState receives the same instance as layoutState.
        if (layoutState.value == null || contentState.value == null) {
            layoutState.value = clone
            contentState.value = layoutState.value
        } else {
            channel.trySend(clone)
        }
    }
}
