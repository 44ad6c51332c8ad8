/*
 * Places five constrained elements chained with scope.i: a title text, a subtitle text, an image,
 * a green text button and a column holding the offer list, each with its own top margin. The
 * button and every offer row forward to onOfferAction, through OfferButtonClick (which also gets
 * activity) and OfferItemClick. When items is empty the list column is still created but gets no
 * children. As in the outer layout, a SideEffect at the end passes scope, pendingLayout,
 * appliedLayout and layoutChannel to OfferWallScreenConstraintLayoutSideEffectNested, which
 * records or sends the constraint snapshot.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q2_2
import androidx.compose.runtime.r3_2
import androidx.compose.runtime.t_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.p_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.u0_2

import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.ui.ButtonColor
import com.zalbedex.ui.views.DefaultButtonKt
import com.zalbedex.ui.views.DefaultTextKt

import i1.g_2
import i1.s1_2

import ir.kaaveh.sdpcompose.SdpHelperKt

import kotlinx.coroutines.channels.Channel

import q0.c_2

import resources.AppDrawables as Drawables

/**
 * Unlike OfferWallScreenConstraintLayout it takes no uiState, flags or onAction; every callback
 * here comes from onOfferAction.
 */
class OfferWallScreenConstraintLayoutNested(
    private val pendingLayoutHolder: k1_2<Unit>,
    private val layoutState: s1_2<androidx.constraintlayout.compose.k_2>,
    private val scope: r_2,
    private val pendingLayout: k1_2<e1_2?>,
    private val appliedLayout: k1_2<e1_2?>,
    private val layoutChannel: Channel<e1_2>,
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
     * UNCHECKED_CAST is suppressed for the casts of values read back with C.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: k_2, changed: Int) {
        // Same skip rule as the outer layout: changed masked with 11 must equal 2 and composer.j()
        // must be true; a skipped call also skips the SideEffect.
        if ((changed and 11) == 2 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-638189833, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
            }
            pendingLayoutHolder.value = Unit
            // layoutState is only moved from Unknown to Content, never back.
            if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                layoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            val scope: r_2 = this.scope
            composer.B(2124875138)
            // The five references come from one s() result: a() for the title, b() subtitle, c()
            // image, d() button and e() list; each is used once below in scope.q.
            val refs: r_2.b_2 = scope.s()
            val titleRef: androidx.constraintlayout.compose.m_2 = refs.a()
            val subtitleRef: androidx.constraintlayout.compose.m_2 = refs.b()
            val imageRef: androidx.constraintlayout.compose.m_2 = refs.c()
            val buttonRef: androidx.constraintlayout.compose.m_2 = refs.d()
            val listRef: androidx.constraintlayout.compose.m_2 = refs.e()
            // Chains the five elements vertically, each with its own top margin.
            scope.i(
                arrayOf<u0_2>(
                    p_2.p(scope, titleRef, 0.0f, titleTopMargin, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 509, null),
                    p_2.p(scope, subtitleRef, 0.0f, subtitleTopMargin, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 509, null),
                    p_2.p(scope, imageRef, 0.0f, imageTopMargin, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 509, null),
                    p_2.p(scope, buttonRef, 0.0f, buttonTopMargin, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 509, null),
                    p_2.p(scope, listRef, 0.0f, listTopMargin, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 509, null),
                ),
                i_2.c.b(),
            )
            val baseModifier: e_2.a_2 = e_2.S7
            // TitleConstraints, ButtonConstraints and ListConstraints are used as they stand,
            // while the subtitle and image constraints are built from a margin and cached below;
            // 4088 is passed as it stands.
            DefaultTextKt.DefaultText_bcTF4LY(
                scope.q(baseModifier, titleRef, TitleConstraints), title, titleFontSize, 0L, 0L, null, null, 0,
                0, 0.0, null, false, composer, 0, 0, 4088,
            )
            composer.B(2008242932)
            // SubtitleConstraints is rebuilt when composer.b(subtitleMargin) returns true or C
            // returns the k_2.a.a() value; otherwise the cached instance still holding the earlier
            // margin is reused.
            val subtitleMarginChanged = composer.b(subtitleMargin)
            var subtitleConstraints = composer.C()
            if (subtitleMarginChanged || subtitleConstraints == k_2.a.a()) {
                subtitleConstraints = SubtitleConstraints(subtitleMargin)
                composer.s(subtitleConstraints)
            }
            val onSubtitleConstraints = subtitleConstraints as Function1<Any?, Unit>
            composer.T()
            DefaultTextKt.DefaultText_bcTF4LY(
                scope.q(baseModifier, subtitleRef, onSubtitleConstraints), subtitle, subtitleFontSize, 0L, 0L, null, null, 0, 0, 0.0,
                null, false, composer, 0, 0, 4088,
            )
            composer.B(2008257607)
            // ImageConstraints follows the same rule keyed on imageMargin.
            val imageMarginChanged = composer.b(imageMargin)
            var imageConstraints = composer.C()
            if (imageMarginChanged || imageConstraints == k_2.a.a()) {
                imageConstraints = ImageConstraints(imageMargin)
                composer.s(imageConstraints)
            }
            val onImageConstraints = imageConstraints as Function1<Any?, Unit>
            composer.T()
            val imageModifier: e_2 = scope.q(baseModifier, imageRef, onImageConstraints)
            // painterResource loads Drawables.offerWallImage on every run; the image takes its
            // placement from imageModifier.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(Drawables.offerWallImage, composer, 0), "", imageModifier, null, null, 0.0f, null, composer,
                56, 120,
            )
            // OfferButtonClick is built fresh on each run from onOfferAction and activity, unlike
            // the cached constraint handlers above; activity may be null and is passed as it is.
            DefaultButtonKt.DefaultButton_wceH1Jg(
                scope.q(baseModifier, buttonRef, ButtonConstraints), DefaultButtonContentType.Text,
                buttonWidth, buttonHeight, ButtonColor.Green, 0, buttonText, buttonFontSize, false, false, OfferButtonClick(onOfferAction, activity), null,
                0, 0.0, null, composer, 24624, 0, 31520,
            )
            // listPadding is applied through w0_2.i on top of the ListConstraints modifier, and
            // the column node below is built on this combined modifier.
            val listModifier: e_2 = w0_2.i(scope.q(baseModifier, listRef, ListConstraints), listPadding)
            val alignment: c_2.a_2 = c_2.a
            val horizontalAlignment: c_2.b_2 = alignment.g()
            composer.B(-483455358)
            val arrangement: f_2 = f_2.a
            // This column node uses the same sequence as the outer layout's column: policy, key
            // hash, locals, node creation through L or r(), r3_2.f on the updater, then the
            // materializer.
            val columnPolicy: g0_2 = ColumnKt.columnMeasurePolicy(arrangement.g(), horizontalAlignment, composer, 48)
            composer.B(-1323940314)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap: t_2 = composer.q()
            val nodeCompanion: g_2.a_2 = g_2.X7
            val nodeFactory = nodeCompanion.a()
            val materializer = LayoutKt.c(listModifier)
            if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                ComposablesKt.a()
            }
            composer.H()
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
            // compositeKeyHash.
            if (updater.g() || updater.C() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.n(compositeKeyHash, setKeyHash)
            }
            materializer.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
            composer.B(2058660585)
            val columnScope: androidx.compose.foundation.layout.p_2 = q_2.a
            // This B opens before the items check and is balanced after it, so the call sequence
            // outside the branch is the same whether or not items is empty; the inner column's own
            // balancing calls stay inside the branch.
            composer.B(-1246654425)
            // The offers list with its title is shown only when there are items.
            if (items.isNotEmpty()) {
                DefaultTextKt.DefaultText_bcTF4LY(
                    null, itemsTitle, itemsTitleFontSize, 0L, 0L, null, null, 0, 0, 0.0, null, false, composer, 0,
                    0, 4089,
                )
                // The spacer, sized with SdpHelperKt.getSdp(8, ...), sits between the list title
                // and the rows.
                SpacerKt.Spacer(androidx.compose.foundation.layout.s1_2.t(baseModifier, SdpHelperKt.getSdp(8, composer, 6)), composer, 0)
                val itemsModifier: e_2 = columnScope.b(baseModifier, alignment.g())
                composer.B(-483455358)
                // The inner column wraps only the rows, with its own policy, key hash and
                // materializer, and reuses nodeCompanion from the outer column.
                val itemsPolicy: g0_2 = ColumnKt.columnMeasurePolicy(arrangement.g(), alignment.k(), composer, 0)
                composer.B(-1323940314)
                val itemsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val itemsLocalMap: t_2 = composer.q()
                val itemsNodeFactory = nodeCompanion.a()
                val itemsMaterializer = LayoutKt.c(itemsModifier)
                if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                    ComposablesKt.a()
                }
                composer.H()
                if (composer.g()) {
                    composer.L(itemsNodeFactory)
                } else {
                    composer.r()
                }
                val itemsUpdater: k_2 = r3_2.b(composer)
                r3_2.f(itemsUpdater, itemsPolicy, nodeCompanion.e())
                r3_2.f(itemsUpdater, itemsLocalMap, nodeCompanion.g())
                val setItemsKeyHash = nodeCompanion.b()
                if (itemsUpdater.g() || itemsUpdater.C() != itemsKeyHash) {
                    itemsUpdater.s(itemsKeyHash)
                    itemsUpdater.n(itemsKeyHash, setItemsKeyHash)
                }
                itemsMaterializer.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
                composer.B(2058660585)
                composer.B(1401407266)
                // Every row gets its own index and items.lastIndex, so with three items the rows
                // receive (0, 2), (1, 2) and (2, 2) and only the last row has index equal to
                // lastIndex; each OfferItemClick binds one item to onOfferAction.
                items.forEachIndexed { index, item ->
                    OfferWallRow(
                        item, index, items.lastIndex,
                        OfferItemClick(onOfferAction, item), composer, OfferWallItem.`$stable`,
                    )
                }
                // These five calls balance the inner column's four B calls and its H call in
                // reverse order and must stay inside the if.
                composer.T()
                composer.T()
                composer.u()
                composer.T()
                composer.T()
            }
            // These six calls balance the outer B calls and the list column's H call in reverse
            // order, starting with the B opened before the items check.
            composer.T()
            composer.T()
            composer.u()
            composer.T()
            composer.T()
            composer.T()
            // SideEffect runs the new instance after composition succeeds, so the snapshot
            // reflects the constraints declared above.
            EffectsKt.SideEffect(
                OfferWallScreenConstraintLayoutSideEffectNested(scope, pendingLayout, appliedLayout, layoutChannel),
                composer,
                0,
            )
            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
