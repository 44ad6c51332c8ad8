/*
 * Takes no input, so each invoke sends the same OnBonusNoThanksClicked event to onEvent.
 */
package com.zalbedex.ui.screens.question

private class ClickActionAdapter(
    private val onEvent: (QuestionViewModel.UiEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        dispatchClickAction()
    }

    fun dispatchClickAction() {
        onEvent(QuestionViewModel.UiEvent.OnBonusNoThanksClicked)
    }
}
