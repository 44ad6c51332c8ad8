/*
 * Draws a rounded bonus progress bar with an icon pinned to its end, arranged in a
 * ConstraintLayout. The bar is centered in the parent, and the icon is linked to the bar's end and
 * vertical center, then pushed right by half its width so it straddles the bar's end.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.zalbedex.ui.ProgressStyle
import com.zalbedex.utils.percentOfDp
import ir.kaaveh.sdpcompose.sdp
import resources.AppDrawables

@Composable
fun BonusProgressBar(
    modifier: Modifier = Modifier,
    progress: Float = 0f
) {
    // Despite its name, this is applied as the bar's width.
    val progressBarHeight = 200.sdp
    val progressBarBackgroundHeight = 20.sdp
    // Half of the 20.sdp height, 10.sdp, so each end of the bar is a full semicircle.
    val progressBarCornerRadius = progressBarBackgroundHeight.percentOfDp(50.0)

    ConstraintLayout(modifier) {
        val (progressBar, bonus) = createRefs()
        // progress is passed through unchanged; this layout does not clamp it.
        DefaultLinearProgressBar(
            Modifier
                .constrainAs(progressBar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .width(progressBarHeight)
                .height(progressBarBackgroundHeight),
            progress,
            ProgressStyle.QuestionBonus,
            progressBarCornerRadius,
        )
        val bonusSizeDp =  35.sdp
        // Half of 35.sdp, 17.5.sdp; it only feeds the x offset below.
        val cornerRadius = bonusSizeDp.percentOfDp(50.0)
        Image(
            modifier = Modifier
                .size(bonusSizeDp)
                // Shift by half its size so the icon sits centered on the bar's end
                .offset(x = cornerRadius)
                .constrainAs(bonus) {
                    end.linkTo(progressBar.end)
                    centerVerticallyTo(progressBar)
                },
            painter = painterResource(id = AppDrawables.bonusIcon),
            contentDescription = ""
        )
    }
}

@Preview
@Composable
fun BonusProgressBarPreview() {
    // Progress 0.33f fills about a third of the bar.
    BonusProgressBar(
        modifier = Modifier.fillMaxWidth(),
        progress = 0.33f
    )
}
