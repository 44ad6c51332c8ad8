/*
 * Wraps each EventType it receives in OnEventClicked and passes it to onEvent, so it can stand in
 * for an (EventType) -> Unit callback.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.data.enums.EventType

private class EventTypeAdapter(
    private val onEvent: (QuestionViewModel.UiEvent) -> Unit
) : (EventType) -> Unit {

    override fun invoke(it: EventType) {
        dispatchEventType(it)
    }

    fun dispatchEventType(it: EventType) {
        onEvent(QuestionViewModel.UiEvent.OnEventClicked(it))
    }
}
