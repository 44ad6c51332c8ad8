/*
 * Draws the remove-ads offer inside a ConstraintLayout: an image from Drawables.removeAdsImage, a
 * title in titleColor, and a green button labelled buttonLabel. The button's click block,
 * InvokeCallback, wraps onClick. Three references from r.s() tie the children to constraint
 * lambdas, which are rebuilt when topMargin changes or, for the title, when the image or button
 * reference changes. After the children, a SideEffect seeds the snapshot and constraint-set states
 * with a new e1_2 from scope.k(), or sends it on channel once both hold a value. The flow matches
 * ConsumableItemConstraintLayoutContent with one child fewer.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.foundation.ImageKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButtonKt
import com.zalbedex.ui.views.DefaultTextKt
import i1.s1_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import resources.AppDrawables as Drawables
import z1.j_2

/** Composable lambda for RemoveAds' ConstraintLayout content. */
class RemoveAdsConstraintLayoutContent(
    private val unitState: k1_2<Unit>,
    private val layoutState: s1_2,
    private val scope: r_2,
    private val snapshotState: k1_2<e1_2?>,
    private val constraintSetState: k1_2<e1_2?>,
    private val channel: Channel<e1_2>,
    private val startPadding: Float,
    private val topMargin: Float,
    private val title: String,
    private val titleColor: Long,
    private val buttonWidth: Float,
    private val buttonHeight: Float,
    private val buttonLabel: String,
    private val buttonTextColor: Long,
    private val flags: Int,
    private val onClick: () -> Unit
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {

    override fun invoke(composer: k_2, changed: Int) {
        // Skipped only when changed and 11 equals 2 and composer.j() is true; changed = 6 still
        // gives 2 because bit 2 lies outside the mask.
        if ((changed and 11) == 2 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-638189833, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
            }
            // unitState gets Unit on every pass that runs, and layoutState is changed only while
            // it still reports Unknown.
            unitState.setValue(Unit)
            if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                layoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            val r = scope
            composer.B(1367714394)
            // The references are taken in the order a, b, c and each is tied to one child: image,
            // title and button.
            val refs = r.s()
            val imageRef = refs.a()
            val titleRef = refs.b()
            val buttonRef = refs.c()
            val modifier = e_2.S7
            val imageModifier = androidx.compose.foundation.layout.s1_2.t(modifier, this.startPadding)
            composer.B(2122333541)
            val imageChanged = composer.b(topMargin)
            var imageBlock = composer.C()
            if (imageChanged || imageBlock === k_2.a.a()) {
                imageBlock = RemoveAdsTopMarginConstraint(topMargin)
                composer.s(imageBlock)
            }
            val imageConstraints = imageBlock as Function1<*, *>
            composer.T()
            val constrainedImage = r.q(imageModifier, imageRef, imageConstraints)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(Drawables.removeAdsImage, composer, 0),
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
            composer.B(2122346581)
            // ConstrainRowChainLayout captures both neighbours' references, so it is rebuilt when
            // either reference or topMargin is reported changed; the non-short-circuit or runs all
            // three checks every pass.
            val titleChanged = composer.U(imageRef) or
                composer.b(topMargin) or
                composer.U(buttonRef)
            var titleBlock = composer.C()
            if (titleChanged || titleBlock === k_2.a.a()) {
                titleBlock = ConstrainRowChainLayout(imageRef, topMargin, buttonRef)
                composer.s(titleBlock)
            }
            val titleConstraints = titleBlock as Function1<*, *>
            composer.T()
            val titleModifier = r.q(modifier, titleRef, titleConstraints)
            val textAlign = j_2.b.f()
            // The title takes j_2.b.f() as its text alignment and no modifier beyond its
            // constraint.
            DefaultTextKt.DefaultText_bcTF4LY(
                titleModifier,
                title,
                this.titleColor,
                0L,
                0L,
                null,
                null,
                textAlign,
                2,
                0.0,
                null,
                false,
                composer,
                100663296,
                0,
                3704
            )
            composer.B(2122362976)
            val buttonChanged = composer.b(topMargin)
            var buttonBlock = composer.C()
            if (buttonChanged || buttonBlock === k_2.a.a()) {
                // The button's constraint block depends only on topMargin, not on the image or
                // title reference.
                buttonBlock = ConstrainEndAlignLayout(topMargin)
                composer.s(buttonBlock)
            }
            val buttonConstraints = buttonBlock as Function1<*, *>
            composer.T()
            val buttonModifier = r.q(modifier, buttonRef, buttonConstraints)
            val type = DefaultButtonContentType.Text
            composer.B(2122376145)
            // The click block is rebuilt only on this flags test or the k_2.a.a() marker: flags =
            // 32 or 40 pass (40 and 112 = 32), while flags = 48 does not (48 and 112 = 48).
            val clickChanged = (flags and 112) == 32
            var clickAction = composer.C()
            if (clickChanged || clickAction === k_2.a.a()) {
                clickAction = InvokeCallback(onClick)
                composer.s(clickAction)
            }
            val clickCallback = clickAction as Function0<*>
            composer.T()
            // Bits 1 to 3 of flags are shifted into bits 19 to 21 and merged with 24624; flags = 4
            // gives 4 shl 18 = 1048576, which survives the 0x380000 mask, for a total of 1073200.
            DefaultButtonKt.DefaultButton_wceH1Jg(
                buttonModifier,
                type,
                this.buttonWidth,
                this.buttonHeight,
                ButtonStyle.Green,
                0,
                this.buttonLabel,
                this.buttonTextColor,
                false,
                false,
                clickCallback,
                null,
                0,
                0.0,
                null,
                composer,
                ((this.flags shl 18) and 0x380000) or 24624,
                0,
                31520
            )
            composer.T()
            // Sends the current constraint set once both states hold one, otherwise seeds them with it.
            EffectsKt.SideEffect(
                object : Function0<Unit> {
                    override fun invoke() {
                        // Each run wraps a clone of scope.k() in a new e1_2; the seed branch
                        // stores it in snapshotState and then hands snapshotState's value to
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
