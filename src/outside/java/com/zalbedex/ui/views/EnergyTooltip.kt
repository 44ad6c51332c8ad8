/*
 * Wraps caller-supplied content in a balloon popup that shows a localized next-energy label above
 * the remaining-time string. The caller's content lambda receives the BalloonWindow, so the caller
 * can control the balloon.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.zalbedex.ui.AppColors
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.a_2
import app.ui.tooltip.c_2
import app.helpers.LocalizedStrings

@Composable
fun EnergyToolTip(
    modifier: Modifier,
    timeToNextEnergy: String,
    content: @Composable (BalloonWindow) -> Unit
) {
    // The label is looked up by key on each recomposition, while the time text comes from the
    // caller.
    val nextEnergy = LocalizedStrings.getString("next_energy")
    // The builder is remembered, so its settings are applied once rather than on every
    // recomposition; swatch41 is passed to a_2.a together with the builder.
    Balloon(
        modifier = modifier,
        builder = rememberBalloonBuilder {
            // Balloon appearance and layout settings
            t0(true)
            u0(false)
            q0(10)
            o0(0.5f)
            p0(c_2.ALIGN_ANCHOR)
            I0(Int.MIN_VALUE)
            w0(Int.MIN_VALUE)
            H0(10)
            F0(10)
            G0(10)
            E0(5)
            A0(12)
            s0(8f)
            a_2.a(this, AppColors.swatch41)
        },
        balloonContent = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // maxLines = 1 keeps the label on one line, while the time below is larger and has
                // no line limit.
                DefaultText(
                    text = nextEnergy,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                DefaultText(
                    text = timeToNextEnergy,
                    fontSize = 22.sp
                )
            }
        }
    ) { balloonWindow -> content(balloonWindow) }
}
