/*
 * Draws a raised button as three stacked layers: a solid backdrop, a gradient face and an optional
 * dark overlay. The outer box is taller than the face by height.percentOfDp(10.0), and the face
 * sits at the top, so the backdrop shows as a strip below it. The content type decides what the
 * face shows: an icon, text or caller-supplied content. Clicks pass to clickableSingle only when
 * both clickable and showHover are true.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalbedex.R
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.clickableSingle
import com.zalbedex.utils.dropShadow
import com.zalbedex.utils.percentOfDp

import app.helpers.LocaleHelper

/**
 * Shows an 80 by 40 dp green button with custom content on a full-screen black box; the click
 * lambda is empty, so tapping does nothing.
 */
@Preview
@Composable
fun DefaultButtonPreview(){
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black), contentAlignment = Alignment.Center){

        DefaultButton(
            buttonColor = ButtonStyle.Green,
            width = 80.dp,
            height = 40.dp,
            buttonClick = {

            },
            defaultButtonContentType = DefaultButtonContentType.Custom,
            customContent = {
                Image(painter = painterResource(id = R.drawable.ic_cancel), contentDescription = "")
            }
        )
    }
}

@Composable
fun DefaultButton(
        modifier: Modifier = Modifier,
        defaultButtonContentType: DefaultButtonContentType,
        width: Dp,
        height: Dp,
        buttonColor: ButtonStyle,
        iconResId: Int = 0,
        descriptionTextResId: String = "",
        descriptionTextSize: TextUnit = 25.sp,
        clickable: Boolean = true,
        showHover: Boolean = true,
        buttonClick: () -> Unit = {},
        fontFamily: FontFamily? = LocaleHelper.fontFamily,
        descriptionTextLines: Int = 1,
        textSize: Double = 140.0,
        customContent: @Composable BoxScope.() -> Unit = {}
) {
    // Corner radius is the same height.percentOfDp(10.0) that is added below the face, so the
    // corners and the lower strip scale together.
    val border = height.percentOfDp(10.0)
    // The four layers (clip, backdrop, face and dim overlay) all reuse this one shape, so their
    // corners line up.
    val shape = RoundedCornerShape(border)

    // The extra height leaves room for the shadow below the button face
    Box(modifier = modifier
            .width(width)
            .height(height + height.percentOfDp(10.0))
            .dropShadow(
                    borderRadius = height.percentOfDp(10.0),
                    offsetY = height.percentOfDp(10.0),
                    blurRadius = height.percentOfDp(2.0)
            )
            .clip(shape)
            .clickableSingle(clickable && showHover) {
                // clickableSingle gets clickable && showHover, so clickable = true with showHover
                // = false still passes false.
                buttonClick()
            }) {
        // Solid backdrop behind the gradient face
        Box(
                modifier = Modifier
                        .fillMaxSize()
                        .background(color = buttonColor.primaryColor, shape = shape)
        ) {
        }
        // The outer Box keeps its default top-start alignment, so this face covers only the top
        // height of the box and leaves the lower strip of the backdrop's primaryColor visible.
        Box(modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(brush = buttonColor.brush.verticalBrush, shape = shape),
                contentAlignment = Alignment.Center
        ) {
            when(defaultButtonContentType) {
                DefaultButtonContentType.Icon -> {
                    // The icon is inset by height.percentOfDp(12.0) on every side, then fills what
                    // is left of the face; iconResId is read only in this branch.
                    Image(painter = painterResource(id = iconResId), contentDescription = "",
                            modifier = Modifier.padding(height.percentOfDp(12.0)).fillMaxSize())
                }
                DefaultButtonContentType.Text -> {
                    // This inset comes from the width rather than the height and is applied only
                    // at start and end, so tall text is not padded vertically.
                    val horizontalPadding = width.percentOfDp(2.0)
                    DefaultText(
                            Modifier
                                    .padding(start = horizontalPadding, end = horizontalPadding)
                                    .align(Alignment.Center),
                            descriptionTextResId,
                            descriptionTextSize,
                            color = buttonColor.secondaryColor,
                            maxLines = descriptionTextLines,
                            lineHeightPercent = textSize,
                            fontFamily = fontFamily ?: LocaleHelper.fontFamily
                    )
                }
                DefaultButtonContentType.Custom -> {
                    // The custom content runs in the face's BoxScope, so it can call align and is
                    // otherwise centered by the face's contentAlignment.
                    customContent()
                }
            }


        }


        // Dims the button while it is not clickable
        if(!clickable) {
            // The overlay is drawn last and fills the whole outer box, strip included; with
            // clickable false, clickableSingle also gets false.
            Box(
                    modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.Black.copy(alpha = 0.4f), shape = shape)
            )
        }

    }


}
