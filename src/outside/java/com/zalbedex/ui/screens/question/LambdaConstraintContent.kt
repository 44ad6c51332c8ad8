/*
 * Composes the single-item body of an animated constraint layout for a question. It marks the
 * content phase, places QuestionContent on one reference constrained by QuestionChainConstraints
 * and QuestionContentConstraints, and hands it the question fields read from state. The onAnswer
 * callback is wrapped in QuestionContentCallback and kept in the composer until the flags test
 * rebuilds it. After each full pass, a SideEffect runs LambdaConstraintSyncAction, so the layout's
 * two states are filled only after the body has composed.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import com.zalbedex.data.enums.QuestionType
import i1.s1_2
import kotlinx.coroutines.channels.Channel

class LambdaConstraintContent(
    private val unitState: MutableState<Unit>, private val contentPhase: s1_2, private val scope: r_2,
    private val layoutState: MutableState<ConstraintSet?>, private val contentState: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
    private val state: QuestionViewModel.QuestionState, private val flags: Int, private val onAnswer: (Any) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposition is skipped only when the changed bits masked with 0b1011 equal exactly
        // 0b0010 and the composer allows skipping. Any other value, for example 0b0011, forces a
        // full pass.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -638189833,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }
            // The tracker is written on every pass, so anything reading it is notified even though
            // the value is always Unit.
            unitState.value = Unit
            // Only the Unknown phase is moved to Content. Any other phase is left as it is, so
            // later passes do not reset it.
            if (contentPhase.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                contentPhase.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            val constraintScope = scope
            // This group is closed only after QuestionContent. Its start and end calls must stay
            // paired with the same key, or the composer misreads the stored slots.
            composer.startReplaceableGroup(1434479093)
            val contentRef = constraintScope.s().a()
            constraintScope.d(
                constraintScope.i(arrayOf<u0_2>(contentRef), i_2.c.c()),
                QuestionChainConstraints
            )
            val contentModifier = constraintScope.q(Modifier, contentRef, QuestionContentConstraints)
            val questionHeader = state.questionHeader
            val isQuestionEnabled = state.isQuestionEnabled
            val questionType: QuestionType = state.questionType
            val questionText = state.questionText
            val questionDetails = state.questionDetails
            composer.startReplaceableGroup(-1062071938)
            // The callback is recreated when onAnswer has changed
            val onAnswerChanged = (flags and 0x380) == 256
            // On the first composition rememberedValue returns Composer.Empty, so a callback is
            // built and stored. For example, flags 0x100 masks to 256 and rebuilds the callback,
            // while flags 0x180 masks to 0x180 and reuses the stored one.
            var callbackValue = composer.rememberedValue()
            if (onAnswerChanged || callbackValue == Composer.Empty) {
                callbackValue = QuestionContentCallback(onAnswer)
                composer.updateRememberedValue(callbackValue)
            }
            val onContentAction = callbackValue as (Any?) -> Unit
            composer.endReplaceableGroup()
            QuestionContent(
                contentModifier,
                questionType,
                questionText,
                questionDetails,
                questionHeader,
                isQuestionEnabled,
                onContentAction, composer, 0, 0
            )
            composer.endReplaceableGroup()
            // This runs only after the composition is applied. The first run fills layoutState and
            // contentState; later runs send through channel.
            SideEffect(
                LambdaConstraintSyncAction(
                    scope,
                    layoutState,
                    contentState,
                    channel
                ), composer, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
