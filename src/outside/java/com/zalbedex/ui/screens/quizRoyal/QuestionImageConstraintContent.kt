/*
 * Lays out a question image with a time column and a score column inside a constraint layout, each
 * placed through the r_2 scope on one of three references. The image's constraints depend on
 * imageSize, and both columns' constraints depend on the image's reference, so a change to that
 * reference rebuilds both. Each column is built step by step: a measure policy, then a node set up
 * through the composer, then a label and a value drawn with DefaultText in sizes from getSsp. Once
 * all three are placed, ReferenceSender either stores the first set or sends later ones on the
 * channel.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q2_2
import androidx.compose.runtime.r3_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.LayoutKt
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.ImageBox
import i1.s1_2
import ir.kaaveh.sdpcompose.SdpHelperKt
import kotlinx.coroutines.channels.Channel
import q0.c_2

/**
 * time, score, imageUrl, showMask and imageSize are read on every invoke. imageUrl and the other
 * lateinit fields must be set first, or the call throws.
 */
class QuestionImageConstraintContent : Function2<k_2, Int, Unit> {
    internal var dirty: Int = 0

    internal lateinit var startConstraintSet: k1_2<e1_2?>

    internal lateinit var endConstraintSet: k1_2<e1_2?>

    internal lateinit var contentTracker: k1_2<Unit>

    internal lateinit var compositionSource: s1_2

    internal lateinit var scope: r_2

    internal var showMask: Boolean = false

    internal var time: Int = 0

    internal lateinit var imageUrl: String

    internal var score: Int = 0

    internal var imageSize: Float = 0f

    internal lateinit var channel: Channel<e1_2>

