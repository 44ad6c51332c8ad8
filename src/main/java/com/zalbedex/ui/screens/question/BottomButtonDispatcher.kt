/*
 * Maps a BottomButtonType to a QuestionViewModel.UiEvent and forwards it to onEvent when invoked
 * as a (BottomButtonType) -> Unit.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.data.enums.BottomButtonType

private class BottomButtonDispatcher(
    private val onEvent: (QuestionViewModel.UiEvent) -> Unit
) : (BottomButtonType) -> Unit {

    override fun invoke(it: BottomButtonType) {
        dispatchBottomButton(it)
    }

    fun dispatchBottomButton(it: BottomButtonType) {
        // Only Clear, Undo and Hint produce an event; every other type reaches the empty else
        // branch and is dropped.
        when (it) {
            BottomButtonType.Clear -> onEvent(QuestionViewModel.UiEvent.OnClearClicked)
            BottomButtonType.Undo -> onEvent(QuestionViewModel.UiEvent.OnUndoClicked)
            BottomButtonType.Hint -> onEvent(QuestionViewModel.UiEvent.OnHintClicked)
            else -> {}
        }
    }
}
