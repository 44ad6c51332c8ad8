/*
 * Records a constraint snapshot after composition: a clone of scope.k() is wrapped in a new e1_2,
 * which either fills pendingLayout and appliedLayout or goes to layoutChannel.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.runtime.k1_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2

import kotlinx.coroutines.channels.Channel

class OfferWallScreenConstraintLayoutSideEffect(
    private val scope: r_2,
    private val pendingLayout: k1_2<e1_2?>,
    private val appliedLayout: k1_2<e1_2?>,
    private val layoutChannel: Channel<e1_2>,
) : Function0<Unit> {
    override fun invoke() {
        val updatedConstraints = e1_2(scope.k().clone())
        // The first snapshot seeds both states; later snapshots are sent through the channel.
        if (pendingLayout.value == null || appliedLayout.value == null) {
            pendingLayout.value = updatedConstraints
            appliedLayout.value = pendingLayout.value
        } else {
            // trySend never suspends, so invoke returns at once whether or not the channel takes
            // the snapshot.
            layoutChannel.trySend(updatedConstraints)
        }
    }
}
