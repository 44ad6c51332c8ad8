/*
 * Adapts a UiEvent callback into an EventType callback by wrapping each clicked type in
 * UiEvent.OnEventClicked before forwarding it.
 */
package com.zalbedex.ui.screens.main

import com.zalbedex.data.enums.EventType
import com.zalbedex.ui.screens.main.MainViewModel.UiEvent

internal class EventTypeLambda(
    private val onEvent: (UiEvent) -> Unit
) : (EventType) -> Unit {

    override fun invoke(eventType: EventType) {
        onEvent(UiEvent.OnEventClicked(eventType))
    }
}
