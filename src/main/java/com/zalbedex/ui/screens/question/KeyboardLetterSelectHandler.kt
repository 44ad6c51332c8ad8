/*
 * Forwards a keyboard letter and its index, unchanged, to onEvent as
 * UiEvent.OnKeyboardLetterClicked. Because it is a Function2, it can be passed wherever a
 * (KeyboardLetterModel, Int) -> Unit lambda is expected.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class KeyboardLetterSelectHandler(private val onEvent: (UiEvent) -> Unit) : Function2<KeyboardLetterModel, Int, Unit> {
    fun onKeyboardLetterClick(keyboardLetter: KeyboardLetterModel, index: Int) {
        onEvent(UiEvent.OnKeyboardLetterClicked(keyboardLetter, index))
    }

    override fun invoke(keyboardLetter: KeyboardLetterModel, index: Int) {
        onKeyboardLetterClick(keyboardLetter, index)
    }
}
