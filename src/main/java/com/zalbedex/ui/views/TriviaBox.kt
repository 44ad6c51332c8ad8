/*
 * Draws a rounded green panel, padded inside a transparent, clipped outer box, and shows the
 * caller's content in it. On each global positioning, the outer box's layout coordinates become a
 * Dp pair that is kept in state and passed to onSizeChanged. The inner padding reads that state.
 * So the first composition uses the initial zero pair, and another composition follows the first
 * measurement.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

@Composable
fun TriviaBox(
    modifier: Modifier = Modifier,
    onSizeChanged: (Pair<Dp, Dp>) -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Kept across recompositions; it stays 0.dp by 0.dp until the first layout pass writes the
    // measured size.
    var triviaBoxSize by remember {
        mutableStateOf(Pair(0.dp, 0.dp))
    }
    val density = LocalDensity.current
    val cornerRadius = 8.dp
    val shape = RoundedCornerShape(cornerRadius)
    triviaBoxSize.first.percentOfDp(5.0)
    Box(
        modifier = modifier
            .background(Color.Transparent, shape)
            .clip(shape)
            .onGloballyPositioned { layoutCoordinates ->
                // Track the measured size and report it to the caller
                triviaBoxSize = layoutCoordinates.toDpPair(density)
                // Runs on every global positioning callback, so the caller may get the same size
                // again when only the position changes.
                onSizeChanged(triviaBoxSize)
            }
    ) {
        Box(
            modifier = Modifier
                .padding(triviaBoxSize.first.percentOfDp(1.0))
                .dropShadow(Color.Black, cornerRadius, 0.2.dp)
                .background(Color.Green, shape)
                .clip(shape)
        ) {
            content()
        }
    }
}

/**
 * Shows the box at 150dp, centred in a 300dp frame, with no content.
 */
@Preview
@Composable
fun TriviaBoxPreview() {
    Box(
        modifier = Modifier.size(300.dp),
        contentAlignment = Alignment.Center
    ) {
        TriviaBox(
            modifier = Modifier.size(150.dp),
        )
    }
}
