/*
 * Draws a fixed-size rounded panel with a drop shadow, a filled background and a border, and
 * places caller content inside it. The shadow blur and the border width are both derived from the
 * given height through percentOfDp, so the height drives the whole look.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalbedex.ui.AppColors
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.dropShadow
import androidx.compose.ui.Alignment

@Composable
fun DefaultShadowedBox(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp,
    cornerRadius: Dp,
    background: Color = AppColors.swatch67,
    borderColor: Color = AppColors.swatch68,
    content: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier is chained last with then, so the fixed height and width, shadow,
    // background, clip and border apply first, and any size the caller adds is bounded by them.
    Box(
        modifier = Modifier
            .height(height)
            .width(width)
            .dropShadow(
                borderRadius = cornerRadius,
                blurRadius = height.percentOfDp(5.0)
            )
            .background(
                color = background,
                shape = RoundedCornerShape(cornerRadius)
            )
            .clip(RoundedCornerShape(cornerRadius))
            .border(
                width = height.percentOfDp(1.0),
                color = borderColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .then(modifier)
    ) {
        // The content runs in BoxScope and is clipped to the rounded shape by the clip earlier in
        // the chain.
        content()
    }
}

@Preview
@Composable
fun DefaultShadowedBoxPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // A 50 dp tall box with a 25 dp corner radius has corners of half its height, so its ends
        // are fully round.
        DefaultShadowedBox(
            width = 100.dp,
            height = 50.dp,
            cornerRadius = 25.dp
        ) {

        }
    }
}
