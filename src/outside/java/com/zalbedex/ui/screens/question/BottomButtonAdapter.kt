package com.zalbedex.ui.screens.question

import com.zalbedex.data.enums.BottomButtonType

private class BottomButtonAdapter(
    private val onEvent: (QuestionViewModel.QuestionEvent) -> Unit
) : (BottomButtonType) -> Unit {

    override fun invoke(it: BottomButtonType) {
        dispatchBottomButton(it)
    }

    fun dispatchBottomButton(it: BottomButtonType) {
        // Only Clear, Undo and Hint send events; any other BottomButtonType is dropped without
        // calling onEvent.
        when (it) {
            BottomButtonType.Clear -> onEvent(QuestionViewModel.QuestionEvent.OnClearClicked)
            BottomButtonType.Undo -> onEvent(QuestionViewModel.QuestionEvent.OnUndoClicked)
            BottomButtonType.Hint -> onEvent(QuestionViewModel.QuestionEvent.OnHintClicked)
            else -> {}
        }
    }
}
