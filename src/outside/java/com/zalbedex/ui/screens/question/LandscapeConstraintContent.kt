/*
 * Composes a landscape question screen as two panes chained inside an outer constraint layout,
 * then syncs the outer constraints once the pass is applied. Each pane is its own nested
 * MultiMeasureLayout with a remembered measurer, scope, remeasure flag, constraint set and
 * tracker. Each pane takes its content from a child lambda: LambdaConstraintContent5 for the
 * first, LambdaConstraintContent10 for the second. The state, flags and onAnswer values pass
 * unchanged into both lambdas, while rating reaches only the second. After both panes,
 * ConstraintSyncAction seeds layoutState and contentState on its first run and sends constraints
 * through channel afterwards.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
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
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import androidx.constraintlayout.compose.x_2
import i1.s1_2
import kotlinx.coroutines.channels.Channel
import m1.n_2
import n0.c_2
import q.j_2

@OptIn(InternalComposeApi::class)
class LandscapeConstraintContent(
    private val unitState: MutableState<Unit>, private val contentPhase: s1_2, private val scope: r_2,
    private val layoutState: MutableState<ConstraintSet?>, private val contentState: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
    private val state: QuestionViewModel.QuestionState, private val flags: Int, private val onAnswer: (Any) -> Unit,
    private val rating: Float
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // A full pass runs unless the changed bits masked with 0b1011 are exactly 0b0010 and the
        // composer can skip.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -638189833,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }
            unitState.value = Unit
            // Only the Unknown phase is moved to Content, so later passes leave any other phase
            // alone.
            if (contentPhase.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                contentPhase.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            val constraintScope = scope
            composer.startReplaceableGroup(-2081828587)
            val refs = constraintScope.s()
            val firstPaneRef = refs.a()
            val secondPaneRef = refs.b()
            // Both pane references go into one chain, built by constraintScope.g and applied by
            // constraintScope.c with LandscapeChainConstraints.
            constraintScope.c(
                constraintScope.g(arrayOf<u0_2>(firstPaneRef, secondPaneRef), i_2.c.c()),
                LandscapeChainConstraints
            )
            val baseModifier = Modifier
            val firstPaneModifier = constraintScope.q(baseModifier, firstPaneRef, LandscapeFirstPaneConstraints)

            // First pane: a nested, non-animated constraint layout
            composer.startReplaceableGroup(-2033384074)
            j_2.k(0, 0, null, 7, null)
            composer.startReplaceableGroup(-270254335)
            composer.endReplaceableGroup()
            // Density is read on every pass, but only the first value reaches the Measurer,
            // because the remember below has no key and never rebuilds it.
            val density = composer.consume(LocalDensity)
            composer.startReplaceableGroup(-492369756)
            var measurerValue = composer.rememberedValue()
            if (measurerValue == Composer.Empty) {
                measurerValue = Measurer(density)
                composer.updateRememberedValue(measurerValue)
            }
            composer.endReplaceableGroup()
            val measurer = measurerValue as Measurer
            // Every remember in this pane uses key -492369756. The slots are told apart only by
            // their order, so the measurer, scope, flag, constraint set and tracker must keep this
            // sequence.
            composer.startReplaceableGroup(-492369756)
            var paneScopeValue = composer.rememberedValue()
            if (paneScopeValue == Composer.Empty) {
                paneScopeValue = r_2()
                composer.updateRememberedValue(paneScopeValue)
            }
            composer.endReplaceableGroup()
            val paneScope = paneScopeValue as r_2
            composer.startReplaceableGroup(-492369756)
            var remeasureValue = composer.rememberedValue()
            if (remeasureValue == Composer.Empty) {
                remeasureValue = mutableStateOf(false)
                composer.updateRememberedValue(remeasureValue)
            }
            composer.endReplaceableGroup()
            val remeasureRequester = remeasureValue as MutableState<Boolean>
            composer.startReplaceableGroup(-492369756)
            var constraintSetValue = composer.rememberedValue()
            if (constraintSetValue == Composer.Empty) {
                // The constraint set is built from this pane's own remembered scope, the same r_2
                // instance that the pane's content lambda receives.
                constraintSetValue = x_2(paneScope)
                composer.updateRememberedValue(constraintSetValue)
            }
            composer.endReplaceableGroup()
            val paneConstraintSet = constraintSetValue as x_2
            composer.startReplaceableGroup(-492369756)
            var trackerValue = composer.rememberedValue()
            if (trackerValue == Composer.Empty) {
                // With neverEqualPolicy, each write of Unit counts as a change. This state goes to
                // both the measure policy and the content lambda, which writes it on every pass.
                trackerValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(trackerValue)
            }
            composer.endReplaceableGroup()
            val paneContentTracker = trackerValue as MutableState<Unit>
            val measurePolicy =
                QuestionMeasurePolicy(paneContentTracker, measurer, paneConstraintSet, 257, remeasureRequester)
            // remeasureRequester and paneConstraintSet are shared by the measure policy and
            // ToggleFlagAction, and that action is handed to LambdaConstraintContent5.
            val toggleFlagAction = ToggleFlagAction(remeasureRequester, paneConstraintSet)
            MultiMeasureLayout(
                n_2.d(firstPaneModifier, false, ConstraintApplyBlock(measurer), 1, null),
                c_2.b(
                    composer, -1908965773, true,
                    LambdaConstraintContent5(paneContentTracker, paneScope, 0, toggleFlagAction, state, flags, onAnswer)
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceableGroup()

            // The second pane takes its modifier from the outer scope, so it is placed by the same
            // chain as the first.
            val secondPaneModifier = constraintScope.q(baseModifier, secondPaneRef, LandscapeSecondPaneConstraints)

            // Second pane: a nested, non-animated constraint layout
            composer.startReplaceableGroup(-2033384074)
            j_2.k(0, 0, null, 7, null)
            composer.startReplaceableGroup(-270254335)
            composer.endReplaceableGroup()
            val secondDensity = composer.consume(LocalDensity)
            composer.startReplaceableGroup(-492369756)
            var secondMeasurerValue = composer.rememberedValue()
            if (secondMeasurerValue == Composer.Empty) {
                secondMeasurerValue = Measurer(secondDensity)
                composer.updateRememberedValue(secondMeasurerValue)
            }
            composer.endReplaceableGroup()
            val secondMeasurer = secondMeasurerValue as Measurer
            composer.startReplaceableGroup(-492369756)
            var secondPaneScopeValue = composer.rememberedValue()
            if (secondPaneScopeValue == Composer.Empty) {
                secondPaneScopeValue = r_2()
                composer.updateRememberedValue(secondPaneScopeValue)
            }
            composer.endReplaceableGroup()
            val secondPaneScope = secondPaneScopeValue as r_2
            composer.startReplaceableGroup(-492369756)
            var secondRemeasureValue = composer.rememberedValue()
            if (secondRemeasureValue == Composer.Empty) {
                secondRemeasureValue = mutableStateOf(false)
                composer.updateRememberedValue(secondRemeasureValue)
            }
            composer.endReplaceableGroup()
            val secondRemeasureRequester = secondRemeasureValue as MutableState<Boolean>
            composer.startReplaceableGroup(-492369756)
            var secondConstraintSetValue = composer.rememberedValue()
            if (secondConstraintSetValue == Composer.Empty) {
                secondConstraintSetValue = x_2(secondPaneScope)
                composer.updateRememberedValue(secondConstraintSetValue)
            }
            composer.endReplaceableGroup()
            val secondPaneConstraintSet = secondConstraintSetValue as x_2
            composer.startReplaceableGroup(-492369756)
            var secondTrackerValue = composer.rememberedValue()
            if (secondTrackerValue == Composer.Empty) {
                secondTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(secondTrackerValue)
            }
            composer.endReplaceableGroup()
            val secondPaneContentTracker = secondTrackerValue as MutableState<Unit>
            val secondMeasurePolicy = QuestionMeasurePolicyAlt(
                secondPaneContentTracker, secondMeasurer, secondPaneConstraintSet, 257, secondRemeasureRequester
            )
            // ToggleVisibilityAction becomes LambdaConstraintContent10's onLayoutChanged. It runs
            // only when the second pane scope's l() value differs before and after that pane's
            // children compose.
            val toggleVisibilityAction = ToggleVisibilityAction(secondRemeasureRequester, secondPaneConstraintSet)
            MultiMeasureLayout(
                n_2.d(secondPaneModifier, false, ApplyMeasurerLambda(secondMeasurer), 1, null),
                c_2.b(
                    composer, -1908965773, true,
                    LambdaConstraintContent10(
                        secondPaneContentTracker, secondPaneScope, 0, toggleVisibilityAction, state, flags,
                        rating, onAnswer
                    )
                ),
                secondMeasurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceableGroup()
            // This closes the outer group opened after scope.m(). The sync below must follow it,
            // so that both panes are already composed.
            composer.endReplaceableGroup()
            // On the first applied pass this seeds layoutState and contentState. Once both hold a
            // value, every later pass sends the outer scope's constraints through channel.
            SideEffect(
                ConstraintSyncAction(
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
