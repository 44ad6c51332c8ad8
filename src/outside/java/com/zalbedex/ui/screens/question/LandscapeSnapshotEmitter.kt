/*
 * Wraps a clone of scope.k() in a RawConstraintSet and routes it. While either shared state is
 * null, both states receive it; otherwise it is offered to channel.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class LandscapeSnapshotEmitter(
    private val scope: ConstraintLayoutScope,
    private val snapshotState: MutableState<RawConstraintSet?>,
    private val pendingState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSetSnapshot: RawConstraintSet =
            RawConstraintSet(scope.k().clone())
        // The first snapshot seeds both states; later ones go through the channel
        if (snapshotState.value == null || pendingState.value == null) {
            snapshotState.value = constraintSetSnapshot
            pendingState.value = snapshotState.value
            return
        }
        // trySend does not suspend. If the channel cannot take the value, the failed result is
        // ignored and this snapshot is lost.
        channel.trySend(constraintSetSnapshot)
    }

}
