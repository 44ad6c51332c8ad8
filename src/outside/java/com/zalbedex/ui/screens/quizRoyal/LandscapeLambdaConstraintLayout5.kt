/*
 * Fills the solution pane of the landscape layout. After scope.d is given both references and an
 * sdp-scaled 12 value, QuestionImage is placed through the first reference and SolutionGrid
 * through the second. The letter handler is remembered and rebuilt only when the click callback
 * counts as changed. scope.l() is read before the children are added and again after; a difference
 * schedules onLayoutChanged, which LandscapeConstraintLayout1 supplies as
 * SolutionPaneHelpersChanged.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.p_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import com.zalbedex.ui.views.SolutionGrid
import ir.kaaveh.sdpcompose.SdpHelperKt

/**
 * measuredState, scope and onLayoutChanged come from the first pane's remembered objects in
 * LandscapeConstraintLayout1.
 */
class LandscapeLambdaConstraintLayout5(
    private val measuredState: MutableState<Unit>,
    private val scope: r_2,
    private val index: Int,
    private val onLayoutChanged: () -> Unit,
    private val uiState: QuizRoyalViewModel.UiState,
    private val changedFlags: Int,
    private val parentComposer: Composer,
    private val onLetterClick: Function1<*, Unit>,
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
            // Under the neverEqualPolicy the caller uses, each write of Unit counts as a change,
            // so readers are invalidated every pass.
            measuredState.value = Unit
            // Read before scope.m() and the children, so any change to scope.l() made during this
            // pass is detected at the end.
            val hashCodeBefore = scope.l()
            scope.m()
            composer.startReplaceableGroup(-1151071347)
            val refs = scope.s()
            val topAnchor = refs.a()
            val bottom = refs.b()
            // The scaled 12 value is computed with this composer on each pass, so it follows the
            // current screen.
            scope.d(scope.i(arrayOf<u0_2>(topAnchor, p_2.p(scope, bottom, 0.0f, SdpHelperKt.getSdp(12, composer, 6), 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 509, null)), i_2.c.b()), ConstrainToParentBoundsTwo)

            run {
                QuestionImage(
                    scope.q(
                        Modifier,
                        topAnchor,
                        FillParentWidthAlignedConstraints
                    ),
                    uiState.imageUrl2,
                    uiState.showMask2,
                    uiState.time,
                    uiState.score,
                    composer,
                    0,
                    0
                )
            }

            run {
                val gridModifier = scope.q(
                    Modifier,
                    bottom,
                    FillParentWidthBoundsConstraints
                )
                val solutionLetters = uiState.solutionLetters
                val fontFamily = uiState.letterFontFamily
                val layoutDirection = uiState.layoutDirection
                composer.startReplaceableGroup(-175630989)
                // Recreate the click handler only when the callback changed.
                val handlerInvalid = (changedFlags and 0x380 xor 0x180) > 256 && parentComposer.changed(onLetterClick)
                        || (changedFlags and 0x180) == 256
                // Example: with changedFlags = 0x300, (0x300 xor 0x180) = 0x200 = 512 exceeds 256,
                // so parentComposer.changed(onLetterClick) decides. With 0x180 the result is 0, so
                // the stored handler is kept unless the slot is Empty.
                var letterHandler = composer.rememberedValue()
                if (handlerInvalid || letterHandler == Composer.Empty) {
                    letterHandler = SolutionLetterSelectHandler(onLetterClick)
                    composer.updateRememberedValue(letterHandler)
                }
                composer.endReplaceableGroup()
                SolutionGrid(
                    gridModifier,
                    solutionLetters,
                    fontFamily,
                    layoutDirection,
                    letterHandler as SolutionLetterSelectHandler,
                    composer,
                    0,
                    0
                )
            }
            composer.endReplaceableGroup()
            // Helpers changed during this pass, so the layout has to be remeasured.
            if (scope.l() != hashCodeBefore) {
                // Runs once the composition is applied; when scope.l() is unchanged, no SideEffect
                // is added and onLayoutChanged is not called.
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
