package com.zalbedex.ui.screens.question

import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.ui.screens.question.QuestionViewModel.uiEvent

/**
 * Forwards each keyboard letter click and its index to onEvent as OnKeyboardLetterClicked, with no
 * filtering or checks.
 */
internal class KeyboardLetterSelectHandler(private val onEvent: (uiEvent) -> Unit) : Function2<KeyboardLetterModel, Int, Unit> {
    fun onKeyboardLetterClick(keyboardLetter: KeyboardLetterModel, index: Int) {
        onEvent(com.zalbedex.ui.screens.question.OnKeyboardLetterClicked(keyboardLetter, index))
    }

    override fun invoke(keyboardLetter: KeyboardLetterModel, index: Int) {
        onKeyboardLetterClick(keyboardLetter, index)
    }
}
