/*
 * Builds one portrait layout pass with a question image, a solution grid and a keyboard grid
 * joined in a vertical chain, and with Clear, Undo and Skip buttons placed on a fourth reference.
 * The owner must set every lateinit field before invoke. uiState supplies the letters, font
 * family, layout direction, image URL, mask flag, time and score. Each of the three click handlers
 * wraps onEvent and is rebuilt under one shared dirty test. After the children are placed,
 * ReferenceSender stores or sends a new e1_2 built from the scope's current set.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.KeyboardGrid
import com.zalbedex.ui.views.SolutionGrid
import i1.s1_2
import kotlinx.coroutines.channels.Channel

/**
 * invoke reads the fields on every call rather than capturing them, so the owner can change them
 * between passes.
 */
class PortraitConstraintContent : Function2<k_2, Int, Unit> {
    internal var dirty: Int = 0

    internal lateinit var startConstraintSet: k1_2<e1_2?>

    internal lateinit var endConstraintSet: k1_2<e1_2?>

    internal lateinit var uiState: QuizRoyalViewModel.UiState

    internal lateinit var outerComposer: k_2

    internal lateinit var compositionSource: s1_2

    internal lateinit var onEvent: Function1<Any, Unit>

    internal lateinit var contentTracker: k1_2<Unit>

    internal lateinit var scope: r_2

    internal var buttonsHeight: Float = 0f

    internal lateinit var channel: Channel<e1_2>

