package com.zalbedex.ui.screens.question

private class ClickDispatcher(
    private val onEvent: (QuestionViewModel.QuestionEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        dispatchClickAction()
    }

    /**
     * This always sends OnBonusNoThanksClicked, exactly like ClickActionAdapter.
     */
    fun dispatchClickAction() {
        onEvent(QuestionViewModel.QuestionEvent.OnBonusNoThanksClicked)
    }
}
