/*
 * No-argument callable whose every call sends OnBonusNoThanksClicked to onEvent.
 */
package com.zalbedex.ui.screens.question

private class ClickDispatcher(
    private val onEvent: (QuestionViewModel.UiEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        dispatchClickAction()
    }

    fun dispatchClickAction() {
        onEvent(QuestionViewModel.UiEvent.OnBonusNoThanksClicked)
    }
}
