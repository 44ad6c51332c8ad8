/*
 * Draws one market item inside a ConstraintLayout: the item's image, its reward amount, a discount
 * badge, and a green button that shows the price and hands the item to onItemClick. The badge is a
 * background image with a column of two texts over it. Each child gets a modifier from r.q that
 * ties it to one of four references from r.s() and to a constraint lambda. That lambda is kept
 * between passes unless topMargin or a referenced neighbour is reported changed. After the
 * children, a SideEffect builds an e1_2 from scope.k(). It seeds the two states with it while
 * either is empty, and once both hold a value it sends it on channel.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.f_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q2_2
import androidx.compose.runtime.r3_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButtonKt
import com.zalbedex.ui.views.DefaultTextKt
import i1.g_2
import i1.s1_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import q0.c_2
import resources.AppDrawables as Drawables

/** Composable lambda for ConsumableItem's ConstraintLayout content. */
class ConsumableItemConstraintLayoutContent(
    private val unitState: k1_2,
    private val layoutState: s1_2,
    private val scope: r_2,
    private val snapshotState: k1_2,
    private val constraintSetState: k1_2,
    private val channel: Channel<e1_2>,
    private val startPadding: Float,
    private val topMargin: Float,
    private val item: MarketItem,
    private val rewardColor: Long,
    private val endPadding: Float,
    private val parentComposer: k_2,
    private val flags: Int,
    private val buttonWidth: Float,
    private val buttonHeight: Float,
    private val buttonTextColor: Long,
    private val discountColor: Long,
    private val labelPadding: Float,
    private val subtitle: String,
    private val subtitleColor: Long,
    private val onItemClick: (MarketItem) -> Unit
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {

    override fun invoke(composer: k_2, changed: Int) {
        // The body is skipped only when changed and 11 equals 2 and composer.j() returns true;
        // changed = 2 or 6 both give 2, while changed = 10 gives 10 and changed = 3 gives 3, so
        // those always compose.
        if ((changed and 11) == 2 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-638189833, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
            }
            // unitState gets Unit on every pass that runs. layoutState changes only while it is
            // Unknown: Content is then passed to layoutState.b, and any other value is left as it
            // is.
            unitState.setValue(Unit)
            if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                layoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            val r = scope
            composer.B(-1110555247)
            // The four references come from r.s() in the order a to d, and each is tied to exactly
            // one child through r.q below; the reward and badge blocks also capture their
            // neighbours' references.
            val refs = r.s()
            val imageRef = refs.a()
            val rewardRef = refs.b()
            val badgeRef = refs.c()
            val buttonRef = refs.d()
            val modifier = e_2.S7
            val imageModifier = androidx.compose.foundation.layout.s1_2.t(modifier, this.startPadding)
            composer.B(934009598)
            val imageChanged = composer.b(topMargin)
            var imageBlock = composer.C()
            // A new TopMarginConstraint is built and passed to composer.s only when
            // composer.b(topMargin) is true or composer.C() returns the k_2.a.a() marker;
            // otherwise the object from composer.C() is reused, and every block below follows the
            // same pattern.
            if (imageChanged || imageBlock === k_2.a.a()) {
                imageBlock = TopMarginConstraint(topMargin)
                composer.s(imageBlock)
            }
            val imageConstraints = imageBlock as Function1<*, *>
            composer.T()
            val constrainedImage = r.q(imageModifier, imageRef, imageConstraints)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(item.imageRes, composer, 0),
                "",
                constrainedImage,
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                120
            )
            composer.B(934021119)
            // The checks are joined with the non-short-circuit Boolean or, so all three composer
            // calls run on every pass even when the first already returns true.
            val rewardChanged = composer.U(imageRef) or
                composer.b(topMargin) or
                composer.U(badgeRef)
            var rewardBlock = composer.C()
            if (rewardChanged || rewardBlock === k_2.a.a()) {
                rewardBlock = ChainConstraint(imageRef, topMargin, badgeRef)
                composer.s(rewardBlock)
            }
            val rewardConstraints = rewardBlock as Function1<*, *>
            composer.T()
            val rewardModifier = r.q(modifier, rewardRef, rewardConstraints)
            // The reward is shown as the plain decimal of rewardAmount, so 250 becomes "250", with
            // alignment.h() passed as its alignment.
            val text = item.rewardAmount.toString()
            val alignment = c_2.a
            DefaultTextKt.DefaultText_bcTF4LY(
                rewardModifier,
                text,
                this.rewardColor,
                0L,
                0L,
                null,
                alignment.h(),
                0,
                1,
                0.0,
                null,
                false,
                composer,
                102236160,
                0,
                3768
            )
            val badgeModifier = androidx.compose.foundation.layout.s1_2.t(modifier, this.endPadding)
            composer.B(934040167)
            // The first two checks go to parentComposer rather than composer. The third is true
            // when flags and 14 equals 4, as for flags = 4 or 20, and that alone forces a new
            // DiscountBadgeConstraint, which also captures item.
            val badgeChanged = parentComposer.U(buttonRef) or
                parentComposer.b(topMargin) or
                ((this.flags and 14) == 4)
            var badgeBlock = composer.C()
            if (badgeChanged || badgeBlock === k_2.a.a()) {
                badgeBlock = DiscountBadgeConstraint(buttonRef, topMargin, this.item)
                composer.s(badgeBlock)
            }
            val badgeConstraints = badgeBlock as Function1<*, *>
            composer.T()
            val constrainedBadge = r.q(badgeModifier, badgeRef, badgeConstraints)
            val boxAlignment = alignment.e()
            composer.B(733328855)
            // The badge is a box measured with alignment.e(), and constrainedBadge is applied to
            // the box itself, not to the image and column inside it.
            val rememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(
                boxAlignment,
                false,
                composer,
                6
            )
            composer.B(-1323940314)
            val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val boxLocalMap = composer.q()
            val companion = g_2.X7
            val boxFactory = companion.a()
            val boxContent = LayoutKt.c(constrainedBadge)
            // If composer.k() is not an f_2, ComposablesKt.a() is called before any node is made;
            // then composer.g() chooses between composer.L with the factory from companion.a() and
            // composer.r().
            if (composer.k() !is f_2) {
                ComposablesKt.a()
            }
            composer.H()
            if (composer.g()) {
                composer.L(boxFactory)
            } else {
                composer.r()
            }
            val boxUpdater = r3_2.b(composer)
            r3_2.f(boxUpdater, rememberBoxMeasurePolicy, companion.e())
            r3_2.f(boxUpdater, boxLocalMap, companion.g())
            val setBoxKeyHash = companion.b()
            // The key hash is written only when boxUpdater.g() is true or the stored value
            // differs; a stored 17 against a current 42 writes 42 through setBoxKeyHash.
            if (boxUpdater.g() || boxUpdater.C() != boxKeyHash) {
                boxUpdater.s(Integer.valueOf(boxKeyHash))
                boxUpdater.n(Integer.valueOf(boxKeyHash), setBoxKeyHash)
            }
            boxContent.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
            composer.B(2058660585)
            val boxScope = l_2.a
            // The background image is emitted first in the box, so the column that follows is
            // drawn above it.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(Drawables.discountBackground, composer, 0),
                "",
                androidx.compose.foundation.layout.s1_2.f(modifier, 0.0f, 1, null),
                null,
                null,
                0.0f,
                null,
                composer,
                440,
                120
            )
            val arrangement = androidx.compose.foundation.layout.f_2.a.b()
            val columnAlignment = alignment.g()
            composer.B(-483455358)
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                arrangement,
                columnAlignment,
                composer,
                54
            )
            composer.B(-1323940314)
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.q()
            val columnFactory = companion.a()
            val columnContent = LayoutKt.c(modifier)
            if (composer.k() !is f_2) {
                ComposablesKt.a()
            }
            composer.H()
            if (composer.g()) {
                composer.L(columnFactory)
            } else {
                composer.r()
            }
            val columnUpdater = r3_2.b(composer)
            r3_2.f(columnUpdater, columnMeasurePolicy, companion.e())
            r3_2.f(columnUpdater, columnLocalMap, companion.g())
            val setColumnKeyHash = companion.b()
            if (columnUpdater.g() || columnUpdater.C() != columnKeyHash) {
                columnUpdater.s(Integer.valueOf(columnKeyHash))
                columnUpdater.n(Integer.valueOf(columnKeyHash), setColumnKeyHash)
            }
            columnContent.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
            composer.B(2058660585)
            val columnScope = q_2.a
            // The discount is discountPercent followed by a percent sign, so 15 becomes "15%".
            DefaultTextKt.DefaultText_bcTF4LY(
                null,
                item.discountPercent.toString() + "%",
                this.discountColor,
                0L,
                0L,
                null,
                null,
                0,
                1,
                0.0,
                null,
                false,
                composer,
                100663296,
                0,
                3833
            )
            // labelPadding fills the first and third float slots of w0_2.m and zero the other two,
            // so only the subtitle gets this inset, not the percentage above it.
            DefaultTextKt.DefaultText_bcTF4LY(
                w0_2.m(
                    modifier,
                    labelPadding,
                    0.0f,
                    labelPadding,
                    0.0f,
                    10,
                    null
                ),
                subtitle,
                subtitleColor,
                0L,
                0L,
                null,
                null,
                0,
                1,
                0.0,
                null,
                false,
                composer,
                100663296,
                0,
                3832
            )
            // These eight calls mirror, in reverse order, the six composer.B and two composer.H
            // calls made since the box began, with T for each B and u for each H. Adding or
            // removing one of those above needs its counterpart here.
            composer.T()
            composer.u()
            composer.T()
            composer.T()
            composer.T()
            composer.u()
            composer.T()
            composer.T()
            composer.B(934085690)
            // ItemClickAction is not a click handler. It is cast to Function1 and passed to r.q as
            // the button's constraint block, and it is rebuilt only when topMargin changes.
            val buttonChanged = composer.b(topMargin)
            var buttonBlock = composer.C()
            if (buttonChanged || buttonBlock === k_2.a.a()) {
                buttonBlock = ItemClickAction(topMargin)
                composer.s(buttonBlock)
            }
            val buttonConstraints = buttonBlock as Function1<*, *>
            composer.T()
            val buttonModifier = r.q(modifier, buttonRef, buttonConstraints)
            val type = DefaultButtonContentType.Text
            val priceFormatted = item.priceFormatted
            composer.B(934098566)
            // The click block is rebuilt when flags and 112 equals 32 or flags and 14 equals 4;
            // flags = 36 passes the first test (36 and 112 = 32) and flags = 4 passes the second.
            val clickChanged = ((this.flags and 112) == 32) or ((this.flags and 14) == 4)
            var clickAction = composer.C()
            if (clickChanged || clickAction === k_2.a.a()) {
                clickAction = ConsumableItemClick(onItemClick, item)
                composer.s(clickAction)
            }
            val onClick = clickAction as Function0<*>
            composer.T()
            // The button gets item.priceFormatted as its text in buttonTextColor, sized
            // buttonWidth by buttonHeight, with ButtonStyle.Green and the ConsumableItemClick
            // block as its click argument.
            DefaultButtonKt.DefaultButton_wceH1Jg(
                buttonModifier,
                type,
                this.buttonWidth,
                this.buttonHeight,
                ButtonStyle.Green,
                0,
                priceFormatted,
                this.buttonTextColor,
                false,
                false,
                onClick,
                null,
                0,
                0.0,
                null,
                composer,
                24624,
                0,
                31520
            )
            composer.T()
            // Sends the current constraint set once both states hold one, otherwise seeds them with it.
            EffectsKt.SideEffect(
                object : Function0<Unit> {
                    override fun invoke() {
                        // Each run wraps a clone of scope.k() in a new e1_2. The seed branch
                        // stores it in snapshotState and then passes snapshotState's value on to
                        // constraintSetState.
                        val snapshot = e1_2(scope.k().clone())
                        if (snapshotState.getValue_2() != null &&
                            constraintSetState.getValue_2() != null
                        ) {
                            channel.trySend(snapshot)
                        } else {
                            snapshotState.setValue(snapshot)
                            constraintSetState.setValue(snapshotState.getValue_2())
                        }
                    }
                },
                composer,
                0
            )
            // m_2.R is called under the same m_2.G() check that guards m_2.S at the top of the
            // body.
            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
