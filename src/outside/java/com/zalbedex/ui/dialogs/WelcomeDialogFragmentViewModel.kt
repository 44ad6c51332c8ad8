/*
 * Drives the welcome dialog through one-shot events sent on a Channel and exposed as a Flow. On
 * creation it sends ShowContent; claimReward plays a sound, starts a count animation of 1000 and
 * sends DismissDialog. Each event is received once by one collector, not replayed to later ones.
 */
package com.zalbedex.ui.dialogs

import androidx.lifecycle.viewModelScope
import com.zalbedex.base.BaseViewModel
import com.zalbedex.enums.ECountAnimAction
import com.zalbedex.managers.DataSyncManager
import com.zalbedex.managers.SoundManager
import com.zalbedex.utils.EventSender
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class WelcomeDialogFragmentViewModel @Inject constructor(
    private val soundManager: SoundManager,
    dataSyncManager: DataSyncManager
) : BaseViewModel(dataSyncManager) {


    // region State && Event
    sealed class ViewEvent {
        object ShowContent : ViewEvent()
        object DismissDialog : ViewEvent()
    }

    /**
     * Channel() has rendezvous capacity, so a send waits until the fragment is collecting.
     */
    private val events = Channel<ViewEvent>()
    val eventFlow: Flow<ViewEvent> = events.receiveAsFlow()
    // endregion

    // region Initialization
    init {
        // Sent when the view model is created, possibly before the fragment collects.
        EventSender.send(viewModelScope, events, ViewEvent.ShowContent)
    }
    // endregion

    // region Actions
    fun claimReward() {
        soundManager.play("reward")
        // 1000 matches the number the fragment puts in the welcome message.
        animateCount(1000, ECountAnimAction.INCREASE)
        EventSender.send(viewModelScope, events, ViewEvent.DismissDialog)
    }
    // endregion

}
