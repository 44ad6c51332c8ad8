/*
 * Draws a horizontal progress bar from two stacked rounded boxes. The outer box is the track,
 * painted in the style's solid color. The inner box spans a fraction of the width and paints the
 * style's horizontal brush over it. Both boxes use trackHeight as their corner radius and cast a 1
 * dp shadow, and the outer box clips so the fill stays inside its rounded ends. Caller content is
 * drawn last, over both layers.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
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
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.ui.ProgressStyle
import com.zalbedex.utils.dropShadow

/**
 * trackHeight only sets the corner radius; the bar's real height comes from the caller's modifier,
 * and the 0 dp default gives square corners. The code does not clamp progress before using it as
 * the fill fraction.
 */
@Composable
fun DefaultLinearProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    progressColor: ProgressStyle,
    trackHeight: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Clipping comes after the background, so the inner fill's square edge at the progress point
    // is cut to the track's rounded outline.
    Box(
        modifier = modifier
            .dropShadow(
                borderRadius = trackHeight,
                blurRadius = 1.dp
            )
            .background(
                color = progressColor.color,
                shape = RoundedCornerShape(trackHeight)
            )
            .clip(shape = RoundedCornerShape(trackHeight)),
        contentAlignment = Alignment.CenterStart
    ) {
        // filled part of the track, sized by the progress fraction
        Box(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(progress)
                .dropShadow(
                    borderRadius = trackHeight,
                    blurRadius = 1.dp
                )
                .background(
                    brush = progressColor.brush.horizontalBrush,
                    shape = RoundedCornerShape(trackHeight)
                )
                .align(alignment = Alignment.CenterStart)
        )
        // Content is drawn after the fill, so it sits on top, centred vertically and aligned to
        // the start edge.
        content()
    }
}

@Composable
@Preview
fun DefaultLinearProgressBarPreview() {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // The single reference anchors the bar's horizontal constraints to the parent.
        val (progressBar) = createRefs()

        DefaultLinearProgressBar(
            modifier = Modifier.height(25.dp).constrainAs(progressBar) {
                start.linkTo(parent.start, 16.dp)
                end.linkTo(parent.end, 16.dp)
                // With both ends linked, the width stretches between the 16 dp margins instead of
                // wrapping its content.
                width = Dimension.fillToConstraints
            },
            progress = 0.2f,
            progressColor = ProgressStyle.Splash,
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
