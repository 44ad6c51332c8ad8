/*
 * Wraps each BottomButtonType it is called with in an OnBottomButtonClicked event and passes it to
 * onEvent.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.data.enums.BottomButtonType

internal class BottomButtonClickHandler(
    private val onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
) : (BottomButtonType) -> Unit {
    override fun invoke(buttonType: BottomButtonType) {
        onEvent(QuizRoyalViewModel.UiEvent.OnBottomButtonClicked(buttonType))
    }
}
