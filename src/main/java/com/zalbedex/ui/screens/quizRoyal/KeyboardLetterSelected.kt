/*
 * Turns a keyboard tap, given the letter model and its index, into an OnKeyboardLetterClicked
 * event and passes it to the supplied handler.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.db.model.KeyboardLetterModel

class KeyboardLetterSelected(private val onEvent: (QuizRoyalViewModel.UiEvent) -> Unit) : (KeyboardLetterModel, Int) -> Unit {
    override fun invoke(keyboardLetter: KeyboardLetterModel, index: Int) = onEvent(QuizRoyalViewModel.UiEvent.OnKeyboardLetterClicked(keyboardLetter, index))
}
