package com.zalbedex.ui.screens.question

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import kotlinx.coroutines.channels.Channel

/**
 * Side effect of the animated constraint layout: the first time it seeds both constraint states,
 * afterwards it sends the scope's current constraints through the channel.
 */
class ConstraintSyncAction(
    private val scope: r_2,
    private val layoutState: MutableState<ConstraintSet?>,
    private val contentState: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : () -> Unit {
    /**
     * The send check runs before seeding, so the run that seeds both states never also sends.
     * Later runs only send. trySend never suspends, and its result is dropped.
     */
    override fun invoke() {
        val clone = e1_2(scope.k().clone())
        if (layoutState.value != null && contentState.value != null) {
            channel.trySend(clone)
        }
        if (layoutState.value == null || contentState.value == null) {
            layoutState.value = clone
            // After seeding, both states hold the same clone instance.
            contentState.value = layoutState.value
        }
    }

}
