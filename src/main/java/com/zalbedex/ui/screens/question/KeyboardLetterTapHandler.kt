/*
 * Wraps onEvent as a (KeyboardLetterModel, Int) -> Unit and turns each tap into
 * UiEvent.OnKeyboardLetterClicked with the same letter and index. KeyboardLetterSelectHandler
 * sends this same event.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class KeyboardLetterTapHandler(private val onEvent: (UiEvent) -> Unit) : Function2<KeyboardLetterModel, Int, Unit> {
    fun onKeyboardLetterTap(keyboardLetter: KeyboardLetterModel, index: Int) {
        onEvent(UiEvent.OnKeyboardLetterClicked(keyboardLetter, index))
    }

    override fun invoke(keyboardLetter: KeyboardLetterModel, index: Int) {
        onKeyboardLetterTap(keyboardLetter, index)
    }
}
