/*
 * Adapts a no-argument callback so that each call sends UiEvent.OnBonusCollectClicked to
 * onUiEvent.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class EmitBackEventLambda constructor(
   private val onUiEvent: ((UiEvent) -> Unit)
)   : () -> Unit {
   override fun invoke() {
      onUiEvent(UiEvent.OnBonusCollectClicked)
   }
}
