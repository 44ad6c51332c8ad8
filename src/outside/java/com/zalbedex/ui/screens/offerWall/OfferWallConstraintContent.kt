/*
 * Lays out the offer wall inside a constraint layout scope: a title, a second text, an image, a
 * green start button and, when there are items, a header and one OfferWallRow per item. Each child
 * gets a modifier from scope.q, tied to one of five references and one of the constraint objects
 * in this package. Two of those objects are cached by textMargin and imageSize. Taps become
 * OfferWallEvent values sent to onEvent through PurchaseClickCallback and ItemClickCallback. A
 * helper hash from scope.l() is read at the start and compared at the end to decide whether
 * sideEffect is scheduled.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.s1_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.a
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q2_2
import androidx.compose.runtime.r3_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.c
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.p_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText
import ir.kaaveh.sdpcompose.getSdp
import resources.AppDrawables
import q0.c_2
import i1.g_2

/**
 * Callback lambda invoked within ConstraintLayout content to build the offer wall layout.
 */
internal class OfferWallConstraintContent(
    private val layoutChangedState: k1_2<Unit>,
    private val scope: r_2,
    private val changedFlags: Int,
    private val sideEffect: () -> Unit,
    private val marginA: Float,
    private val marginB: Float,
    private val marginC: Float,
    private val marginD: Float,
    private val marginE: Float,
    private val titleText: String,
    private val titleColor: Long,
    private val textMargin: Float,
    private val secondText: String,
    private val secondColor: Long,
    private val imageSize: Float,
    private val buttonWidth: Float,
    private val buttonHeight: Float,
    private val buttonText: String,
    private val buttonTextColor: Long,
    private val contentPadding: Float,
    private val onEvent: (OfferWallViewModel.OfferWallEvent) -> Unit,
    private val activity: Activity,
    private val items: List<OfferWallItem>,
    private val headerText: String,
    private val headerColor: Long,
) : Function2<k_2, Int, Unit> {
    /**
     * The body runs unless (changed and 0xb) equals 2 while composer.j() is true. For changed = 2
     * the mask gives 2, so only composer.M() runs when j() holds; for changed = 3 the mask gives
     * 3, and the body runs regardless of j().
     */
    override fun invoke(composer: k_2, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.j()) {
            if (m_2.G()) {
                // Reached only when m_2.G() is true; the matching m_2.R() at the end sits under
                // the same check.
                m_2.S(-1908965773, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)")
            }
            // Writes Unit to layoutChangedState on every run of the body, before any child is
            // emitted.
            layoutChangedState.setValue(Unit)
            // Read before scope.m() so it can be compared with scope.l() after all children are
            // emitted; a difference schedules sideEffect.
            val helpersHashCode = scope.l()
            scope.m()
            composer.B(2124875138)
            // The five references from scope.s() are taken in a fixed order, and each anchors
            // exactly one child below: the title, the second text, the image, the button and the
            // padded column.
            val ref = scope.s()
            val topRef = ref.a()
            val startRef = ref.b()
            val endRef = ref.c()
            val bottomRef = ref.d()
            val borderRef = ref.e()
            // Builds one p_2.p entry per reference, pairing topRef with marginA, startRef with
            // marginB, and so on through borderRef with marginE; every other float is 0f. All five
            // go to scope.i together with i_2.c.b().
            scope.i(*arrayOf<u0_2>(
                p_2.p(scope, topRef, 0f, marginA, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 509, null),
                p_2.p(scope, startRef, 0f, marginB, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 509, null),
                p_2.p(scope, endRef, 0f, marginC, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 509, null),
                p_2.p(scope, bottomRef, 0f, marginD, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 509, null),
                p_2.p(scope, borderRef, 0f, marginE, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 509, null)
            ), i_2.c.b())
            // main is the starting modifier for every scope.q call, for the Spacer and for the
            // inner list modifier below.
            val main = e_2.S7
            // The title spans the parent sides through HorizontalFillConstraints, a stateless
            // object that needs no caching.
            DefaultText(
                scope.q(main, topRef, HorizontalFillConstraints),
                titleText, titleColor, 0L, 0L, null, null, 0, 0, 0.0, null, false,
                composer, 0, 0, 4088
            )
            composer.B(2008242932)
            // Caches a HorizontalMarginConstraints per textMargin. A new one is built and stored
            // with composer.s only when composer.b reports textMargin as changed, or when
            // composer.C() still returns the k_2.a.a() marker. If textMargin stays at, say, 12f,
            // later runs reuse the same instance.
            val layoutObserver = textMargin
            val bindState0 = composer.b(layoutObserver)
            var observedState = composer.C()
            if (bindState0 || observedState === k_2.a.a()) {
                val layoutModifier = HorizontalMarginConstraints(layoutObserver)
                composer.s(layoutModifier)
                observedState = layoutModifier
            }
            // The cast relies on this slot holding the HorizontalMarginConstraints stored by this
            // group.
            val marginConstraints = observedState as (l_2) -> Unit
            composer.T()
            DefaultText(
                scope.q(main, startRef, marginConstraints), secondText, secondColor,
                0L, 0L, null, null, 0, 0, 0.0, null, false,
                composer, 0, 0, 4088
            )
            composer.B(2008257607)
            // The same caching as for textMargin, keyed on imageSize: SizedConstraints is rebuilt
            // only when imageSize changes or the slot still holds the marker.
            val dpSize = imageSize
            val bindState1 = composer.b(dpSize)
            var observedState2 = composer.C()
            if (bindState1 || observedState2 === k_2.a.a()) {
                val layoutModifier2 = SizedConstraints(dpSize)
                composer.s(layoutModifier2)
                observedState2 = layoutModifier2
            }
            val sizeConstraints = observedState2 as (l_2) -> Unit
            composer.T()
            val imageModifier = scope.q(main, endRef, sizeConstraints)
            // The image comes from AppDrawables.offerWallImage and is placed on endRef with the
            // cached size constraints.
            val imagePainter = painterResource(AppDrawables.offerWallImage, composer, 0)
            val imageDescription = ""
            Image(imagePainter, imageDescription, imageModifier, null, null, 0f, null, composer, 56, 120)
            // The button spans the parent sides through HorizontalSpanConstraints. A new
            // PurchaseClickCallback is built on each run, and a tap sends OnStartClicked with the
            // current activity.
            val buttonModifier = scope.q(main, bottomRef, HorizontalSpanConstraints)
            DefaultButton(
                buttonModifier, DefaultButtonContentType.Text, buttonWidth, buttonHeight, ButtonStyle.Green, 0,
                buttonText, buttonTextColor, false, false, PurchaseClickCallback(onEvent, activity), null,
                0, 0.0, null, composer, 24624, 0, 31520
            )
            // The outer column hangs off borderRef with StartEndConstraints, and contentPadding is
            // applied to that modifier through w0_2.i before it becomes the column's modifier.
            val startExpression = scope.q(main, borderRef, StartEndConstraints)
            val padding = w0_2.i(startExpression, contentPadding)
            val horizontalAlignment = c_2.a.g()
            composer.B(-483455358)
            val verticalArrangement = f_2.a.g()
            // The outer column combines the f_2.a.g() arrangement with c_2.a.g() alignment; the
            // list column below uses c_2.a.k() alignment instead.
            val rowMeasurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 48)
            composer.B(-1323940314)
            val anchorHash = getCurrentCompositeKeyHash(composer, 0)
            val parentComposition = composer.q()
            val layoutFactory = g_2.X7
            val slotContentLambda = layoutFactory.a()
            val replacePlugInLambda = c(padding)
            if (composer.k() !is androidx.compose.runtime.f_2) {
                a()
            }
            // When composer.g() is true, the node is created from layoutFactory.a(); otherwise
            // composer.r() is called. Either way, composer.u() later closes what composer.H()
            // opens here.
            composer.H()
            if (composer.g()) {
                composer.L(slotContentLambda)
            } else {
                composer.r()
            }
            // Stores the measure policy and the composer.q() value through r3_2.f, keyed by
            // layoutFactory.e() and g(). The key hash is written only when rowComposer.g() is true
            // or the stored value differs from anchorHash.
            val rowComposer = r3_2.b(composer)
            r3_2.f(rowComposer, rowMeasurePolicy, layoutFactory.e())
            r3_2.f(rowComposer, parentComposition, layoutFactory.g())
            val objSetter = layoutFactory.b()
            val inspectorObserver = rowComposer.g()
            if (inspectorObserver || rowComposer.C() != anchorHash) {
                rowComposer.s(anchorHash)
                rowComposer.n(anchorHash, objSetter)
            }
            replacePlugInLambda(q2_2.a(q2_2.b(composer)), composer, 0)
            composer.B(2058660585)
            val referenceContainer = q_2.a
            // This group opens whether or not items is empty, so its closing composer.T() sits
            // after the if; moving only one of the two unbalances the groups.
            composer.B(-1246654425)
            // With no items, the header, spacer and list are skipped, and the outer column holds
            // no children.
            if (!items.isEmpty()) {
                DefaultText(
                    null, headerText, headerColor, 0L, 0L, null, null, 0, 0, 0.0, null, false,
                    composer, 0, 0, 4089
                )
                // The gap between header and list is getSdp(8) from the sdpcompose library,
                // applied through s1_2.t.
                Spacer(s1_2.t(main, getSdp(8, composer, 6)), composer, 0)
                val listModifier = referenceContainer.b(main, c_2.a.g())
                val colHorizontalAlignment = c_2.a.k()
                composer.B(-483455358)
                val colVerticalArrangement = f_2.a.g()
                val colMeasurePolicy = columnMeasurePolicy(colVerticalArrangement, colHorizontalAlignment, composer, 0)
                composer.B(-1323940314)
                // The list column repeats the outer column's node setup with its own key hash,
                // measure policy and modifier.
                val colAnchorHash = getCurrentCompositeKeyHash(composer, 0)
                val colParentComposition = composer.q()
                val colSlotContent = layoutFactory.a()
                val colReplacePlugIn = c(listModifier)
                if (composer.k() !is androidx.compose.runtime.f_2) {
                    a()
                }
                composer.H()
                if (composer.g()) {
                    composer.L(colSlotContent)
                } else {
                    composer.r()
                }
                val colComposer = r3_2.b(composer)
                r3_2.f(colComposer, colMeasurePolicy, layoutFactory.e())
                r3_2.f(colComposer, colParentComposition, layoutFactory.g())
                val colObjSetter = layoutFactory.b()
                val colInspectorObserver = colComposer.g()
                if (colInspectorObserver || colComposer.C() != colAnchorHash) {
                    colComposer.s(colAnchorHash)
                    colComposer.n(colAnchorHash, colObjSetter)
                }
                colReplacePlugIn(q2_2.a(q2_2.b(composer)), composer, 0)
                composer.B(2058660585)
                composer.B(1401407266)
                // Each row gets its item, its index and items.lastIndex; with three items, the
                // rows see indices 0, 1 and 2 against a last index of 2. Each row has its own
                // ItemClickCallback, so a tap reports that row's item.
                items.forEachIndexed { index, offerWallItem ->
                    OfferWallRow(
                        offerWallItem,
                        index,
                        items.lastIndex,
                        ItemClickCallback(onEvent, offerWallItem),
                        composer,
                        OfferWallItem.`$stable`
                    )
                }
                // Closes the list column in reverse order: the four composer.T() calls match the
                // four composer.B() calls opened for it, and composer.u() matches its
                // composer.H().
                composer.T()
                composer.T()
                composer.u()
                composer.T()
                composer.T()
            }
            // Closes the outer groups the same way: five composer.T() calls for the five
            // composer.B() calls still open, back to the one opened before scope.s(), plus
            // composer.u() for the outer composer.H().
            composer.T()
            composer.T()
            composer.u()
            composer.T()
            composer.T()
            composer.T()
            // Schedules sideEffect only when scope.l() changed while the children were emitted.
            // For example, a start value of 5 that is now 7 schedules it, and an equal value
            // schedules nothing.
            if (scope.l() != helpersHashCode) {
                SideEffect(sideEffect, composer, 0)
            }
            if (m_2.G()) {
                m_2.R()
            }
        } else {
            // Taken when the masked changed value is 2 and composer.j() is true; no child is
            // emitted on this path.
            composer.M()
        }
    }
}
