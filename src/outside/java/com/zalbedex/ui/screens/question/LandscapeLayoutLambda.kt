/*
 * Builds the landscape question layout inside a constraint layout scope. It declares four
 * references and chains three of them. It then places SolutionGrid, KeyboardGrid, SolvedLayout and
 * BottomButtons against those references, feeding each fields of state and handlers wrapped around
 * onAction. Each of the seven handlers is remembered in its own replaceable group and reused until
 * it is rebuilt. Once the children are emitted, a LandscapeSnapshotEmitter is registered with
 * SideEffect. After the composition is applied, it passes a clone of the scope's data to
 * snapshotState and pendingState, or to channel, all three shared with the creator of this object.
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

class LandscapeLayoutLambda(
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
    override fun invoke(p1: Composer?, p2: Int) {
        // Skip rule: p2 = 6 masks with 11 to 2 and may skip if the composer is skipping, while p2
        // = 7 masks to 3 and runs the body.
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
            // Content is written only when phaseState.a() returns Unknown, so any other value
            // already there survives every later recomposition.
            if (phaseState.a() === CompositionSource.Unknown) {
                phaseState.b(CompositionSource.Content)
            }
            scope.m()
            val scopeTemp1: ConstraintLayoutScope = scope
            // Wraps all four children. Its endReplaceableGroup comes after BottomButtons, and the
            // two must stay balanced.
            p1!!.startReplaceableGroup(1436155697)
            val set1: ConstraintLayoutScope.ConstrainedLayoutReferences = scopeTemp1.s()
            val parent: ConstrainedLayoutReference = set1.a()
            val solution: ConstrainedLayoutReference = set1.b()
            val answerBox: ConstrainedLayoutReference = set1.c()
            val actionBtn: ConstrainedLayoutReference = set1.d()
            // The chain gets parent, solution and actionBtn in that order. answerBox stays out of
            // the chain and reaches scopeTemp1.d only through ChainGuideHintConstraints.
            val remove = scopeTemp1.i(
                arrayOf<LayoutReference>(parent, solution, actionBtn),
                ChainStyle.c.c()
            )
            val obj = ChainGuideHintConstraints(state, answerBox)
            scopeTemp1.d(remove, obj)
            val scopeTemp2: Modifier.Companion = Modifier.Companion
            // References and children do not match by name. parent positions SolutionGrid,
            // solution positions KeyboardGrid, actionBtn positions SolvedLayout and answerBox
            // positions BottomButtons.
            val result = scopeTemp1.q(scopeTemp2, parent, FillWidthConstraints.INSTANCE)
            val solutionLetters = state.solutionLetters
            val letterFont = state.letterFontFamily
            val layoutDirection = state.layoutDirection
            p1!!.startReplaceableGroup(-1062024850)
            val flag: Boolean = (changeMask and 896) == 256
            var temp = p1!!.rememberedValue()
            // A new SolutionLetterAdapter is stored on first composition or when changeMask masked
            // with 896 equals 256. For example, 256 and 263 rebuild it, while 0, 128 and 384 reuse
            // the stored one.
            if (flag || temp == Composer.Empty) {
                temp = SolutionLetterAdapter(onAction)
                p1!!.updateRememberedValue(temp)
            }
            val solutionLetterAdapter = temp as (Any) -> Unit
            p1!!.endReplaceableGroup()
            SolutionGrid(
                result,
                solutionLetters,
                letterFont,
                layoutDirection,
                solutionLetterAdapter,
                p1,
                0,
                0
            )
            val result2 = scopeTemp1.q(
                scopeTemp2,
                solution,
                AnswerBoxConstraints(state)
            )
            val keyboardLetters = state.keyboardLetters
            val letterFont2 = state.letterFontFamily
            p1!!.startReplaceableGroup(-1061995104)
            val flag3: Boolean = (changeMask and 896) == 256
            var temp3 = p1!!.rememberedValue()
            if (flag3 || temp3 == Composer.Empty) {
                temp3 = KeyboardLetterTapHandler(onAction)
                p1!!.updateRememberedValue(temp3)
            }
            // KeyboardGrid takes a two-argument handler, so the value stored here must be an (Any,
            // Int) -> Unit for this cast to succeed.
            val keyboardLetterTapHandler = temp3 as (Any, Int) -> Unit
            p1!!.endReplaceableGroup()
            KeyboardGrid(
                result2,
                keyboardLetters,
                letterFont2,
                keyboardLetterTapHandler,
                p1,
                0,
                0
            )
            val result3 =
                scopeTemp1.q(scopeTemp2, actionBtn, ActionStateConstraints(state))
            val solvedSecondBtnData = state.solvedSecondBtnData
            val questionState = state
            // Four SolvedLayout handlers are remembered one after another, each under its own
            // group key, so adding or removing one does not shift the slots of the others.
            p1!!.startReplaceableGroup(-1061963882)
            val flag5: Boolean = (changeMask and 896) == 256
            var temp5 = p1!!.rememberedValue()
            if (flag5 || temp5 == Composer.Empty) {
                temp5 = ConfirmClickHandler(onAction)
                p1!!.updateRememberedValue(temp5)
            }
            val confirmClickHandler = temp5 as () -> Unit
            p1!!.endReplaceableGroup()
            p1!!.startReplaceableGroup(-1061957572)
            val flag6: Boolean = (changeMask and 896) == 256
            var temp6 = p1!!.rememberedValue()
            if (flag6 || temp6 == Composer.Empty) {
                temp6 = ViewSelectHandler(onAction)
                p1!!.updateRememberedValue(temp6)
            }
            val viewSelectHandler = temp6 as (Any) -> Unit
            p1!!.endReplaceableGroup()
            p1!!.startReplaceableGroup(-1061952939)
            val flag7: Boolean = (changeMask and 896) == 256
            var temp7 = p1!!.rememberedValue()
            if (flag7 || temp7 == Composer.Empty) {
                temp7 = BackClickHandler(onAction)
                p1!!.updateRememberedValue(temp7)
            }
            val backClickHandler = temp7 as () -> Unit
            p1!!.endReplaceableGroup()
            p1!!.startReplaceableGroup(-1061948490)
            val flag8: Boolean = (changeMask and 896) == 256
            var temp8 = p1!!.rememberedValue()
            if (flag8 || temp8 == Composer.Empty) {
                temp8 = ClickDispatcher(onAction)
                p1!!.updateRememberedValue(temp8)
            }
            val clickDispatcher = temp8 as () -> Unit
            p1!!.endReplaceableGroup()
            // changeMask masked with 112 is combined with QuestionState.stability shifted left by
            // three. For example, changeMask 48 keeps 48, stability 1 becomes 8, and SolvedLayout
            // receives 56.
            val intRaw = (changeMask and 112)
            val intRaw2 = (QuestionState.stability shl 3)
            SolvedLayout(
                result3,
                questionState,
                solvedSecondBtnData,
                confirmClickHandler,
                viewSelectHandler,
                backClickHandler,
                clickDispatcher,
                p1,
                (intRaw or intRaw2),
                0
            )
            val result4 = scopeTemp1.q(
                scopeTemp2,
                answerBox,
                BottomAlignedConstraints(bottomFraction, state)
            )
            // A fresh list is built on every run of the body. BottomButtons gets the types in
            // exactly this order.
            val listOf = listOf(
                BottomButtonType.Clear,
                BottomButtonType.Undo,
                BottomButtonType.Hint
            )
            val bottomFraction = bottomFraction
            val isBottomButtonsShown = state.isBottomButtonsShown
            val isSolutionEmpty = state.isSolutionEmpty
            val hintCount = state.hintCount
            p1!!.startReplaceableGroup(-1061907724)
            val flag13: Boolean = (changeMask and 896) == 256
            var temp13 = p1!!.rememberedValue()
            if (flag13 || temp13 == Composer.Empty) {
                temp13 = BottomButtonDispatcher(onAction)
                p1!!.updateRememberedValue(temp13)
            }
            val bottomButtonDispatcher = temp13 as (BottomButtonType) -> Unit
            p1!!.endReplaceableGroup()
            BottomButtons(
                result4,
                listOf,
                bottomFraction,
                isBottomButtonsShown,
                isSolutionEmpty,
                hintCount,
                bottomButtonDispatcher,
                p1,
                48,
                0
            )
            p1!!.endReplaceableGroup()
            // A new emitter is built on each run. Because SideEffect runs it only after this
            // composition is applied, it reads the scope once all the constraints above have been
            // declared.
            val landscapeSnapshotEmitter = LandscapeSnapshotEmitter(
                scope,
                snapshotState,
                pendingState,
                channel
            )
            androidx.compose.runtime.SideEffect(landscapeSnapshotEmitter, p1, 0)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            return
        }
        // The composer keeps the earlier children. No SideEffect is registered, so no snapshot is
        // emitted for this pass.
        p1!!.skipToGroupEnd()
    }

}
