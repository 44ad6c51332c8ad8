/*
 * Fits an (OfferType) -> Unit slot by wrapping each received OfferType in
 * UiEvent.OnSolvedSecondBtnClicked and passing it to onUiEvent.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent
import com.zalbedex.ui.views.OfferType

internal class ForwardEventLambda constructor(
   private val onUiEvent: ((UiEvent) -> Unit)
) : (OfferType) -> Unit {
   override fun invoke(it: OfferType) {
      onUiEvent(UiEvent.OnSolvedSecondBtnClicked(it))
   }
}
