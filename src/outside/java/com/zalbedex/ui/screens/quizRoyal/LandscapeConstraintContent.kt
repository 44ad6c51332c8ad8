/*
 * Builds one layout pass that holds a keyboard grid and a Clear, Undo and Skip button row, each
 * placed through the r_2 scope on one of two references from s(). The owner must assign every
 * lateinit field and dirty before invoke runs; reading a lateinit field earlier throws
 * UninitializedPropertyAccessException. A pass that is not skipped writes contentTracker, places
 * both children and then schedules ReferenceSender. ReferenceSender either fills the start/end
 * pair or puts the new set on the channel.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.KeyboardGrid
import i1.s1_2
import kotlinx.coroutines.channels.Channel

/**
 * invoke reads the fields again on every call rather than keeping them, so a field changed between
 * calls shapes the next pass.
 */
class LandscapeConstraintContent : Function2<k_2, Int, Unit> {
    /**
     * Only the bits under 0x0380 and 0x0180 are read, and only to decide whether the keyboard
     * click handler is rebuilt.
     */
    internal var dirty: Int = 0

    internal lateinit var startConstraintSet: k1_2<e1_2?>

    internal lateinit var endConstraintSet: k1_2<e1_2?>

    internal lateinit var uiState: QuizRoyalViewModel.UiState

    internal lateinit var outerComposer: k_2

    internal lateinit var compositionSource: s1_2

    internal lateinit var onEvent: Function1<Any, Unit>

    internal lateinit var scope: r_2

    internal lateinit var contentTracker: k1_2<Unit>

    internal var buttonsHeight: Float = 0f

    internal lateinit var channel: Channel<e1_2>

    override fun invoke(p1: k_2, p2: Int) {
        val i = p2
        // The body is skipped only when (p2 and 0x0B) == 0x02 and p1.j() is true: p2 = 2 gives 2
        // and 11 = 2, so j() decides, while p2 = 3 gives 3 and the body always runs.
        if (i and 0x0000000B == 0x00000002 && p1.j()) {
            p1.M()
        } else {
            // S here and R at the end sit behind the same m_2.G() check, so they are made as a
            // pair or not at all.
            if (m_2.G()) m_2.S(
                -638189833,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
            )
            // Unit is written on every pass that reaches the body, even when no input changed.
            contentTracker.setValue(Unit)
            // Only the change from Unknown to Content is made; any other value is left as it is.
            if (compositionSource.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                compositionSource.b(androidx.constraintlayout.compose.k_2.Content)
            }
            // m() is called before s() hands out the references, and both children are then placed
            // through q on this same scope.
            scope.m()
            val helpersHashCode = scope
            p1.B(-1148913654)
            val componentId = helpersHashCode.s()
            // a() goes to the keyboard and b() goes to the buttons, so swapping them swaps which
            // constraint block each child gets.
            val createdEnd = componentId.a()
            val createdBounds = componentId.b()
            val modifier = e_2.S7
            p1.B(-175603558)
            // The keyboard's constraints are built from the buttons' reference. They are rebuilt
            // when U(createdBounds) is true or when C() returns the k_2.a.a() value, and the new
            // object is passed to s().
            val applyTo = p1.U(createdBounds)
            var rememberedValue: Any? = p1.C()
            if (applyTo || rememberedValue == k_2.a.a()) {
                rememberedValue = SiblingAnchorConstraints(createdBounds)
                p1.s(rememberedValue)
            }
            p1.T()
            val rememberChildRef =
                helpersHashCode.q(modifier, createdEnd, rememberedValue as SiblingAnchorConstraints)
            val copy = uiState.keyboardLetters
            val applyTo2 = uiState.letterFontFamily
            p1.B(-175591227)
            // Re-create the click handler only when the handler passed to the screen changed
            val applyTo3 = dirty and 0x0380 xor 0x0180 > 0x0100 && outerComposer.U(onEvent) ||
                dirty and 0x0180 == 0x0100
            // With dirty = 0x0100 the second test matches and a new handler is made. With 0x0000
            // or 0x0200 the xor gives 0x0180 or 0x0380, both above 0x0100, so
            // outerComposer.U(onEvent) decides. With 0x0080 or 0x0180 neither test matches, and
            // only the k_2.a.a() check can rebuild the handler.
            var rememberedValue2: Any? = p1.C()
            if (applyTo3 || rememberedValue2 == k_2.a.a()) {
                rememberedValue2 = KeyboardLetterSelected(onEvent)
                p1.s(rememberedValue2)
            }
            p1.T()
            KeyboardGrid(
                rememberChildRef,
                copy,
                applyTo2,
                rememberedValue2 as KeyboardLetterSelected,
                p1,
                0,
                0
            )
            p1.B(-175575351)
            // The same buttonsHeight keeps the cached CenteredMarginConstraints, and a different
            // float produces a new one.
            val applyTo4 = p1.b(buttonsHeight)
            var rememberedValue3: Any? = p1.C()
            if (applyTo4 || rememberedValue3 == k_2.a.a()) {
                rememberedValue3 = CenteredMarginConstraints(buttonsHeight)
                p1.s(rememberedValue3)
            }
            p1.T()
            // The button order is always Clear, Undo, Skip, and the two trailing ints are the same
            // on every call.
            BottomButtons(
                helpersHashCode.q(modifier, createdBounds, rememberedValue3 as CenteredMarginConstraints),
                listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Skip),
                buttonsHeight,
                false,
                uiState.isSolutionEmpty,
                0,
                NoOpBottomButtonListener.Instance,
                p1,
                0x00180030,
                0x00000028
            )
            // This T() balances the outer B(-1148913654). The method makes four B calls and four T
            // calls, so an added block needs its own matching pair.
            p1.T()
            // Hands the freshly built constraint set to the layout after composition
            EffectsKt.SideEffect(ReferenceSender(scope, startConstraintSet, endConstraintSet, channel), p1, 0)
            if (m_2.G()) m_2.R()
        }
    }

    /**
     * Holds the scope, both state holders and the channel so that the work can run later as a
     * Function0.
     */
    class ReferenceSender(
        internal val scope: r_2,
        internal val startConstraintSet: k1_2<e1_2?>,
        internal val endConstraintSet: k1_2<e1_2?>,
        internal val channel: Channel<e1_2>,
    ) : Function0<Unit> {
        override fun invoke(): Unit {
            // Every call builds a new e1_2 from scope.k().clone(), so each stored or sent value is
            // a separate e1_2 instance.
            val clone = e1_2(scope.k().clone())
            // The first set becomes both start and end; later ones are queued on the channel
            if (startConstraintSet.getValue_2() == null || endConstraintSet.getValue_2() == null) {
                // If start was already set but end is null, start is still overwritten, and end is
                // then read back from start so that both hold one instance. On a later call with
                // both set, the clone goes to trySend, which does not suspend, and start and end
                // keep the first value.
                startConstraintSet.setValue(clone)
                endConstraintSet.setValue(startConstraintSet.getValue_2())
            } else channel.trySend(clone)
            return Unit
        }
    }
}
