/*
 * Fills the keyboard pane of the landscape layout. KeyboardGrid is placed through the first
 * reference, with constraints built from the second. BottomButtons is placed through the second
 * reference, with constraints built from bottomMargin. The constraint objects and the letter
 * handler are remembered and rebuilt only when their inputs change. scope.l() is read before the
 * children are added and again after; if the two values differ, onLayoutChanged is scheduled,
 * which LandscapeConstraintLayout1 supplies as KeyboardPaneHelpersChanged.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.KeyboardGrid

/**
 * measuredState, scope and onLayoutChanged come from the second pane's remembered objects in
 * LandscapeConstraintLayout1.
 */
class LandscapeLambdaConstraintLayout10(
    private val measuredState: MutableState<Unit>,
    private val scope: r_2,
    private val index: Int,
    private val onLayoutChanged: () -> Unit,
    private val uiState: QuizRoyalViewModel.UiState,
    private val changedFlags: Int,
    private val parentComposer: Composer,
    private val onLetterClick: Function1<*, Unit>,
    private val bottomMargin: Float,
) :
    (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 11 xor 2) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1908965773,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)"
                )
            }
            // LandscapeConstraintLayout1 creates this state with neverEqualPolicy, so writing Unit
            // counts as a change on every pass and invalidates whatever reads it.
            measuredState.value = Unit
            // Read before scope.m() and before any child is added, so the check at the end covers
            // everything this pass does to scope.
            val hashCodeBefore = scope.l()
            scope.m()
            composer.startReplaceableGroup(-1148913654)
            val refs = scope.s()
            val top = refs.a()
            val bottomRef = refs.b()

            composer.startReplaceableGroup(-175603558)
            // composer.changed stores bottomRef and returns true when it differs from the last
            // pass. On the first pass the slot is Empty, so the constraints are built anyway.
            val bottomRefChanged = composer.changed(bottomRef)
            var anchorConstraints = composer.rememberedValue()
            if (bottomRefChanged || anchorConstraints == Composer.Empty) {
                anchorConstraints = SiblingAnchorConstraints(bottomRef)
                composer.updateRememberedValue(anchorConstraints)
            }
            composer.endReplaceableGroup()
            val keyboardModifier = scope.q(Modifier, top, anchorConstraints as SiblingAnchorConstraints)
            val keyboardLetters = uiState.keyboardLetters
            val fontFamily = uiState.letterFontFamily
            composer.startReplaceableGroup(-175591227)
            // Recreate the click handler only when the callback changed.
            val handlerInvalid = (changedFlags and 0x380 xor 0x180) > 256 && parentComposer.changed(onLetterClick)
                    || (changedFlags and 0x180) == 256
            // Example: with changedFlags = 0x200, (0x200 xor 0x180) = 0x380 = 896 exceeds 256, so
            // parentComposer.changed(onLetterClick) decides. With 0x180 the result is 0 and 0x180
            // is not 256, so the stored KeyboardLetterSelected is kept unless the slot is Empty.
            var letterSelected = composer.rememberedValue()
            if (handlerInvalid || letterSelected == Composer.Empty) {
                letterSelected = KeyboardLetterSelected(onLetterClick)
                composer.updateRememberedValue(letterSelected)
            }
            composer.endReplaceableGroup()
            KeyboardGrid(
                keyboardModifier,
                keyboardLetters,
                fontFamily,
                letterSelected as KeyboardLetterSelected,
                composer,
                0,
                0
            )

            composer.startReplaceableGroup(-175575351)
            // Example: if bottomMargin goes from 16f to 24f, changed returns true and
            // CenteredMarginConstraints(24f) replaces the stored object; an unchanged 16f keeps
            // it.
            val marginChanged = composer.changed(bottomMargin)
            var buttonsConstraints = composer.rememberedValue()
            if (marginChanged || buttonsConstraints == Composer.Empty) {
                buttonsConstraints = CenteredMarginConstraints(bottomMargin)
                composer.updateRememberedValue(buttonsConstraints)
            }
            composer.endReplaceableGroup()
            // bottomMargin is also passed straight to BottomButtons, so a margin change reaches
            // both the constraints and the buttons in the same pass. The button list is rebuilt
            // each pass in the order Clear, Undo, Skip.
            BottomButtons(
                scope.q(
                    Modifier,
                    bottomRef,
                    buttonsConstraints as CenteredMarginConstraints
                ),
                listOf(
                    BottomButtonType.Clear,
                    BottomButtonType.Undo,
                    BottomButtonType.Skip
                ),
                bottomMargin,
                false,
                uiState.isSolutionEmpty,
                0,
                NoOpBottomButtonListener,
                composer,
                1_572_912,
                40
            )
            // Closes the -1148913654 group opened before the children.
            composer.endReplaceableGroup()
            // Helpers changed during this pass, so the layout has to be remeasured.
            if (scope.l() != hashCodeBefore) {
                // SideEffect delays onLayoutChanged until the composition is applied, so it runs
                // after this pass rather than during it; when the values match, no SideEffect is
                // added.
                SideEffect(onLayoutChanged, composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
