package com.zalbedex.ui.screens.market

import androidx.compose.runtime.k1_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import kotlinx.coroutines.channels.Channel

/**
 Publishes a copy of the scope's constraints: while either state is empty it is stored
 in the states, otherwise it is sent through the channel.
 */
class VipSyncAction(private val constraintLayoutScope: r_2, private val firstState: k1_2, private val secondState: k1_2, private val channel: Channel<e1_2>) : () -> Unit {
    /**
     * Only runs where either state is still null fill both states; after that, every copy goes to
     * the channel.
     */
    override fun invoke() {
        // Wraps a copy of the scope's current constraints
        val coordinatorsRefreshContainer = e1_2(constraintLayoutScope.k().clone())
        if (firstState.getValue_2() == null || secondState.getValue_2() == null) {
            firstState.setValue(coordinatorsRefreshContainer)
            // Copied from firstState, so both states hold the one wrapper built above.
            secondState.setValue(firstState.getValue_2())
        } else {
            // trySend never suspends, and its result is ignored, so a copy the channel refuses is
            // dropped.
            channel.trySend(coordinatorsRefreshContainer)
        }
    }
}
