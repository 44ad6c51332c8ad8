/*
 * Places one composable per wheel slice on a circle, centred in its slice and turned with the
 * wheel. Each slice's angle sets a polar offset from the centre and a matching rotation, and fixed
 * per-count tables set the circle's radius and the box size.
 */
package com.zalbedex.ui.wheel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SpinWheelContent(
    wheelSize: Dp,
    pieCount: Int,         // Number of pies
    rotation: Float,
    content: @Composable BoxScope.(index: Int) -> Unit,
) {
    // A pieCount of zero gives an infinite increment here, but repeat(0) below then draws nothing.
    val angleIncrement = 360f / pieCount

    // For a 200.dp wheel with 6 slices, this is 100 / 1.6 = 62.5.
    val radius = pieRadiusFor(pieCount, wheelSize.value / 2)

    val pieSize = pieSizeFor(pieCount, wheelSize)

    // Draw the pies in a circular layout
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // With 6 slices, a 200.dp wheel and rotation 0, item 0 gets distance 50 and angleDegrees
        // 210, so x = 25 and y ≈ -43.3. It sits up and to the right, turned by 30°.
        repeat(pieCount) { i ->
            // Calculate the angle for each pie
            val angle = i * angleIncrement
            // Items sit at 80% of the table radius, so they stay clear of the rim.
            val distance = (0.8f * radius).toDouble()
            val angleDegrees = (angle + 180 + rotation + angleIncrement / 2).toDouble()
            // The sine is negated and the cosine is kept, so with the 180° shift an angle of 0
            // points straight up and angles grow clockwise on screen.
            val offsetX = -(distance * Math.sin(Math.toRadians(angleDegrees))).toFloat()
            val offsetY = (distance * Math.cos(Math.toRadians(angleDegrees))).toFloat()

            // Position each pie in the wheel
            Box(
                modifier = Modifier
                    .size(pieSize)
                    .offset(x = offsetX.dp, y = offsetY.dp)
                    .rotate(angleIncrement / 2f + angle + rotation),
                contentAlignment = Alignment.Center
            ) {
                content(i)

            }
        }


    }
}

/**
 * Counts outside 3–8, including 2, fall back to half the given radius.
 */
fun pieRadiusFor(pieCount: Int, radius: Float): Float {
    return when (pieCount) {
        3 -> radius / 1.8f
        4 -> radius / 1.8f
        5 -> radius / 1.6f
        6 -> radius / 1.6f
        7 -> radius / 1.4f
        8 -> radius / 1.4f
        else -> radius / 2.0f
    }
}

/**
 * The divisor does not follow the count: 7 slices give a sixth of the wheel size, while 8 give a
 * quarter. Any other count gets half the size.
 */
private fun pieSizeFor(pieCount: Int, wheelSize: Dp): Dp {
    // Set the size of each pie
    val pieSize = when (pieCount) {
        2 -> (wheelSize / 3)
        3 -> (wheelSize / 4)
        4 -> (wheelSize / 4)
        5 -> (wheelSize / 5)
        6 -> (wheelSize / 5)
        7 -> (wheelSize / 6)
        8 -> (wheelSize / 4)
        else -> wheelSize / 2
    }
    return pieSize
}
