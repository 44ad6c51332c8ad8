/*
 * Draws a rounded box in two layers: an outer box painted with the outline color, and a padded
 * inner box painted with the background color that holds the caller's content. Once the outer box
 * is placed, it measures itself, keeps that size as state and passes it to the caller. The padding
 * and outer shadow are derived from the measured width, so they start at zero on the first frame
 * and settle after the next recomposition. A preview shows an image box centered over the default
 * background.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalbedex.utils.dropShadow
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.toDpPair

/**
 * A box with rounded corners: an outer area painted with [outline] frames a padded inner area
 * painted with [background] that holds the content. The measured size is reported through [onSizeChanged].
 */
@Composable
fun CustomBox(
    modifier: Modifier = Modifier,
    background: Color = Color.Transparent,
    outline: Color = Color.Transparent,
    radius: Float,
    onSizeChanged: (Pair<Dp, Dp>) -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
)
{
    // Starts as zero by zero; because the modifiers below read it, the box recomposes whenever the
    // measured size changes.
    var size by remember { mutableStateOf(Pair(0.dp, 0.dp)) }

    val density = LocalDensity.current
    // The Float overload of RoundedCornerShape takes radius in pixels; one shape serves the outer
    // fill, both clips and the inner fill.
    val shape = RoundedCornerShape(radius)

    Box(
        modifier = modifier
            .dropShadow(Color.Black, radius.dp, size.first.percentOfDp(5.0))
            .background(outline, shape)
            .clip(shape)
            .onGloballyPositioned { layoutCoordinates ->
                size = layoutCoordinates.toDpPair(density)
                // Runs on every global positioning pass, not only when the size differs, and
                // always passes the size already converted to dp.
                onSizeChanged(size)
            }
    ) {
        // Inner area, inset from the outer one so that the outline stays visible around it
        Box(
            modifier = Modifier
                .padding(size.first.percentOfDp(3.0))
                .dropShadow(Color.Black, radius.dp, 0.2.dp)
                .background(background, shape)
                .clip(shape),
            content = content
        )
    }
}

@Preview()
@Composable
fun CustomBoxPreview()
{
    Box(
        Modifier.width(200.dp).height(200.dp),
        contentAlignment = Alignment.Center){


        DefaultBackground()

        ImageBox(
            imageUrl = "https://cdn.example/games/logoquiz/images/normal_levels/netflix.png",
            isCircular = true
        )


    }
}
