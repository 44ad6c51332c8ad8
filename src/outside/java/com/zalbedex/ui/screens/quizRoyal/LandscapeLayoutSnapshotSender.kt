/*
 * Wraps a fresh e1_2 around scope.k().clone() each time it runs. Until both states hold a value,
 * it stores the snapshot in them; after that, it sends each snapshot to the channel.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import kotlinx.coroutines.channels.Channel

class LandscapeLayoutSnapshotSender(
    private val scope: r_2,
    private val primaryState: MutableState<e1_2?>,
    private val secondaryState: MutableState<e1_2?>,
    private val channel: Channel<e1_2>
) : () -> Unit {
    override fun invoke() {
        val snapshot = e1_2(scope.k().clone())
        // The first snapshot seeds both states; later snapshots go to the channel.
        if (primaryState.value != null && secondaryState.value != null) {
            // trySend does not suspend, so it can be called from this plain callback.
            channel.trySend(snapshot)
        } else {
            primaryState.value = snapshot
            secondaryState.value = primaryState.value
        }
    }
}
