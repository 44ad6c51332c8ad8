/*
 * Builds the portrait question layout inside a constraint layout scope. It declares five
 * references, chains four of them, and passes the fifth to the chain's constraint block. It then
 * places QuestionContent, SolutionGrid, KeyboardGrid, SolvedLayout and BottomButtons, each fed
 * from state and given handlers wrapped around onAction. Each of the eight handlers is remembered
 * in its own replaceable group and rebuilt on first composition or when changeMask selects it. A
 * PortraitSnapshotEmitter is then registered with SideEffect, which hands a clone of the scope's
 * data to the shared snapshotState, pendingState or channel after the composition is applied.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.LayoutReference
import androidx.constraintlayout.compose.RawConstraintSet
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.ui.screens.question.QuestionViewModel.QuestionState
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.KeyboardGrid
import com.zalbedex.ui.views.SolutionGrid
import holder.LayoutPhaseState
import kotlinx.coroutines.channels.Channel

class PortraitLayoutLambda(
    private val readyFlag: MutableState<Unit>,
    private val phaseState: LayoutPhaseState,
    private val scope: ConstraintLayoutScope,
    private val snapshotState: MutableState<RawConstraintSet?>,
    private val pendingState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val state: QuestionState,
    private val changeMask: Int,
    private val bottomFraction: Dp,
    private val onAction: (Any) -> Unit
) : (Composer?, Int) -> Unit {
    /**
     * Same key and label as LandscapeLayoutLambda's trace, so a trace does not tell the two bodies
     * apart.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // For example, p2 = 10 masks with 11 to 2 and may skip on a skipping composer, while p2 =
        // 1 masks to 1 and always runs the body. A null composer throws at the first p1!!.
        if (((p2 and 11) != 2 || !p1!!.skipping)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -638189833,
                    p2,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }
            readyFlag.value = Unit
            // Leaves any value other than Unknown from phaseState.a() in place, so the write to
            // Content happens at most once until something resets it.
            if (phaseState.a() === CompositionSource.Unknown) {
                phaseState.b(CompositionSource.Content)
            }
            scope.m()
            val scopeTemp1: ConstraintLayoutScope = scope
            // Outer group around all five children. It closes after BottomButtons and must stay
            // paired with that endReplaceableGroup.
            p1!!.startReplaceableGroup(499261244)
            val set1: ConstraintLayoutScope.ConstrainedLayoutReferences = scopeTemp1.s()
            val parent: ConstrainedLayoutReference = set1.a()
            val row: ConstrainedLayoutReference = set1.b()
            val answerBox: ConstrainedLayoutReference = set1.c()
            val bottomButtons: ConstrainedLayoutReference = set1.d()
            val doneButton: ConstrainedLayoutReference = set1.e()
            // Four references are chained in the order parent, row, answerBox, doneButton.
            // bottomButtons is left out and instead goes into ChainGuideConstraints with state.
            val remove = scopeTemp1.i(
                arrayOf<LayoutReference>(parent, row, answerBox, doneButton),
                ChainStyle.c.c()
            )
            val obj = ChainGuideConstraints(state, bottomButtons)
            scopeTemp1.d(remove, obj)
            val scopeTemp2: Modifier.Companion = Modifier.Companion
            // The parent reference positions QuestionContent. row, answerBox, doneButton and
            // bottomButtons then position SolutionGrid, KeyboardGrid, SolvedLayout and
            // BottomButtons respectively.
            val result = scopeTemp1.q(scopeTemp2, parent, PortraitQuestionConstraints.INSTANCE)
            val imageUrl = state.questionImageUrl
            val showImage = state.isQuestionImageShowMask
            val triviaImageUrl = state.questionTriviaImageUrl
            val triviaText = state.questionTriviaText
            val questionType = state.questionType
            p1!!.startReplaceableGroup(1817252031)
            val flag: Boolean = (changeMask and 896) == 256
            var temp = p1!!.rememberedValue()
            // The stored ClickActionAdapter is replaced only on first composition or when
            // changeMask masked with 896 equals 256. For example, 260 gives 256 and rebuilds it,
            // while 640 gives 512 and keeps it.
            if (flag || temp == Composer.Empty) {
                temp = ClickActionAdapter(onAction)
                p1!!.updateRememberedValue(temp)
            }
            val clickActionAdapter = temp as (Any) -> Unit
            p1!!.endReplaceableGroup()
            QuestionContent(
                result,
                questionType,
                triviaText,
                triviaImageUrl,
                imageUrl,
                showImage,
                clickActionAdapter,
                p1,
                0,
                0
            )
            val result2 = scopeTemp1.q(
                scopeTemp2,
                row,
                CenterHorizontalConstraints.INSTANCE
            )
            val solutionLetters = state.solutionLetters
            val letterFont = state.letterFontFamily
            val layoutDirection = state.layoutDirection
            p1!!.startReplaceableGroup(1817269951)
            val flag3: Boolean = (changeMask and 896) == 256
            var temp3 = p1!!.rememberedValue()
            // SolutionGrid receives the same SolutionLetterDispatcher object until this slot is
            // rebuilt under the same changeMask test.
            if (flag3 || temp3 == Composer.Empty) {
                temp3 = SolutionLetterDispatcher(onAction)
                p1!!.updateRememberedValue(temp3)
            }
            val solutionLetterDispatcher = temp3 as (Any) -> Unit
            p1!!.endReplaceableGroup()
            SolutionGrid(
                result2,
                solutionLetters,
                letterFont,
                layoutDirection,
                solutionLetterDispatcher,
                p1,
                0,
                0
            )
            val result3 = scopeTemp1.q(
                scopeTemp2,
                answerBox,
                VisibilityCenterConstraints(state)
            )
            val keyboardLetters = state.keyboardLetters
            val letterFont2 = state.letterFontFamily
            p1!!.startReplaceableGroup(1817296749)
            val flag5: Boolean = (changeMask and 896) == 256
            var temp5 = p1!!.rememberedValue()
            if (flag5 || temp5 == Composer.Empty) {
                temp5 = KeyboardLetterSelectHandler(onAction)
                p1!!.updateRememberedValue(temp5)
            }
            // KeyboardGrid calls this handler with two arguments, so the stored value has to be an
            // (Any, Int) -> Unit or this cast fails.
            val keyboardLetterSelectHandler = temp5 as (Any, Int) -> Unit
            p1!!.endReplaceableGroup()
            KeyboardGrid(
                result3,
                keyboardLetters,
                letterFont2,
                keyboardLetterSelectHandler,
                p1,
                0,
                0
            )
            val result4 = scopeTemp1.q(
                scopeTemp2,
                doneButton,
                ButtonStateConstraints(state)
            )
            val solvedSecondBtnData = state.solvedSecondBtnData
            val questionState = state
            // The four SolvedLayout handlers are remembered in separate groups with distinct keys,
            // so each slot keeps its own value regardless of the others.
            p1!!.startReplaceableGroup(1817325047)
            val flag7: Boolean = (changeMask and 896) == 256
            var temp7 = p1!!.rememberedValue()
            if (flag7 || temp7 == Composer.Empty) {
                temp7 = SubmitClickHandler(onAction)
                p1!!.updateRememberedValue(temp7)
            }
            val submitClickHandler = temp7 as () -> Unit
            p1!!.endReplaceableGroup()
            p1!!.startReplaceableGroup(1817330845)
            val flag8: Boolean = (changeMask and 896) == 256
            var temp8 = p1!!.rememberedValue()
            if (flag8 || temp8 == Composer.Empty) {
                temp8 = ForwardEventLambda(onAction)
                p1!!.updateRememberedValue(temp8)
            }
            val forwardEventLambda = temp8 as (Any) -> Unit
            p1!!.endReplaceableGroup()
            p1!!.startReplaceableGroup(1817335094)
            val flag9: Boolean = (changeMask and 896) == 256
            var temp9 = p1!!.rememberedValue()
            if (flag9 || temp9 == Composer.Empty) {
                temp9 = EmitBackEventLambda(onAction)
                p1!!.updateRememberedValue(temp9)
            }
            val emitBackEventLambda = temp9 as () -> Unit
            p1!!.endReplaceableGroup()
            p1!!.startReplaceableGroup(1817339159)
            val flag10: Boolean = (changeMask and 896) == 256
            var temp10 = p1!!.rememberedValue()
            if (flag10 || temp10 == Composer.Empty) {
                temp10 = SolvedActionDispatcher(onAction)
                p1!!.updateRememberedValue(temp10)
            }
            val solvedActionDispatcher = temp10 as () -> Unit
            p1!!.endReplaceableGroup()
            // For example, changeMask 200 masked with 112 gives 64, and stability 1 shifted left
            // by three gives 8. SolvedLayout then receives 72.
            val intRaw = (changeMask and 112)
            val intRaw2 = (QuestionState.stability shl 3)
            SolvedLayout(
                result4,
                questionState,
                solvedSecondBtnData,
                submitClickHandler,
                forwardEventLambda,
                emitBackEventLambda,
                solvedActionDispatcher,
                p1,
                (intRaw or intRaw2),
                0
            )
            // bottomFraction feeds both these constraints and the BottomButtons call, so the two
            // stay consistent within one pass.
            val result5 = scopeTemp1.q(
                scopeTemp2,
                bottomButtons,
                TopAlignedConstraints(bottomFraction, state)
            )
            // Rebuilt on each run of the body. BottomButtons shows the types in the order listed.
            val listOf = listOf(
                BottomButtonType.Clear,
                BottomButtonType.Undo,
                BottomButtonType.Hint
            )
            val bottomFraction = bottomFraction
            val isBottomButtonsShown = state.isBottomButtonsShown
            val isSolutionEmpty = state.isSolutionEmpty
            val hintCount = state.hintCount
            p1!!.startReplaceableGroup(1817374207)
            val flag14: Boolean = (changeMask and 896) == 256
            var temp14 = p1!!.rememberedValue()
            if (flag14 || temp14 == Composer.Empty) {
                temp14 = BottomButtonAdapter(onAction)
                p1!!.updateRememberedValue(temp14)
            }
            val bottomButtonAdapter = temp14 as (BottomButtonType) -> Unit
            p1!!.endReplaceableGroup()
            BottomButtons(
                result5,
                listOf,
                bottomFraction,
                isBottomButtonsShown,
                isSolutionEmpty,
                hintCount,
                bottomButtonAdapter,
                p1,
                48,
                0
            )
            p1!!.endReplaceableGroup()
            // Built fresh each run with the shared scope, states and channel. SideEffect calls it
            // only after the composition is applied, so every constraint above is already declared
            // when it reads the scope.
            val portraitSnapshotEmitter = PortraitSnapshotEmitter(
                scope,
                snapshotState,
                pendingState,
                channel
            )
            androidx.compose.runtime.SideEffect(portraitSnapshotEmitter, p1, 0)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            return
        }
        // When skipping, the previous children stay in place and no snapshot is emitted for this
        // pass.
        p1!!.skipToGroupEnd()
    }

}
