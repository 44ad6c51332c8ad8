package com.zalbedex.ui.screens.question

import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.ui.screens.question.QuestionViewModel.uiEvent

/**
 * Emits the same OnKeyboardLetterClicked event as KeyboardLetterSelectHandler, so either handler
 * gives identical results for a letter.
 */
internal class KeyboardLetterTapHandler(private val onEvent: (uiEvent) -> Unit) : Function2<KeyboardLetterModel, Int, Unit> {
    fun onKeyboardLetterTap(keyboardLetter: KeyboardLetterModel, index: Int) {
        onEvent(com.zalbedex.ui.screens.question.OnKeyboardLetterClicked(keyboardLetter, index))
    }

    override fun invoke(keyboardLetter: KeyboardLetterModel, index: Int) {
        onKeyboardLetterTap(keyboardLetter, index)
    }
}
