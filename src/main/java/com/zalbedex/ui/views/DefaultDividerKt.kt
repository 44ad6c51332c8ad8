/*
 * Draws a 3 dp horizontal divider in a palette tint, defaulting to PaletteColors.tint4, with a 1
 * dp black shadow shifted 1 dp downward so it reads as a raised ridge. The preview renders it with
 * all defaults.
 */
package com.zalbedex.ui.views

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalbedex.ui.PaletteColors
import com.zalbedex.utils.dropShadow

@Composable
fun DefaultDivider(
    modifier: Modifier = Modifier,
    color: Color = PaletteColors.tint4
) {
    Divider(
        modifier = modifier.dropShadow(
            color = Color.Black,
            blurRadius = 1.dp,
            offsetY = 1.dp
        ),
        thickness = 3.dp,
        color = color
    )
}

@Composable
@Preview
fun DefaultDividerPreview() {
    DefaultDivider()
}
