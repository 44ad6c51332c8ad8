/*
 * Takes the chosen OfferType and sends it to onEvent wrapped in UiEvent.OnSolvedSecondBtnClicked.
 * invoke() and onViewSelected() behave the same.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent
import com.zalbedex.ui.views.OfferType

internal class ViewSelectHandler(private val onEvent: (UiEvent) -> Unit) : Function1<OfferType, Unit> {
    fun onViewSelected(it: OfferType) {
        onEvent(UiEvent.OnSolvedSecondBtnClicked(it))
    }

    override fun invoke(it: OfferType) {
        onViewSelected(it)
    }
}
