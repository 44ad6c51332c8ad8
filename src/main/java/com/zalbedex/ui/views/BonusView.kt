/*
 * Draws a bonus prompt in a ConstraintLayout: an icon and the point count packed side by side at
 * the top, a green collect button beneath them, a badge image overlapping the button's end, and a
 * tappable "no thanks" label under the button. Taps on the button and the label reach the
 * callbacks only while isActive is true. Both views stay drawn either way. Labels are read from
 * LocalizedStrings, and sizes are scaled with sdp/ssp.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.percentOfDp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import app.helpers.LocalizedStrings
import resources.AppDrawables

@Composable
fun BonusView(
    modifier: Modifier = Modifier,
    points: Int,
    isActive: Boolean,
    onCollectClicked: () -> Unit,
    onNoThanksClicked: () -> Unit
) {
    val noThanksTxt = LocalizedStrings.getString("no_thanks")
    val collectTxt = LocalizedStrings.getString("collect")

    val spd = 8.sdp
    val imgSize = 30.sdp
    val valueSize = 30.ssp
    val offset = 2.sdp
    val width = 150.sdp
    val height = 40.sdp
    val btnFontSize = 20.ssp
    val exclImgSize = height.percentOfDp(80.0)
    // Pulls the badge back so it overlaps the button's end edge
    val exlImgOffset = -(exclImgSize.percentOfDp(40.0))
    val noThanksSize = 10.ssp

    ConstraintLayout(modifier = modifier) {
        val (mImgNotification, mValue, mButton, mButtonBadge, noThanksLabel) = createRefs()

        // A packed chain keeps icon and number together as one group, centred horizontally in the
        // parent.
        createHorizontalChain(mImgNotification, mValue, chainStyle = ChainStyle.Packed)

        Image(
            painter = painterResource(id = AppDrawables.bonusIcon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = offset)
                .size(imgSize)
                .constrainAs(mImgNotification) {
                    top.linkTo(parent.top)
                    // With the top tied to the parent and the bottom tied to the text's bottom,
                    // the icon centres vertically against the number.
                    bottom.linkTo(mValue.bottom)
                }
        )
        DefaultText(
            modifier = Modifier
                .padding(start = offset)
                .constrainAs(mValue) {
                    top.linkTo(parent.top)
                },
            text = points.toString(),
            fontSize = valueSize
        )
        DefaultButton(
            modifier = Modifier.constrainAs(mButton) {
                // Linking both start and end to the parent centres the button horizontally, spd
                // below the number.
                top.linkTo(mValue.bottom, spd)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            defaultButtonContentType = DefaultButtonContentType.Text,
            width = width,
            height = height,
            buttonColor = ButtonStyle.Green,
            descriptionTextResId = "$collectTxt X5",
            descriptionTextSize = btnFontSize,
            buttonClick = {
                if (isActive) {
                    // When inactive the click is swallowed, so the button still looks enabled but
                    // does nothing.
                    onCollectClicked()
                }
            }
        )
        Image(
            painter = painterResource(id = AppDrawables.buttonBadge),
            contentDescription = "",
            modifier = Modifier
                .size(exclImgSize)
                .offset(x = exlImgOffset)
                .constrainAs(mButtonBadge) {
                    // The badge starts at the button's end edge before the negative offset shifts
                    // it back left.
                    start.linkTo(mButton.end)
                    centerVerticallyTo(mButton)
                }
        )

        DefaultText(
            modifier = Modifier
                .clickable {
                    // The label is always clickable, and the isActive check gates the callback, as
                    // the button does.
                    if (isActive) {
                        onNoThanksClicked()
                    }
                }
                .constrainAs(noThanksLabel) {
                    // The label sits spd below the button and is centred horizontally like it.
                    top.linkTo(mButton.bottom, spd)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = noThanksTxt,
            fontSize = noThanksSize
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BonusViewPreview() {
    // Shows 15 points in the active state, with no-op callbacks.
    BonusView(
        points = 15,
        isActive = true,
        onCollectClicked = {},
        onNoThanksClicked = {}
    )
}