    override fun invoke(p1: k_2, p2: Int) {
        val i = p2
        // The body is skipped only when (p2 and 0x0B) == 0x02 and p1.j() is true; any other p2
        // runs every step below.
        if (i and 0x0000000B == 0x00000002 && p1.j()) {
            p1.M()
        } else {
            if (m_2.G()) m_2.S(
                -638189833,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
            )
            // Written with Unit on every pass that reaches this point; compositionSource below is
            // changed only when it reads Unknown.
            contentTracker.setValue(Unit)
            if (compositionSource.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                compositionSource.b(androidx.constraintlayout.compose.k_2.Content)
            }
            // m() comes before s(). After it, createdStart is used for the image, createdCenter
            // for the time column and createdEnd for the score column.
            scope.m()
            val helpersHashCode = scope
            p1.B(-1691998962)
            val componentId = helpersHashCode.s()
            val createdStart = componentId.a()
            val createdCenter = componentId.b()
            val createdEnd = componentId.c()
            val modifier = e_2.S7
            p1.B(776706237)
            // The constraints are rebuilt only when b(imageSize) is true or C() holds k_2.a.a(),
            // so the same imageSize keeps the previous ParentAnchorConstraints.
            val applyTo = p1.b(imageSize)
            var rememberedValue: Any? = p1.C()
            if (applyTo || rememberedValue == k_2.a.a()) {
                rememberedValue = ParentAnchorConstraints(imageSize)
                p1.s(rememberedValue)
            }
            p1.T()
            // The mask 0x03F0 keeps bits 4 to 9 of dirty and passes them on: dirty = 0x0FFF gives
            // 0x03F0, and dirty = 0x0405 gives 0x0000.
            ImageBox(
                helpersHashCode.q(
                    modifier,
                    createdStart,
                    rememberedValue as ParentAnchorConstraints
                ),
                imageUrl,
                showMask,
                p1,
                dirty and 0x000003F0,
                0
            )
            // All four sizes are computed once per pass, before either column: 12 for the two
            // labels and 28 for the two values.
            val timeLabelSize = SdpHelperKt.getSsp(12, p1, 6)
            val timeValueSize = SdpHelperKt.getSsp(28, p1, 6)
            val scoreLabelSize = SdpHelperKt.getSsp(12, p1, 6)
            val scoreValueSize = SdpHelperKt.getSsp(28, p1, 6)

            // Column with the remaining time
            p1.B(776724445)
            // TimeColumnConstraints is built from the image's reference createdStart, not from its
            // own createdCenter. It is therefore rebuilt when U(createdStart) is true or when the
            // slot holds k_2.a.a().
            val applyTo1 = p1.U(createdStart)
            var rememberedValue1: Any? = p1.C()
            if (applyTo1 || rememberedValue1 == k_2.a.a()) {
                rememberedValue1 = TimeColumnConstraints(createdStart)
                p1.s(rememberedValue1)
            }
            p1.T()
            val timeChildRef = helpersHashCode.q(
                modifier,
                createdCenter,
                rememberedValue1 as TimeColumnConstraints
            )
            val companion = c_2.a
            val centerHorizontally = companion.g()
            val arrangement = f_2.a
            val bottom = arrangement.b()
            p1.B(-483455358)
            // The measure policy is built from bottom and centerHorizontally, and the score column
            // below fetches the same two values again.
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(bottom, centerHorizontally, p1, 0x00000036)
            p1.B(-1323940314)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(p1, 0)
            val currentCompositionLocalMap = p1.q()
            val start = i1.g_2.X7
            val abstractApplier = start.a()
            val map = LayoutKt.c(timeChildRef)
            // ComposablesKt.a() runs only when p1.k() is not an androidx.compose.runtime.f_2.
            if (p1.k() !is androidx.compose.runtime.f_2) {
                ComposablesKt.a()
            }
            p1.H()
            // L(abstractApplier) runs when g() is true and r() runs otherwise, so exactly one of
            // them runs before the node values are set.
            if (p1.g()) {
                p1.L(abstractApplier)
            } else {
                p1.r()
            }
            val constructor = r3_2.b(p1)
            r3_2.f(constructor, columnMeasurePolicy, start.e())
            r3_2.f(constructor, currentCompositionLocalMap, start.g())
            val b = start.b()
            // s and n run only when g() is true or C() differs from currentCompositeKeyHash; an
            // unchanged hash with g() false skips both.
            if (constructor.g() || constructor.C() != currentCompositeKeyHash) {
                constructor.s(currentCompositeKeyHash)
                constructor.n(currentCompositeKeyHash, b)
            }
            // map comes from LayoutKt.c applied to timeChildRef. It is invoked once, after the
            // node values are set and before the two texts.
            map.invoke(q2_2.a(q2_2.b(p1)), p1, 0)
            p1.B(2058660585)
            val column = q_2.a
            // The label comes first at the 12 size with 0x30 as its first flag int, and the value
            // follows at the 28 size with 0; both pass 0x0FF9 last.
            DefaultText(
                null, "Time:", timeLabelSize, 0L, 0L, null, null, 0, 0, 0.0, null, false,
                p1, 0x00000030, 0, 0x00000FF9
            )
            // time.toString() prints the plain Int with no padding, so 5 shows as 5 and a negative
            // value keeps its minus sign.
            DefaultText(
                null, time.toString(), timeValueSize, 0L, 0L, null, null, 0, 0, 0.0, null, false,
                p1, 0, 0, 0x00000FF9
            )
            // T(), u(), T(), T() close, in reverse order, B(2058660585), H(), B(-1323940314) and
            // B(-483455358). Any child added to the column must go before this T().
            p1.T()
            p1.u()
            p1.T()
            p1.T()

            // Column with the score
            p1.B(776746649)
            // SizedCenterConstraints is also keyed on createdStart while being applied to
            // createdEnd, so a changed image reference rebuilds both column constraint objects.
            val applyTo2 = p1.U(createdStart)
            var rememberedValue2: Any? = p1.C()
            if (applyTo2 || rememberedValue2 == k_2.a.a()) {
                rememberedValue2 = SizedCenterConstraints(createdStart)
                p1.s(rememberedValue2)
            }
            p1.T()
            val rememberChildRef = helpersHashCode.q(
                modifier,
                createdEnd,
                rememberedValue2 as SizedCenterConstraints
            )
            // The score column repeats the time column step for step with its own policy, hash and
            // node; only the reference, the constraints and the texts differ.
            val centerHorizontally2 = companion.g()
            val bottom2 = arrangement.b()
            p1.B(-483455358)
            val columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(bottom2, centerHorizontally2, p1, 0x00000036)
            p1.B(-1323940314)
            val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(p1, 0)
            val currentCompositionLocalMap2 = p1.q()
            val abstractApplier2 = start.a()
            val map2 = LayoutKt.c(rememberChildRef)
            if (p1.k() !is androidx.compose.runtime.f_2) {
                ComposablesKt.a()
            }
            p1.H()
            if (p1.g()) {
                p1.L(abstractApplier2)
            } else {
                p1.r()
            }
            val constructor2 = r3_2.b(p1)
            r3_2.f(constructor2, columnMeasurePolicy2, start.e())
            r3_2.f(constructor2, currentCompositionLocalMap2, start.g())
            val b2 = start.b()
            if (constructor2.g() || constructor2.C() != currentCompositeKeyHash2) {
                constructor2.s(currentCompositeKeyHash2)
                constructor2.n(currentCompositeKeyHash2, b2)
            }
            map2.invoke(q2_2.a(q2_2.b(p1)), p1, 0)
            p1.B(2058660585)
            DefaultText(
                null, "Score:", scoreLabelSize, 0L, 0L, null, null, 0, 0, 0.0, null, false,
                p1, 0x00000030, 0, 0x00000FF9
            )
            // score.toString() prints the plain Int with no padding or grouping, so 1200 shows as
            // 1200.
            DefaultText(
                null, score.toString(), scoreValueSize, 0L, 0L, null, null, 0, 0, 0.0, null, false,
                p1, 0, 0, 0x00000FF9
            )
            p1.T()
            p1.u()
            p1.T()
            p1.T()
            // This T() balances the outer B(-1691998962), and the method makes ten B calls and ten
            // T calls in total.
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
            // If start was set while end is still null, start is overwritten as well, so the two
            // holders never differ after the first branch. Otherwise trySend offers the clone and
            // returns without suspending.
            val clone = e1_2(scope.k().clone())
            // The first set becomes both start and end; later ones are queued on the channel
            if (startConstraintSet.getValue_2() == null || endConstraintSet.getValue_2() == null) {
                startConstraintSet.setValue(clone)
                endConstraintSet.setValue(startConstraintSet.getValue_2())
            } else channel.trySend(clone)
            return Unit
        }
    }
}
