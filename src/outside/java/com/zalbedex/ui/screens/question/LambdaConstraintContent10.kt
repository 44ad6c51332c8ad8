/*
 * Composes an answer area inside a nested constraint layout: a solution grid, a letter keyboard, a
 * solved panel and a row of bottom buttons, each placed on its own reference. The first three
 * references are chained under ChainGuideHintConstraints, which also receives the bottom
 * reference. Each child takes its modifier from constraintScope.q with its own constraints object.
 * One onAction drives every child: it is wrapped in seven callback classes, and each wrapper is
 * cached in its own replaceable group and rebuilt under the same flags test. The scope's l() value
 * is read before composing and again after, and only a difference schedules onLayoutChanged as a
 * SideEffect.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.KeyboardGrid
import com.zalbedex.ui.views.SolutionGrid
import com.zalbedex.ui.views.l2_2
import o0.v_2
import t1.l_2

class LambdaConstraintContent10(
    private val unitState: MutableState<Unit>,
    private val scope: r_2,
    private val index: Int,
    private val onLayoutChanged: () -> Unit,
    private val state: QuestionViewModel.QuestionState,
    private val flags: Int,
    private val rating: Float,
    private val onAction: (Any) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // A full pass runs unless the changed bits masked with 0b1011 are exactly 0b0010 and the
        // composer can skip.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1908965773,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)"
                )
            }
            // The tracker is written before any child composes, so its readers are notified on
            // every full pass.
            unitState.value = Unit
            // This value is read before scope.m() and compared with a second read after all
            // children are placed. The comparison decides whether onLayoutChanged runs.
            val previousHelpersHash = scope.l()
            scope.m()
            val constraintScope = scope
            composer.startReplaceableGroup(1436155697)
            val refs = constraintScope.s()
            val solutionRef = refs.a()
            val keyboardRef = refs.b()
            val bottomRef = refs.c()
            val solvedRef = refs.d()
            // bottomRef is left out of the chained array but handed to the chain's constraints
            // object, so the bottom buttons are not part of the chain itself.
            constraintScope.d(
                constraintScope.i(arrayOf<u0_2>(solutionRef, keyboardRef, solvedRef), i_2.c.c()),
                ChainGuideHintConstraints(state, bottomRef)
            )
            val baseModifier = Modifier
            val solutionModifier = constraintScope.q(baseModifier, solutionRef, SolutionGridConstraints)
            val solutionLetters: v_2 = state.solutionLetters
            val letterFontFamily: l_2 = state.letterFontFamily
            val layoutDirection: b2.v_2 = state.layoutDirection
            // Each callback below is recreated when onAction has changed
            composer.startReplaceableGroup(-1062024850)
            // Each group below caches one callback in its own slot. For example, flags 0x100 masks
            // to 256 and rebuilds every callback in this pass, while flags 0x080 masks to 0x080
            // and reuses all of them.
            val solutionActionChanged = (flags and 0x380) == 256
            var solutionCallbackValue = composer.rememberedValue()
            if (solutionActionChanged || solutionCallbackValue == Composer.Empty) {
                solutionCallbackValue = SolutionGridCallback(onAction)
                composer.updateRememberedValue(solutionCallbackValue)
            }
            // The remembered value is typed Any?, so it is cast to the shape each child takes. The
            // keyboard callback takes two arguments, and three of the four solved-panel callbacks
            // take none.
            val onSolutionAction = solutionCallbackValue as (Any?) -> Unit
            composer.endReplaceableGroup()
            SolutionGrid(
                solutionModifier,
                solutionLetters,
                letterFontFamily,
                layoutDirection,
                onSolutionAction,
                composer,
                0,
                0
            )
            val keyboardModifier = constraintScope.q(baseModifier, keyboardRef, KeyboardGridConstraints(state))
            val keyboardLetters: v_2 = state.keyboardLetters
            // The keyboard reads the same letterFontFamily as the solution grid, so both grids
            // share one font.
            val keyboardFontFamily: l_2 = state.letterFontFamily
            composer.startReplaceableGroup(-1061995104)
            val keyboardActionChanged = (flags and 0x380) == 256
            var keyboardCallbackValue = composer.rememberedValue()
            if (keyboardActionChanged || keyboardCallbackValue == Composer.Empty) {
                keyboardCallbackValue = KeyboardGridCallback(onAction)
                composer.updateRememberedValue(keyboardCallbackValue)
            }
            val onKeyboardAction = keyboardCallbackValue as (Any?, Any?) -> Unit
            composer.endReplaceableGroup()
            KeyboardGrid(
                keyboardModifier,
                keyboardLetters,
                keyboardFontFamily,
                onKeyboardAction,
                composer,
                0,
                0
            )
            val solvedModifier = constraintScope.q(baseModifier, solvedRef, SolvedLayoutConstraints(state))
            val solvedSecondBtnData: l2_2 = state.solvedSecondBtnData
            val solvedState = state
            // The four SolvedLayout callbacks are built in four consecutive groups. Their order
            // must match the slots stored on earlier passes.
            composer.startReplaceableGroup(-1061963882)
            val primaryActionChanged = (flags and 0x380) == 256
            var primaryCallbackValue = composer.rememberedValue()
            if (primaryActionChanged || primaryCallbackValue == Composer.Empty) {
                primaryCallbackValue = SolvedPrimaryAction(onAction)
                composer.updateRememberedValue(primaryCallbackValue)
            }
            val onSolvedPrimary = primaryCallbackValue as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1061957572)
            val itemActionChanged = (flags and 0x380) == 256
            var itemCallbackValue = composer.rememberedValue()
            if (itemActionChanged || itemCallbackValue == Composer.Empty) {
                itemCallbackValue = SolvedItemAction(onAction)
                composer.updateRememberedValue(itemCallbackValue)
            }
            val onSolvedItem = itemCallbackValue as (Any?) -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1061952939)
            val secondaryActionChanged = (flags and 0x380) == 256
            var secondaryCallbackValue = composer.rememberedValue()
            if (secondaryActionChanged || secondaryCallbackValue == Composer.Empty) {
                secondaryCallbackValue = SolvedSecondaryAction(onAction)
                composer.updateRememberedValue(secondaryCallbackValue)
            }
            val onSolvedSecondary = secondaryCallbackValue as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1061948490)
            val extraActionChanged = (flags and 0x380) == 256
            var extraCallbackValue = composer.rememberedValue()
            if (extraActionChanged || extraCallbackValue == Composer.Empty) {
                extraCallbackValue = SolvedExtraAction(onAction)
                composer.updateRememberedValue(extraCallbackValue)
            }
            val onSolvedExtra = extraCallbackValue as () -> Unit
            composer.endReplaceableGroup()
            val stabilityBits = QuestionViewModel.QuestionState.DEFAULT_MASK_COUNT shl 3
            // The changed value keeps only the 0x70 bits of flags and ORs in stabilityBits. For
            // example, flags 0x1A6 keeps 0x20 and flags 0x1F5 keeps 0x70.
            SolvedLayout(
                solvedModifier, solvedState, solvedSecondBtnData, onSolvedPrimary, onSolvedItem, onSolvedSecondary,
                onSolvedExtra, composer,
                flags and 0x70 or stabilityBits, 0
            )
            // Unlike the other children, the bottom constraints depend on rating as well as on
            // state.
            val bottomModifier = constraintScope.q(baseModifier, bottomRef, BottomButtonsConstraints(rating, state))
            // A new list is built on every pass, and the buttons receive Clear, Undo and Hint in
            // that order.
            val buttonTypes = listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Hint)
            val buttonsRating = rating
            val isBottomButtonsShown = state.isBottomButtonsShown
            val isSolutionEmpty = state.isSolutionEmpty
            val hintCount = state.hintCount
            composer.startReplaceableGroup(-1061907724)
            val bottomActionChanged = (flags and 0x380) == 256
            var bottomCallbackValue = composer.rememberedValue()
            if (bottomActionChanged || bottomCallbackValue == Composer.Empty) {
                bottomCallbackValue = BottomButtonsCallback(onAction)
                composer.updateRememberedValue(bottomCallbackValue)
            }
            val onBottomButton = bottomCallbackValue as (Any?) -> Unit
            composer.endReplaceableGroup()
            BottomButtons(
                bottomModifier,
                buttonTypes,
                buttonsRating,
                isBottomButtonsShown,
                isSolutionEmpty,
                hintCount,
                onBottomButton,
                composer,
                0b110000,
                0
            )
            // This closes the group opened just after scope.m(). The second l() read must come
            // after it, so that all four children have already been placed through
            // constraintScope.
            composer.endReplaceableGroup()
            // Equal values schedule nothing. In LandscapeConstraintContent, onLayoutChanged is the
            // second pane's ToggleVisibilityAction.
            if (scope.l() != previousHelpersHash) {
                SideEffect(onLayoutChanged, composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing is recomposed, so the previous children, callbacks and l() comparison stay
            // as they were.
            composer.skipToGroupEnd()
        }
    }
}
