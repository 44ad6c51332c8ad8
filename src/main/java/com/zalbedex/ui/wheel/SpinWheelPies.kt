package com.zalbedex.ui.wheel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * The wheel's coloured slices, turned by rotation degrees clockwise, with content (the items) on
 * top. Slice i takes the colour pair colors[i].
 */
@Composable
fun SpinWheelPies(
    pieCount: Int,
    rotation: Float,
    colors: List<Pair<Color, Color>>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier.aspectRatio(1f), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.matchParentSize().rotate(rotation)) {
            drawPies(pieCount, colors, Color.White, 2.dp.toPx())
        }
        content()
    }
}

/**
 * Slice i runs clockwise from i * 360 / pieCount degrees past the top, filled from its first colour
 * at the centre to its second at the rim, and outlined with strokeColor.
 */
private fun DrawScope.drawPies(pieCount: Int, colors: List<Pair<Color, Color>>, strokeColor: Color, strokeWidth: Float) {
    val sweep = 360f / pieCount
    val radius = size.minDimension / 2
    val topLeft = Offset(center.x - radius, center.y - radius)
    val arcSize = Size(radius * 2, radius * 2)
    repeat(pieCount) { i ->
        val startAngle = -90f + i * sweep
        drawArc(
            brush = Brush.radialGradient(listOf(colors[i].first, colors[i].second), center, radius),
            startAngle = startAngle,
            sweepAngle = sweep,
            useCenter = true,
            topLeft = topLeft,
            size = arcSize
        )
        drawArc(strokeColor, startAngle, sweep, true, topLeft, arcSize, style = Stroke(strokeWidth))
    }
}
