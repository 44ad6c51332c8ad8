/*
 * Composes a landscape screen as two nested constraint layouts, each placed in the outer r_2 scope
 * through its own reference. The first pane's content is LandscapeLambdaConstraintLayout5, which
 * holds QuestionImage and SolutionGrid. The second pane's content is
 * LandscapeLambdaConstraintLayout10, which holds KeyboardGrid and BottomButtons. For each pane it
 * remembers a Measurer, an r_2, a Boolean rerun flag, an x_2 built on that r_2 and a Unit state
 * with neverEqualPolicy. It passes these to a measure policy, a helpers-changed callback and the
 * content lambda through MultiMeasureLayout. After both panes, a SideEffect hands the outer scope
 * to LayoutSnapshotSender.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import androidx.constraintlayout.compose.x_2
import i1.s1_2
import kotlinx.coroutines.channels.Channel
import m1.n_2
import n0.c_2
import q.j_2

/**
 * Holds the outer layout's shared states and the screen inputs; uiState, changedFlags,
 * parentComposer and onLetterClick are only forwarded to the pane lambdas, and bottomMargin only
 * to the second pane's lambda.
 */
class LandscapeConstraintLayout1(
    private val initState: MutableState<Unit>,
    private val contentState: s1_2,
    private val scope: r_2,
    private val primarySnapshotState: MutableState<e1_2?>,
    private val secondarySnapshotState: MutableState<e1_2?>,
    private val snapshotChannel: Channel<e1_2>,
    private val uiState: QuizRoyalViewModel.UiState,
    private val changedFlags: Int,
    private val parentComposer: Composer,
    private val onLetterClick: Function1<*, Unit>,
    private val bottomMargin: Float,
) :
    (Composer, Int) -> Unit {
    /**
     * Does its steps in a fixed order: write initState, move contentState out of Unknown, build
     * both panes, then register the snapshot SideEffect.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {

        // Kotlin evaluates `and` and `xor` left to right, so this is ((changed and 11) xor 2) !=
        // 0. With changed = 2 the result is 0, and the body runs only if the composer is not
        // skipping. With changed = 3 the result is 1, so the body always runs.
        if ((changed and 11 xor 2) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Paired with the traceEventEnd at the end of the body, and both are guarded by
                // the same isTraceInProgress check.
                traceEventStart(
                    -638189833,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }
            // Assigned on every pass that is not skipped; whether readers see a change depends on
            // the policy initState was created with.
            initState.value = Unit
            // Only Unknown is replaced with Content; any other value returned by contentState.a()
            // is left alone.
            if (contentState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                contentState.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            // Opens the group that encloses both panes; the last of the two endReplaceableGroup
            // calls after the second pane closes it.
            composer.startReplaceableGroup(-1040184694)
            val refs = scope.s()
            val top = refs.a()
            val bottom = refs.b()
            scope.c(scope.g(arrayOf<u0_2>(top, bottom), i_2.c.c()), FillParentWidthConstraintsN)
            run {
                // The first pane's modifier is built from top and CenterConstraints; the second
                // pane uses bottom instead.
                val columnModifier = scope.q(Modifier, top, CenterConstraints)
                // Opened inside the block but closed only after it, so this group spans the whole
                // first pane, MultiMeasureLayout included.
                composer.startReplaceableGroup(-2033384074)

                j_2.k(0, 0, null, 7, null)

                // An empty group still takes a position among this composer's groups, so removing
                // it would shift every remembered slot that follows.
                composer.startReplaceableGroup(-270254335)
                composer.endReplaceableGroup()
                // Read on each pass, but it only reaches a Measurer when the slot below is Empty,
                // so a later density change does not replace the remembered Measurer.
                val densityValue = composer.consume(LocalDensity)

                // Five remember blocks follow, each in its own group with the same key, and they
                // are matched by position. Swapping two of them would, for example, hand the
                // Measurer slot to the r_2 cast and fail with ClassCastException.
                composer.startReplaceableGroup(-492369756)
                // rememberedValue returns Composer.Empty only the first time this slot is
                // composed; after that it returns the stored object, so each object is built once
                // and then reused.
                var measurer = composer.rememberedValue()
                val companion = Composer.Companion
                if (measurer == companion.Empty) {
                    measurer = Measurer(densityValue)
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val measurerState = measurer as Measurer

                composer.startReplaceableGroup(-492369756)
                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    measurer = r_2()
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val constraintLayoutScope = measurer as r_2

                composer.startReplaceableGroup(-492369756)
                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    // Rerun flag that starts as false; it is shared by the measure policy and the
                    // helpers-changed callback below.
                    measurer = mutableStateOf(false)
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val reRunMeasure = measurer as MutableState<Boolean>

                composer.startReplaceableGroup(-492369756)
                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    // Built from the r_2 remembered just above, and both are created on the same
                    // first pass, so the x_2 and the pane's content lambda use one r_2 object.
                    measurer = x_2(constraintLayoutScope)
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val measurePolicy = measurer as x_2

                composer.startReplaceableGroup(-492369756)
                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    // neverEqualPolicy makes every write count as a change, so each `value = Unit`
                    // done by the pane lambda invalidates readers even though the value is always
                    // Unit.
                    measurer = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val reComposeState = measurer as MutableState<Unit>


                // The measure policy gets the same recompose state, Measurer, x_2 and rerun flag
                // as the callback and content lambda, so all three work on shared objects.
                val measureBlock = SolutionPaneMeasurePolicy(
                    reComposeState, measurerState, measurePolicy, 257, reRunMeasure
                )

                // Passed as onLayoutChanged to LandscapeLambdaConstraintLayout5, which runs it
                // through SideEffect when scope.l() differs after the pane's children are added.
                val innerContentComposable =
                    SolutionPaneHelpersChanged(reRunMeasure, measurePolicy)
                // The content built by c_2.b uses key -1908965773, the same id the pane lambda
                // passes to traceEventStart.
                MultiMeasureLayout(
                    n_2.d(
                        columnModifier,
                        false,
                        SolutionPaneDesignInfo(measurerState),
                        1,
                        null
                    ),
                    c_2.b(
                        composer,
                        -1908965773,
                        true,
                        LandscapeLambdaConstraintLayout5(
                            reComposeState,
                            constraintLayoutScope,
                            0,
                            innerContentComposable,
                            uiState,
                            changedFlags,
                            parentComposer,
                            onLetterClick,
                        )
                    ),
                    measureBlock,
                    composer,
                    48,
                    0
                )
            }
            // Closes the -2033384074 group opened inside the first pane's block.
            composer.endReplaceableGroup()

            run {
                // Mirrors the first pane with its own remembered objects; its modifier is built
                // from bottom and CenterBoundsConstraints.
                val helperModifier = scope.q(Modifier, bottom, CenterBoundsConstraints)
                composer.startReplaceableGroup(-2033384074)
                j_2.k(0, 0, null, 7, null)

                composer.startReplaceableGroup(-270254335)
                composer.endReplaceableGroup()
                val densityValue = composer.consume(LocalDensity)
                // These remember groups reuse key -492369756, but they come after the first pane's
                // groups, so position alone keeps their slots apart.
                composer.startReplaceableGroup(-492369756)
                var measurer = composer.rememberedValue()
                val companion = Composer.Companion
                if (measurer == companion.Empty) {
                    measurer = Measurer(densityValue)
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                // Holds the remembered Measurer, which goes to KeyboardPaneMeasurePolicy and
                // KeyboardPaneDesignInfo.
                val densityState = measurer as Measurer
                composer.startReplaceableGroup(-492369756)

                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    measurer = r_2()
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val constraintLayoutScope = measurer as r_2
                composer.startReplaceableGroup(-492369756)

                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    measurer = mutableStateOf(false)
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val reRunMeasure = measurer as MutableState<Boolean>

                composer.startReplaceableGroup(-492369756)

                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    measurer = x_2(constraintLayoutScope)
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val measurePolicy = measurer as x_2

                composer.startReplaceableGroup(-492369756)

                measurer = composer.rememberedValue()
                if (measurer == companion.Empty) {
                    measurer = mutableStateOf(
                        Unit,
                        neverEqualPolicy()
                    )
                    composer.updateRememberedValue(measurer)
                }
                composer.endReplaceableGroup()
                val reComposeState = measurer as MutableState<Unit>


                val measureBlock = KeyboardPaneMeasurePolicy(
                    reComposeState, densityState, measurePolicy, 257, reRunMeasure
                )

                val innerContentComposable = KeyboardPaneHelpersChanged(reRunMeasure, measurePolicy)
                // The content lambda for this pane also receives bottomMargin, which the first
                // pane does not use.
                MultiMeasureLayout(
                    n_2.d(
                        helperModifier,
                        false,
                        KeyboardPaneDesignInfo(densityState),
                        1,
                        null
                    ),
                    c_2.b(
                        composer,
                        -1908965773,
                        true,
                        LandscapeLambdaConstraintLayout10(
                            reComposeState,
                            constraintLayoutScope,
                            0,
                            innerContentComposable,
                            uiState,
                            changedFlags,
                            parentComposer,
                            onLetterClick,
                            bottomMargin
                        )
                    ),
                    measureBlock,
                    composer,
                    48,
                    0
                )
            }
            // Closes the second pane's -2033384074 group.
            composer.endReplaceableGroup()
            // Closes the -1040184694 group that wraps both panes.
            composer.endReplaceableGroup()
            // SideEffect runs the sender after this composition is applied, on every pass that is
            // not skipped. A new sender is built each time, always holding the same two states and
            // channel.
            SideEffect(LayoutSnapshotSender(scope, primarySnapshotState, secondarySnapshotState, snapshotChannel), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing relevant changed and the composer can skip, so the groups from the previous
            // pass are kept as they are.
            composer.skipToGroupEnd()
        }
    }
}
