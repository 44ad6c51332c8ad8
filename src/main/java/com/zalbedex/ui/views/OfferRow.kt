/*
 * Draws one offer as a white, padded card. A fixed-size image sits at the top left, a text column
 * fills the space to its right, and a button sits below the image. The image's bottom edge anchors
 * both the column's bottom and the button's top, so all three placements depend on the image's
 * size. The button is the only interactive part, and it hands the same Offer back through
 * onOfferClicked. The preview renders the row with a sample Offer.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import resources.AppDrawables
import model.Offer

@Composable
internal fun OfferRow(
    offer: Offer,
    onOfferClicked: (Offer) -> Unit
) {
    // Used only as the margin between the image's bottom and the button's top; sdp scales the
    // value with the screen size.
    val gap = 8.sdp

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(16.sdp)
    ) {
        // Each reference is attached to one child through constrainAs, and the other children's
        // constraints point at these references rather than at positions.
        val (
            imgMini, text1, btnBuy
        ) = createRefs()

        // At 100.sdp square, this image sets the card's top band: the column's height and the
        // button's top offset both follow from it.
        Image(
            modifier = Modifier
                .constrainAs(imgMini) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .size(100.sdp),
            painter = painterResource(id = AppDrawables.ic_game_sample),
            contentDescription = "",
        )

        // Text block fills the space right of the image, down to the image's bottom
        Column(
            modifier = Modifier.constrainAs(text1) {
                top.linkTo(parent.top)
                bottom.linkTo(imgMini.bottom)
                end.linkTo(parent.end)
                start.linkTo(imgMini.end)
                width = Dimension.fillToConstraints
                // Both dimensions stretch between the linked edges. The width runs from the
                // image's end to the parent's end, and the height runs from the parent's top to
                // the image's bottom, which is 100.sdp here.
                height = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.spacedBy(2.sdp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both lines are centered and show the title: this one at 16.ssp with a black border,
            // the next at 12.ssp with a yellow border.
            DefaultText(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = offer.title,
                fontSize = 16.ssp,
                borderColor = Color.Black,
                color = Color.White
            )
            DefaultText(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = offer.title,
                fontSize = 12.ssp,
                borderColor = Color.Yellow,
                color = Color.White,
            )
        }

        // Held in a local so that the button's color and the amount text's color come from the
        // same style.
        val buttonStyle = ButtonStyle.Blue
        DefaultButton(
            modifier = Modifier.constrainAs(btnBuy) {
                // The button's top lands at 108.sdp below the padded top edge: 100.sdp for the
                // image plus the 8.sdp gap.
                top.linkTo(imgMini.bottom, margin = gap)
                start.linkTo(parent.start)
                width = Dimension.fillToConstraints
            },
            defaultButtonContentType = DefaultButtonContentType.Custom,
            width = 1500.sdp,
            height = 40.sdp,
            buttonColor = buttonStyle,
            buttonClick = { onOfferClicked(offer) },
        ) {
            // Centers the amount and the wallet icon inside the button, with 4.sdp between them.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(4.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DefaultText(
                    text = "50",
                    fontSize = 22.ssp,
                    color = buttonStyle.secondaryColor
                )
                Image(
                    modifier = Modifier.size(26.sdp),
                    painter = painterResource(id = AppDrawables.ic_wallet),
                    contentDescription = "",
                )
            }
        }
    }
}


@Preview
@Composable
fun OfferRowPreview() {
    // The click callback is empty, so pressing the button in the preview does nothing.
    OfferRow(
        Offer(
            id = "",
            img = "",
            title = "Idle Car Parking Tycoon",
            price = 0.5f,
            currency = "USD",
            confirmUrl = ""
        ),
        onOfferClicked = {

        }
    )
}
