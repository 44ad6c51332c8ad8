/*
 * Composes an image, a title text and a green text button inside a constraint layout scope,
 * placing them against refs from constraintMeasurer and a guideline created at 0.4f. Each
 * element's constraints object is rebuilt and stored through composer.s only when its inputs
 * report a change or the value read from composer.C is identical to k_2.a.a(); otherwise the
 * stored instance is cast and reused. The button's click wrapper follows the same pattern, keyed
 * on bits of the changed field. A SideEffect then hands the measurer, layoutState, previewState
 * and channel to ImageTextLayoutStateSender.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.foundation.Image
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.R
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonColor
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText
import i1.s1_2
import kotlinx.coroutines.channels.Channel
import q0.c_2
import t0.a_2

class ImageTextButtonContent(
    private val recomposeTrigger: MutableState<Unit>,
    private val constraintLayoutState: s1_2,
    private val constraintMeasurer: r_2,
    private val layoutState: MutableState<e1_2?>,
    private val previewState: MutableState<e1_2?>,
    private val channel: Channel<e1_2>,
    private val textOffset: Float,
    private val titleText: String,
    private val titleColor: Long,
    private val buttonOffset: Float,
    private val buttonWidth: Float,
    private val buttonHeight: Float,
    private val buttonText: String,
    private val buttonTextColor: Long,
    private val changed: Int,
    private val onButtonClick: () -> Unit
) : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changedFlags: Int) {
        // The body runs unless the masked flags equal 2 and composer.j() is also true:
        // changedFlags 2 gives 2 and 0xb = 2, while changedFlags 3 gives 3 and always takes the
        // else branch.
        if ((changedFlags and 0xb) == 2 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-638189833, changedFlags, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
            }

            recomposeTrigger.value = Unit
            // Only the Unknown value is moved to Content; any other value from
            // constraintLayoutState.a() is left as it is.
            if (constraintLayoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                constraintLayoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }

            constraintMeasurer.m()
            composer.B(-2126576134)

            val refs = constraintMeasurer.s()
            val titleRef = refs.a()
            val buttonRef = refs.b()
            val imageRef = refs.c()
            // The image and title constraints both take this guideline as an input, so a change to
            // it can rebuild both.
            val guideline = constraintMeasurer.e(0.4f)
            val modifier = e_2.S7
            val alignment = c_2.a
            val imageModifier = androidx.compose.foundation.layout.s1_2.E(a_2.a(modifier, 0.8f), alignment.f(), false, 2, null)

            // Image
            composer.B(-899875327)
            val guidelineChanged = composer.U(guideline)
            var imageConstraints = composer.C()
            // The cast in the Image call below depends on the stored value being an
            // ImageConstraints, which holds because only this branch stores a value at this
            // position.
            if (guidelineChanged || imageConstraints === k_2.a.a()) {
                imageConstraints = ImageConstraints(guideline)
                composer.s(imageConstraints)
            }
            composer.T()
            Image(
                painterResource(R.drawable.main_image, composer, 0),
                "",
                constraintMeasurer.q(imageModifier, imageRef, imageConstraints as ImageConstraints),
                null,
                androidx.compose.ui.layout.e_2.a.c(),
                0f,
                null,
                composer,
                24632,
                104
            )

            // Title
            composer.B(-899861688)
            // Kotlin's or, unlike ||, evaluates both sides, so composer.U and composer.b are both
            // called on every pass, even when the first already returns true.
            val titleConstraintsChanged = composer.U(guideline) or composer.b(textOffset)
            var titleConstraints = composer.C()
            if (titleConstraintsChanged || titleConstraints === k_2.a.a()) {
                titleConstraints = TitleConstraints(guideline, textOffset)
                composer.s(titleConstraints)
            }
            composer.T()
            DefaultText(
                constraintMeasurer.q(modifier, titleRef, titleConstraints as TitleConstraints),
                titleText,
                titleColor,
                0L,
                0L,
                null,
                alignment.h(),
                0,
                0,
                0.0,
                null,
                false,
                composer,
                1572864,
                0,
                4024
            )

            // Button
            composer.B(-899846615)
            // ButtonConstraints depends only on buttonOffset, so a change to the guideline does
            // not rebuild it.
            val buttonOffsetChanged = composer.b(buttonOffset)
            var buttonConstraints = composer.C()
            if (buttonOffsetChanged || buttonConstraints === k_2.a.a()) {
                buttonConstraints = ButtonConstraints(buttonOffset)
                composer.s(buttonConstraints)
            }
            composer.T()
            val buttonModifier = constraintMeasurer.q(modifier, buttonRef, buttonConstraints as ButtonConstraints)
            composer.B(-899833106)
            // The click-change bits come from the constructor's changed field, not from
            // changedFlags. Mask 0x380 passes only 0x100: changed 0x100 gives true, while 0x180 or
            // 0x080 gives false.
            val onClickChanged = (changed and 0x380) == 256
            var buttonClick = composer.C()
            if (onClickChanged || buttonClick === k_2.a.a()) {
                buttonClick = ButtonClickHandler(onButtonClick)
                composer.s(buttonClick)
            }
            composer.T()
            DefaultButton(
                buttonModifier,
                DefaultButtonContentType.Text,
                buttonWidth,
                buttonHeight,
                ButtonColor.Green,
                0,
                buttonText,
                buttonTextColor,
                false,
                false,
                buttonClick as ButtonClickHandler,
                null,
                0,
                0.0,
                null,
                composer,
                24624,
                0,
                31520
            )

            // Pairs with composer.B(-2126576134), which was opened before the three elements; each
            // inner B has already been paired with its own T.
            composer.T()
            // SideEffect runs the sender after each successful composition, once all three
            // elements have received their constraints from constraintMeasurer.
            SideEffect(ImageTextLayoutStateSender(constraintMeasurer, layoutState, previewState, channel), composer, 0)

            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