    override fun invoke(p1: k_2, p2: Int) {
        val i = p2
        // Skipping needs both (p2 and 0x0B) == 0x02 and p1.j() to be true. For p2 = 0x0A the mask
        // gives 0x0A, so the body runs without j() being asked.
        if (i and 0x0000000B == 0x00000002 && p1.j()) {
            p1.M()
        } else {
            if (m_2.G()) m_2.S(
                -638189833,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
            )
            // Unit is written on each pass that reaches the body, and compositionSource below
            // changes only when it reads Unknown.
            contentTracker.setValue(Unit)
            if (compositionSource.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                compositionSource.b(androidx.constraintlayout.compose.k_2.Content)
            }
            // m() must come before s(), which here gives four references instead of two.
            scope.m()
            val helpersHashCode = scope
            p1.B(-443754442)
            val componentId = helpersHashCode.s()
            val createdTop = componentId.a()
            val createdCenter = componentId.b()
            val createdStart = componentId.c()
            // createdEnd stays out of the chain and is used only for the buttons and for the
            // chain's own constraints.
            val createdEnd = componentId.d()
            // Image, solution grid and keyboard are stacked in a vertical chain
            val rememberVerticalChain =
                helpersHashCode.i(arrayOf<u0_2>(createdTop, createdCenter, createdStart), i_2.c.c())
            p1.B(539880597)
            // The chain's constraints are built from createdEnd. They are rebuilt when
            // U(createdEnd) is true or when C() returns k_2.a.a(), and they are then passed to d()
            // together with the chain.
            val applyTo = p1.U(createdEnd)
            var rememberedValue: Any? = p1.C()
            if (applyTo || rememberedValue == k_2.a.a()) {
                rememberedValue = ParentLinkConstraints(createdEnd)
                p1.s(rememberedValue)
            }
            p1.T()
            helpersHashCode.d(rememberVerticalChain, rememberedValue as ParentLinkConstraints)
            val ts = e_2.S7
            // ConstrainTopBottomLambda, ConstrainEdgesLambda and FillParentWidthConstraints take
            // no arguments, so they are passed directly without C()/s() caching. The image data,
            // time and score are read from uiState on every pass.
            QuestionImage(
                helpersHashCode.q(ts, createdTop, ConstrainTopBottomLambda),
                uiState.imageUrl2,
                uiState.showMask2,
                uiState.time, uiState.score, p1, 0, 0
            )
            val rememberChildRef = helpersHashCode.q(ts, createdCenter, ConstrainEdgesLambda)
            val copy = uiState.solutionLetters
            val applyTo2 = uiState.letterFontFamily
            // layoutDirection is passed only to SolutionGrid; the keyboard and the buttons do not
            // receive it.
            val i2 = uiState.layoutDirection
            p1.B(539913820)
            // Re-create the click handler only when the handler passed to the screen changed
            val applyTo3 = dirty and 0x0380 xor 0x0180 > 0x0100 && outerComposer.U(onEvent) ||
                dirty and 0x0180 == 0x0100
            // For dirty = 0x0100 a new SolutionLetterClickHandler is always made. For dirty =
            // 0x0200 the decision falls to outerComposer.U(onEvent), because 0x0200 xor 0x0180 =
            // 0x0380 > 0x0100. For dirty = 0x0180 the result is 0, and the cached handler is kept.
            var rememberedValue2: Any? = p1.C()
            if (applyTo3 || rememberedValue2 == k_2.a.a()) {
                rememberedValue2 = SolutionLetterClickHandler(onEvent)
                p1.s(rememberedValue2)
            }
            p1.T()
            SolutionGrid(
                rememberChildRef,
                copy,
                applyTo2,
                i2,
                rememberedValue2 as SolutionLetterClickHandler,
                p1,
                0,
                0
            )
            val rememberChildRef2 = helpersHashCode.q(ts, createdStart, FillParentWidthConstraints)
            val copy2 = uiState.keyboardLetters
            val applyTo4 = uiState.letterFontFamily
            p1.B(539934026)
            // This is the same test as for the solution grid and the buttons, so all three agree,
            // although each slot is still refilled on its own when its C() value is k_2.a.a().
            val invoke = dirty and 0x0380 xor 0x0180 > 0x0100 && outerComposer.U(onEvent) ||
                dirty and 0x0180 == 0x0100
            var applyTo5: Any? = p1.C()
            if (invoke || applyTo5 == k_2.a.a()) {
                applyTo5 = KeyboardLetterClickHandler(onEvent)
                p1.s(applyTo5)
            }
            p1.T()
            KeyboardGrid(
                rememberChildRef2,
                copy2,
                applyTo4,
                applyTo5 as KeyboardLetterClickHandler,
                p1,
                0,
                0
            )
            p1.B(539948242)
            // TopAlignedConstraints depends only on buttonsHeight: the same float keeps the cached
            // object and a new float creates another one. The height also goes to BottomButtons
            // directly.
            val heightChanged = p1.b(buttonsHeight)
            var rememberedValue3: Any? = p1.C()
            if (heightChanged || rememberedValue3 == k_2.a.a()) {
                rememberedValue3 = TopAlignedConstraints(buttonsHeight)
                p1.s(rememberedValue3)
            }
            p1.T()
            val buttonsModifier = helpersHashCode.q(ts, createdEnd, rememberedValue3 as TopAlignedConstraints)
            val buttonTypes = listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Skip)
            val applyTo6 = buttonsHeight
            val solutionEmpty = uiState.isSolutionEmpty
            p1.B(539965591)
            // The buttons get their own handler built from onEvent, under the same dirty test as
            // the two grids.
            val applyTo7 = dirty and 0x0380 xor 0x0180 > 0x0100 && outerComposer.U(onEvent) ||
                dirty and 0x0180 == 0x0100
            var rememberedValue4: Any? = p1.C()
            if (applyTo7 || rememberedValue4 == k_2.a.a()) {
                rememberedValue4 = BottomButtonClickHandler(onEvent)
                p1.s(rememberedValue4)
            }
            p1.T()
            // The button order is Clear, Undo, Skip, the fourth argument is true here, and
            // isSolutionEmpty is passed straight from uiState.
            BottomButtons(
                buttonsModifier,
                buttonTypes,
                applyTo6,
                true,
                solutionEmpty,
                0,
                rememberedValue4 as BottomButtonClickHandler,
                p1,
                0x00000C30,
                0x00000020
            )
            // This T() balances B(-443754442), and the method makes six B calls and six T calls in
            // total.
            p1.T()
            // Hands the freshly built constraint set to the layout after composition
            EffectsKt.SideEffect(ReferenceSender(scope, startConstraintSet, endConstraintSet, channel), p1, 0)
            if (m_2.G()) m_2.R()
        }
    }

    class ReferenceSender(
        internal val scope: r_2,
        internal val startConstraintSet: k1_2<e1_2?>,
        internal val endConstraintSet: k1_2<e1_2?>,
        internal val channel: Channel<e1_2>,
    ) : Function0<Unit> {
        override fun invoke(): Unit {
            // The clone is made before the null check, so both branches use a new e1_2 built from
            // scope.k() as it stands when the side effect runs.
            val clone = e1_2(scope.k().clone())
            // The first set becomes both start and end; later ones are queued on the channel
            if (startConstraintSet.getValue_2() == null || endConstraintSet.getValue_2() == null) {
                // On the first run both holders are null, so start and end both become X. On the
                // next run the new value Y goes to trySend, which returns at once, and start and
                // end still hold X.
                startConstraintSet.setValue(clone)
                endConstraintSet.setValue(startConstraintSet.getValue_2())
            } else channel.trySend(clone)
            return Unit
        }
    }
}
