/*
 * Shows a dismissable dialog that invites the user to start an offer wall: a title, a message, an
 * image and one green button, stacked top to bottom in a ConstraintLayout. Text comes from
 * LocalizedStrings by key on each composition, and sizes come from the private constants at the
 * end of the file. The caller owns visibility through show. It reacts through onDismiss for a
 * dismiss request and onStartClicked for the button, and nothing here changes show.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import app.helpers.LocalizedStrings
import resources.AppDrawables

@Composable
fun OfferWallDialog(
    show: Boolean = true,
    onStartClicked: () -> Unit,
    onDismiss: () -> Unit
) {

    // Local wrapper so the dismiss callback can be handed to DefaultDialog as a function
    // reference.
    fun dismissDialog() {
        onDismiss()
    }

    val title = LocalizedStrings.getString("offerwall_dialog_title")
    val message = LocalizedStrings.getString("offerwall_dialog_message")
    val positive = LocalizedStrings.getString("offerwall_dialog_positive")
    // The strings are read before this check, so they are looked up even while hidden. Returning
    // early emits nothing, so the dialog vanishes as soon as the caller passes false.
    if (!show) return
    DefaultDialog(onDismissRequest = ::dismissDialog, dismissable = true) {
        ConstraintLayout(modifier = Modifier.align(Alignment.Center).fillMaxWidth()) {
            // Each element's top is linked to the bottom of the one above, so the order is title,
            // message, image, button.
            val (titleText, messageText, imageBox, button) = createRefs()

            DefaultText(
                modifier = Modifier.constrainAs(ref = titleText) {
                    // Linking both start and end with fillToConstraints makes the title as wide as
                    // the dialog, letting long titles wrap instead of overflowing.
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    top.linkTo(anchor = parent.top)
                    width = Dimension.fillToConstraints
                },
                text = title,
                fontSize = titleFontSize,
                lineHeightPercent = 120.0
            )

            DefaultText(
                modifier = Modifier.constrainAs(ref = messageText) {
                    // The message is inset 4 dp on each side and starts 8 dp below the title.
                    start.linkTo(anchor = parent.start, margin = smallMargin)
                    top.linkTo(anchor = titleText.bottom, margin = startMargin)
                    end.linkTo(anchor = parent.end, margin = smallMargin)
                    width = Dimension.fillToConstraints
                },
                text = message,
                fontSize = messageFontSize
            )

            Image(
                painterResource(AppDrawables.offerWallImage),
                contentDescription = "",
                modifier = Modifier.constrainAs(ref = imageBox) {
                    // Start and end links without a fill width centre the fixed 180 dp image
                    // horizontally, 16 dp below the message.
                    start.linkTo(anchor = parent.start)
                    top.linkTo(anchor = messageText.bottom, margin = contentPadding)
                    end.linkTo(anchor = parent.end)
                }.size(imageSize)
            )

            DefaultButton(
                modifier = Modifier.constrainAs(ref = button) {
                    // The fixed 160 by 50 dp button is centred the same way, 8 dp below the image.
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    top.linkTo(anchor = imageBox.bottom, margin = verticalMargin)
                },
                descriptionTextResId = positive,
                defaultButtonContentType = DefaultButtonContentType.Text,
                descriptionTextSize = buttonFontSize,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Green,
                buttonClick = { onStartClicked() }
            )
        }
    }

}

@Preview
@Composable
fun OfferWallDialogPreview() {
    // With show set to false, the preview renders no dialog content.
    OfferWallDialog(show = false, onStartClicked = { }, onDismiss = {})
}


/**
 * Layout sizes shared by the dialog above; changing one affects only this file.
 */
private val titleFontSize = 28.sp
private val messageFontSize = 12.sp
private val startMargin = 8.dp
private val smallMargin = 4.dp
private val imageSize = 180.dp
private val contentPadding = 16.dp
private val buttonWidth = 160.dp
private val buttonHeight = 50.dp
private val buttonFontSize = 22.sp
private val verticalMargin = 8.dp
