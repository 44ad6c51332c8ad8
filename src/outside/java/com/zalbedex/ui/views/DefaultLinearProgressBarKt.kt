package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.s1_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.f0_2
import com.zalbedex.ui.ProgressColor
import com.zalbedex.utils.coloredShadow
import q0.c_2
import w.h_2

/**
 * progress is the fraction used to size the filled part. trackHeight is the radius for both
 * shadows and both shapes, so the track and the fill share one outline.
 */
@Composable
fun DefaultLinearProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    progressColor: ProgressColor,
    trackHeight: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // The clip uses the same shape as the background, so the fill and content drawn inside stay
    // within the track's outline.
    Box(
        modifier = modifier
            .coloredShadow(
                borderRadius = trackHeight,
                blurRadius = 1.dp
            )
            .background(
                color = progressColor.backgroundColor,
                shape = h_2.c(trackHeight)
            )
            .clip(shape = h_2.c(trackHeight)),
        contentAlignment = c_2.a.h()
    ) {
        // filled part of the track, sized by the progress fraction
        Box(
            modifier = s1_2.g(s1_2.d(Modifier), progress)
                .coloredShadow(
                    borderRadius = trackHeight,
                    blurRadius = 1.dp
                )
                .background(
                    brush = progressColor.gradient.brush,
                    shape = h_2.c(trackHeight)
                )
                .align(alignment = c_2.a.h())
        )
        // Drawn after the fill, so content such as a label appears on top of it.
        content()
    }
}

@Composable
@Preview
fun DefaultLinearProgressBarPreview() {
    ConstraintLayout(
        modifier = s1_2.f(Modifier)
    ) {
        val (progressBar) = createRefs()

        // progress 0.2f matches the 20% in the label text.
        DefaultLinearProgressBar(
            modifier = s1_2.i(Modifier, 25.dp).constrainAs(progressBar) {
                i().linkTo(parent.f(), 16.dp)
                g().linkTo(parent.e(), 16.dp)
                q(f0_2.a.a())
            },
            progress = 0.2f,
            progressColor = ProgressColor.Splash,
            content = {
                Text(
                    text = "DAILY 20%",
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start
                )
            }
        )
    }
}
