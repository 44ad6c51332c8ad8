/*
 * Draws a spinning prize wheel in layers. The pie slices come first, turned by the state's
 * rotation, with each slice's caller content laid over them at the same rotation. The frame goes
 * on top of that, then a pointer fixed at the top edge and a clickable centre button. Every size
 * is scaled from the single radius argument through percentOfDp, so the whole wheel grows or
 * shrinks with that one value. The state supplies the slice count and rotation, while the caller
 * decides when spinning is true and what a click does.
 */
package com.zalbedex.ui.wheel

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.helpers.LocalizedStrings
import com.zalbedex.data.enums.getWheelItemsColors
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.wheel.state.SpinWheelState
import com.zalbedex.ui.wheel.state.rememberSpinWheelState
import com.zalbedex.utils.dropShadow
import com.zalbedex.utils.percentOfDp
import resources.AppDrawables

@Composable
fun SpinWheel(
    modifier: Modifier = Modifier,
    state: SpinWheelState = rememberSpinWheelState(),
    radius: Dp,
    spinning: Boolean,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.(index: Int) -> Unit
) {
    // The colour list is fetched again on every recomposition and handed straight to the slice
    // drawer.
    val WHEEL_COLORS = getWheelItemsColors()

    val spanText = LocalizedStrings.getString("spin")

    // The centre button's size is derived from radius, and its shadow blur, offsets, icon and text
    // sizes are in turn derived from the button's size.
    val centerSize = radius.percentOfDp(25.0)
    val shadowRadius = centerSize.percentOfDp(50.0)
    val shadowOffsetX = centerSize.percentOfDp(10.0)
    val shadowOffsetY = centerSize.percentOfDp(10.0)

    val spinIconSize = centerSize.percentOfDp(60.0)
    val spinTextSize = centerSize.percentOfDp(60.0)

    val arrowHeight = radius.percentOfDp(15.0)

    // The pointer is pushed up by part of its own height so that it sticks out above the top of
    // the frame.
    val arrowOffset = arrowHeight.percentOfDp(70.0)
    val arrowOffsetY = -arrowOffset
    val wheelPadding = radius.percentOfDp(8.0)
    // The slice content is laid out on the radius minus the padding, so labels are placed inside
    // the same inset area as the slices.
    val wheelSize = radius - wheelPadding




    // Main container box
    Box(modifier = modifier) {


        // Padding the slices inward keeps their outer edge under the frame image, which is drawn
        // next and covers that ring.
        Box(modifier = Modifier.padding(wheelPadding).fillMaxWidth()) {


            // Spin Wheel Pie
            SpinWheelPies(
                pieCount = state.pieCount,
                rotation = state.rotation.value,
                colors = WHEEL_COLORS,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The same slice count and rotation go to the content layer, so the labels turn in
                // step with the coloured slices.
                SpinWheelContent(
                    wheelSize = wheelSize,
                    pieCount = state.pieCount,
                    rotation = state.rotation.value,
                    content = { index -> content(index) }
                )
            }


        }

        // The frame is a later child of the Box, so it is drawn over the slices.
        Image(
            painter = painterResource(id = AppDrawables.wheelFrame),
          contentDescription = "",
            modifier = Modifier.fillMaxWidth()
        )


        // Arrow pointer at the top of the container
        Image(
            painter = painterResource(id = AppDrawables.wheelPointer),
            contentDescription = "",
            modifier = Modifier
                .offset(y = arrowOffsetY)
                .width(arrowHeight)
                .align(Alignment.TopCenter)
        )


        // Center Dynamic Image and Text
        Box(
            modifier = Modifier
                .size(centerSize)
                .align(Alignment.Center)
                .dropShadow(
                    blurRadius = shadowRadius,
                    offsetY = shadowOffsetX,
                    offsetX = shadowOffsetY
                )
                .clip(RoundedCornerShape(shadowRadius))
                .clickable { onClick() }
        ) {
            Image(
                painter = painterResource(id = AppDrawables.centerButton),
             contentDescription =  "",
                modifier = Modifier.fillMaxWidth()
            )

            // The localized label appears while the wheel is spinning, and the static spin icon
            // appears when it is idle.
            if (spinning) {
                DefaultText(
                    modifier = Modifier
                        .size(spinTextSize)
                        .align(Alignment.Center),
                    text = spanText,
                    fontSize = 30.sp,
                    maxLines = 1
                )
            } else {
                Image(
                    painter = painterResource(id = AppDrawables.spinIcon),
                 contentDescription = "",
                    modifier = Modifier  .size(spinIconSize)
                        .align(Alignment.Center),

                    )
            }
        }



    }
}

@Preview
@Composable
fun  SpinWheelPreview ()  {
}
