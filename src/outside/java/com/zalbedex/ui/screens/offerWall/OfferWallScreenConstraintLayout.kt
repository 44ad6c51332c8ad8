/*
 * Builds the offer wall's outer constrained layout on each invoke: a top bar and a scrolling
 * content area are placed through two references taken from scope, and the content area holds a
 * column containing a MultiMeasureLayout driven by OfferWallContentLayout and
 * OfferWallMeasurePolicy. The top bar's back and close handlers both forward to onAction. After
 * the layout calls, a SideEffect hands scope, pendingLayout, appliedLayout and layoutChannel to
 * OfferWallScreenConstraintLayoutSideEffect, so the constraint snapshot is taken after this body
 * has run. The title, margins, font sizes, items and onOfferAction are only passed through to the
 * inner content.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q2_2
import androidx.compose.runtime.r3_2
import androidx.compose.runtime.t_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.x_2

import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.ui.ScreenState
import com.zalbedex.ui.views.TopBarKt

import i1.g_2
import i1.s1_2

import kotlinx.coroutines.channels.Channel

import m1.n_2

import q.j_2

import q0.c_2

/**
 * Every constructor value is a private val captured once, so new values need a new instance; flags
 * is read only for the bit field tested before building the top-bar handlers.
 */
class OfferWallScreenConstraintLayout(
    private val pendingLayoutHolder: k1_2<Unit>,
    private val layoutState: s1_2<androidx.constraintlayout.compose.k_2>,
    private val scope: r_2,
    private val pendingLayout: k1_2<e1_2?>,
    private val appliedLayout: k1_2<e1_2?>,
    private val layoutChannel: Channel<e1_2>,
    private val uiState: ScreenState.Titled,
    private val flags: Int,
    private val onAction: Function1<Any, Unit>,
    private val titleTopMargin: Float,
    private val subtitleTopMargin: Float,
    private val imageTopMargin: Float,
    private val buttonTopMargin: Float,
    private val listTopMargin: Float,
    private val title: String,
    private val titleFontSize: Long,
    private val subtitleMargin: Float,
    private val subtitle: String,
    private val subtitleFontSize: Long,
    private val imageMargin: Float,
    private val buttonWidth: Float,
    private val buttonHeight: Float,
    private val buttonText: String,
    private val buttonFontSize: Long,
    private val listPadding: Float,
    private val onOfferAction: Function1<Any, Unit>,
    private val activity: Activity?,
    private val items: List<OfferWallItem>,
    private val itemsTitle: String,
    private val itemsTitleFontSize: Long,
) : Function2<k_2, Int, Unit> {
    /**
     * UNCHECKED_CAST is suppressed because each value read back with C is cast to its concrete
     * handler, Measurer, state or scope type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: k_2, changed: Int) {
        // The body is skipped only when changed masked with 11 (binary 1011) equals 2 and
        // composer.j() is true; changed = 2 gives 2, while changed = 3 gives 3 and changed = 10
        // gives 10, so both of those run the full body; a skipped call never reaches the
        // SideEffect either.
        if ((changed and 11) == 2 && composer.j()) {
            composer.M()
        } else {
            // The trace start here and the trace end at the bottom are both guarded by m_2.G(), so
            // S and R run as a pair and must stay matched.
            if (m_2.G()) {
                m_2.S(-638189833, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
            }
            pendingLayoutHolder.value = Unit
            // layoutState only moves from Unknown to Content; any other state is left as it is, so
            // a later run never resets it.
            if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                layoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }
            // scope.m() runs before scope.s() hands out references, and this is the same scope
            // instance the SideEffect later reads through k().
            scope.m()
            val scope: r_2 = this.scope
            composer.B(-804221230)
            val constraints: r_2.b_2 = scope.s()
            // topBar and content come from the same s() result; topBar is also captured by
            // ContentConstraints, which ties the content area's constraints to the top bar.
            val topBar: androidx.constraintlayout.compose.m_2 = constraints.a()
            val content: androidx.constraintlayout.compose.m_2 = constraints.b()
            // data is rebuilt on every full run from uiState.title() and uiState.subtitle(); 24
            // and the other values are passed as they stand.
            val data = TopBarData(uiState.title(), uiState.subtitle(), TopBarButton.Back, null, false, 24, null)
            val baseModifier: e_2.a_2 = e_2.S7
            val topBarModifier: e_2 = scope.q(baseModifier, topBar, TopBarConstraints)
            // The top bar click handlers are rebuilt only when onAction changed.
            composer.B(1498093791)
            // 0x1c00 (7168) keeps three bits of flags, and 2048 (0x800) is the value 2 in that
            // field: flags = 0x0800 gives true, while flags = 0x0C00 masks to 3072 and gives
            // false; the close handler below uses the same test, so both handlers are rebuilt
            // together.
            val backChanged = (flags and 0x1c00) == 2048
            // The handler read with C is reused unless the test above holds or C returns the same
            // value as k_2.a.a(), which is the case on the first run; a new BackClickHandler is
            // then passed to s.
            var backClick = composer.C()
            if (backChanged || backClick == k_2.a.a()) {
                backClick = BackClickHandler(onAction)
                composer.s(backClick)
            }
            val onBackClick = backClick as Function0<Unit>
            composer.T()
            composer.B(1498097664)
            val closeChanged = (flags and 0x1c00) == 2048
            var closeClick = composer.C()
            // CloseClickHandler follows the same reuse rule, so both handlers keep calling the
            // onAction they captured at their last rebuild until the flag test holds again.
            if (closeChanged || closeClick == k_2.a.a()) {
                closeClick = CloseClickHandler(onAction)
                composer.s(closeClick)
            }
            val onCloseClick = closeClick as Function0<Unit>
            composer.T()
            TopBarKt.TopBar(topBarModifier, data, onBackClick, onCloseClick, composer, TopBarData.`$stable` shl 3, 0)
            composer.B(1498103650)
            // ContentConstraints is rebuilt whenever composer.U(topBar) returns true or on the
            // first run, because it holds the topBar reference; reusing an older instance would
            // keep constraining against the previous reference.
            val topBarChanged = composer.U(topBar)
            var contentConstraints = composer.C()
            if (topBarChanged || contentConstraints == k_2.a.a()) {
                contentConstraints = ContentConstraints(topBar)
                composer.s(contentConstraints)
            }
            val onContentConstraints = contentConstraints as Function1<Any?, Unit>
            composer.T()
            // The constrained content modifier is wrapped for scrolling; rememberScrollState(0,
            // ...) starts the offset at 0 and keeps it across runs, so the scroll position
            // survives recomposition.
            val contentModifier: e_2 = ScrollKt.e(
                scope.q(baseModifier, content, onContentConstraints),
                ScrollKt.rememberScrollState(0, composer, 0, 1),
                false,
                null,
                false,
                14,
                null,
            )
            composer.B(-483455358)
            // The column node is set up in a fixed sequence: measure policy, composite key hash
            // and local map are read first, the node is created or reused, r3_2.f applies the
            // policy and locals through the updater, and only then does materializer run with
            // contentModifier.
            val columnPolicy: g0_2 = ColumnKt.columnMeasurePolicy(f_2.a.g(), c_2.a.k(), composer, 0)
            composer.B(-1323940314)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap: t_2 = composer.q()
            val nodeCompanion: g_2.a_2 = g_2.X7
            val nodeFactory = nodeCompanion.a()
            val materializer = LayoutKt.c(contentModifier)
            if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                ComposablesKt.a()
            }
            composer.H()
            // composer.g() chooses between L, which receives the node factory, and r(); exactly
            // one of them runs per pass.
            if (composer.g()) {
                composer.L(nodeFactory)
            } else {
                composer.r()
            }
            val updater: k_2 = r3_2.b(composer)
            r3_2.f(updater, columnPolicy, nodeCompanion.e())
            r3_2.f(updater, localMap, nodeCompanion.g())
            val setKeyHash = nodeCompanion.b()
            // The key hash goes through s and n only when updater.g() is true or C differs from
            // compositeKeyHash, so an unchanged hash makes no further calls.
            if (updater.g() || updater.C() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.n(compositeKeyHash, setKeyHash)
            }
            materializer.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
            composer.B(2058660585)
            val columnScope: q_2 = q_2.a
            val fillWidth: e_2 = androidx.compose.foundation.layout.s1_2.h(baseModifier, 0.0f, 1, null)
            composer.B(-2033384074)
            j_2.k(0, 0, null, 7, null)
            composer.B(-270254335)
            composer.T()
            // density reaches a Measurer only on the first run; later runs reuse the remembered
            // Measurer even if the density read here has changed.
            val density = composer.o(CompositionLocalsKt.d()) as b2.e_2
            composer.B(-492369756)
            // The next five values (Measurer, inner scope, remeasure flag, constraint set, content
            // tracker) are each created only when C returns the k_2.a.a() value and then reused,
            // so their state outlives a single run.
            var rememberedMeasurer = composer.C()
            val empty: k_2.a_2 = k_2.a
            if (rememberedMeasurer == empty.a()) {
                rememberedMeasurer = Measurer(density)
                composer.s(rememberedMeasurer)
            }
            composer.T()
            val measurer = rememberedMeasurer as Measurer
            composer.B(-492369756)
            var rememberedScope = composer.C()
            if (rememberedScope == empty.a()) {
                rememberedScope = r_2()
                composer.s(rememberedScope)
            }
            composer.T()
            val innerScope = rememberedScope as r_2
            composer.B(-492369756)
            var rememberedFlag = composer.C()
            if (rememberedFlag == empty.a()) {
                // remeasureRequested starts as false and is shared by measurePolicy and
                // onHelpersChanged.
                rememberedFlag = SnapshotStateKt.h(false, null, 2, null)
                composer.s(rememberedFlag)
            }
            composer.T()
            val remeasureRequested = rememberedFlag as k1_2<Boolean>
            composer.B(-492369756)
            var rememberedConstraintSet = composer.C()
            if (rememberedConstraintSet == empty.a()) {
                // constraintSet is built on innerScope, a fresh r_2 created in this block, not on
                // the outer scope that owns topBar and content.
                rememberedConstraintSet = x_2(innerScope)
                composer.s(rememberedConstraintSet)
            }
            composer.T()
            val constraintSet = rememberedConstraintSet as x_2
            composer.B(-492369756)
            var rememberedTracker = composer.C()
            if (rememberedTracker == empty.a()) {
                // contentTracker holds Unit under the SnapshotStateKt.i() policy and is handed to
                // both the measure policy and OfferWallContentLayout.
                rememberedTracker = SnapshotStateKt.g(Unit, SnapshotStateKt.i())
                composer.s(rememberedTracker)
            }
            composer.T()
            val contentTracker = rememberedTracker as k1_2<Unit>
            // 257 is passed as it stands; the measure policy and the change handler share
            // remeasureRequested and constraintSet.
            val measurePolicy = OfferWallMeasurePolicy(contentTracker, measurer, constraintSet, 257, remeasureRequested)
            val onHelpersChanged = ConstraintSetChangedHandler(remeasureRequested, constraintSet)
            // The semantics step adds DesignInfoSemantics built on the same measurer that
            // measurePolicy uses; OfferWallContentLayout receives contentTracker, innerScope and
            // onHelpersChanged plus all the values from titleTopMargin to itemsTitleFontSize.
            LayoutKt.MultiMeasureLayout(
                n_2.d(fillWidth, false, DesignInfoSemantics(measurer), 1, null),
                n0.c_2.b(
                    composer,
                    -1908965773,
                    true,
                    OfferWallContentLayout(
                        contentTracker,
                        innerScope,
                        6,
                        onHelpersChanged,
                        titleTopMargin,
                        subtitleTopMargin,
                        imageTopMargin,
                        buttonTopMargin,
                        listTopMargin,
                        title,
                        titleFontSize,
                        subtitleMargin,
                        subtitle,
                        subtitleFontSize,
                        imageMargin,
                        buttonWidth,
                        buttonHeight,
                        buttonText,
                        buttonFontSize,
                        listPadding,
                        onOfferAction,
                        activity,
                        items,
                        itemsTitle,
                        itemsTitleFontSize,
                    ),
                ),
                measurePolicy,
                composer,
                48,
                0,
            )
            // These six calls balance, in reverse order, the five B calls still open and the H
            // call (paired with u); adding or removing a B above needs a matching call here.
            composer.T()
            composer.T()
            composer.u()
            composer.T()
            composer.T()
            composer.T()
            // A new side-effect instance is built on each full run, and SideEffect runs it after
            // composition succeeds, so the snapshot reflects the constraints declared in this run.
            EffectsKt.SideEffect(
                OfferWallScreenConstraintLayoutSideEffect(scope, pendingLayout, appliedLayout, layoutChannel),
                composer,
                0,
            )
            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
