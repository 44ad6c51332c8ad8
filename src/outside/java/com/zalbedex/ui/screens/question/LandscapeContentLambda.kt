/*
 * Lays out the single content child of a constraint layout body. It first reads scope.l(), then
 * declares one reference, a one-element chain and its constraints. It emits QuestionContent with
 * fields read from state and a remembered adapter around onEvent. Finally it reads scope.l()
 * again, and if the value differs it registers onSideEffect with SideEffect, which runs after the
 * composition is applied.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.LayoutReference
import com.zalbedex.data.enums.QuestionType
import com.zalbedex.ui.screens.question.QuestionViewModel.QuestionState

/**
 * Fits the (Composer?, Int) -> Unit shape, so a caller can invoke it as a layout body with the
 * current composer and its flags integer.
 */
class LandscapeContentLambda(
    private val readyFlag: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val rawFlags: Int,
    private val onSideEffect: () -> Unit,
    private val state: QuestionState,
    private val changeMask: Int,
    private val onEvent: (Any) -> Unit
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // The body is skipped only when p2 masked with 11 equals 2 and the composer reports
        // skipping. For example, p2 = 2 gives 2 and may skip, while p2 = 3 gives 3 and runs the
        // body. A null composer fails with NullPointerException at the first p1!!.
        if (((p2 and 11) != 2 || !p1!!.skipping)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -1908965773,
                    p2,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)"
                )
            }
            readyFlag.value = Unit
            // Read before scope.m() and before any reference is declared, so the later comparison
            // measures what this invocation did to the value.
            val removedId: Int = scope.l()
            scope.m()
            val scopeTemp: ConstraintLayoutScope = scope
            // Encloses the reference, the chain and QuestionContent. It must stay paired with the
            // endReplaceableGroup that follows QuestionContent.
            p1!!.startReplaceableGroup(1434479093)
            val start: ConstrainedLayoutReference = scopeTemp.s().a()
            val remove = scopeTemp.i(
                arrayOf<LayoutReference>(start),
                ChainStyle.c.c()
            )
            scopeTemp.d(remove, ConstrainStartEndLambda.INSTANCE)
            val result = scopeTemp.q(
                androidx.compose.ui.Modifier.Companion,
                start,
                ParentCenterConstraints.INSTANCE
            )
            val imageUrl = state.questionImageUrl
            val showImage = state.isQuestionImageShowMask
            val questionType: QuestionType = state.questionType
            val triviaText = state.questionTriviaText
            val triviaImageUrl = state.questionTriviaImageUrl
            p1!!.startReplaceableGroup(-1062071938)
            // The remembered callback is rebuilt when onEvent changed
            val flag: Boolean = (changeMask and 896) == 256
            var temp = p1!!.rememberedValue()
            // Composer.Empty means this slot has never been filled. Otherwise the stored
            // EventTypeAdapter is handed back, so QuestionContent sees the same callback object
            // across recompositions.
            if (flag || temp == Composer.Empty) {
                temp = EventTypeAdapter(onEvent)
                p1!!.updateRememberedValue(temp)
            }
            val eventTypeAdapter = temp as (Any) -> Unit
            p1!!.endReplaceableGroup()
            QuestionContent(
                result,
                questionType,
                triviaText,
                triviaImageUrl,
                imageUrl,
                showImage,
                eventTypeAdapter,
                p1,
                0,
                0
            )
            p1!!.endReplaceableGroup()
            // Helpers changed during this composition: notify after it is applied
            val layoutId = scope.l()
            // When the two reads match, no SideEffect is registered in this pass, and onSideEffect
            // is not called for it.
            if (layoutId != removedId) {
                androidx.compose.runtime.SideEffect(onSideEffect, p1, 0)
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            return
        }
        p1!!.skipToGroupEnd()
    }

}
