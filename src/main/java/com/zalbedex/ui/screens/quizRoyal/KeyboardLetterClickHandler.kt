/*
 * Wraps a keyboard letter and its index, unchecked, in an OnKeyboardLetterClicked event and passes
 * it to onEvent.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.db.model.KeyboardLetterModel

internal class KeyboardLetterClickHandler(
    private val onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
) : (KeyboardLetterModel, Int) -> Unit {
    override fun invoke(keyboardLetter: KeyboardLetterModel, index: Int) {
        onEvent(QuizRoyalViewModel.UiEvent.OnKeyboardLetterClicked(keyboardLetter, index))
    }
}
