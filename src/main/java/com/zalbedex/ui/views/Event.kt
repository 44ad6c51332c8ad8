/*
 * Draws a square, clickable event tile: an image filling the tile with a text button laid over its
 * bottom centre, both sized from the single size parameter. Tapping the tile or the button calls
 * the same onClicked callback, and the tile shows no press effect.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp
import resources.AppDrawables as Drawables

@Composable
fun Event(
    modifier: Modifier = Modifier,
    size: Dp,
    btnText: String,
    buttonColor: ButtonStyle,
    iconRes: Int,
    onClicked: () -> Unit
) {
    // Button height, width and text size all scale with size, so the tile keeps its proportions at
    // any size; the text size is taken from the button width, not from the tile.
    val buttonHeightPercent = size.percentOfDp(30.0)
    val buttonWidthPercent = size.percentOfDp(60.0)
    val btnTextSize = buttonWidthPercent.percentOfDp(30.0)
    Box(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClicked()
            }
            .size(size = size),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
        // BottomCenter alignment places the button over the lower part of the image; its own click
        // handler also forwards to onClicked.
        DefaultButton(
            modifier = Modifier.align(Alignment.BottomCenter), defaultButtonContentType = DefaultButtonContentType.Text,
            width = buttonWidthPercent,
            height = buttonHeightPercent,
            buttonColor = buttonColor,
            descriptionTextResId = btnText,
            descriptionTextSize = btnTextSize.sp(),
            buttonClick = { onClicked() }
        )
    }
}

@Preview()
@Composable
fun EventPreview()
{
    Event(
        size = 100.dp,
        btnText = "Coins",
        buttonColor = ButtonStyle.Green,
        onClicked = {},
        iconRes = Drawables.eventIcon
    )
}
