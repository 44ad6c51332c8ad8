/*
 * Shows a dialog telling the user they are out of energy, with the wait time in its message, an
 * image and three stacked buttons: become VIP, watch an ad, and buy 25 energy. The buttons and the
 * dismiss request forward straight to the caller's lambdas, so the dialog holds no state of its
 * own. Inside a ConstraintLayout, each element's top is linked to the bottom of the one above it,
 * so these links fix the vertical order, not the order of the calls. Sizes, margins and font sizes
 * come from the private constants at the end of the file.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.ui.NoEnergyDialogData
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import app.helpers.LocalizedStrings
import resources.AppDrawables

@Composable
fun NoEnergyDialog(
    noEnergyDialogData: NoEnergyDialogData,
    onBecomeVipClicked: () -> Unit,
    onWatchClicked: () -> Unit,
    onBuyEnergyClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val title = LocalizedStrings.getString("no_energy_dialog_title")
    // The wait time from noEnergyDialogData is passed as the only format argument, unchanged, so
    // any formatting of it must happen before it reaches this dialog.
    val message = LocalizedStrings.getString(
        "no_energy_dialog_message",
        args = listOf(noEnergyDialogData.timeToNextEnergy)
    )
    val becomeVip = LocalizedStrings.getString("become_vip")
    val watchAd = LocalizedStrings.getString("watch_ad")
    // The amount is the literal "25" rather than a value from noEnergyDialogData, so changing the
    // purchase amount means editing this argument.
    val buyEnergy = LocalizedStrings.getString("buy_x_energy", args = listOf("25"))
    DefaultDialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        // Placed at the top centre of the dialog content, so the stacked column grows downward
        // from there.
        ConstraintLayout(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            // The seventh reference is created but never constrained
            val (titleText, messageText, image, yellowButton, greenButton, blueButton, extraRef) = createRefs()
            DefaultText(
                modifier = Modifier.constrainAs(titleText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = title,
                fontSize = titleFontSize
            )
            DefaultText(
                modifier = Modifier.constrainAs(messageText) {
                    // The 8dp margin applies only to the top link; the start and end links carry
                    // their own 8dp margins.
                    top.linkTo(titleText.bottom, verticalMargin)
                    start.linkTo(parent.start, horizontalMargin)
                    end.linkTo(parent.end, horizontalMargin)
                    // fillToConstraints sets the width to the span between the anchors minus the
                    // margins, which is the parent width minus 16dp, so a long message wraps
                    // instead of overflowing.
                    width = Dimension.fillToConstraints
                },
                text = message,
                fontSize = messageFontSize
            )
            Image(
                painter = painterResource(AppDrawables.NO_ENERGY),
                contentDescription = "",
                modifier = Modifier.constrainAs(image) {
                    // The image sits 16dp below the message and is fixed at 140dp square by the
                    // size modifier.
                    top.linkTo(messageText.bottom, topSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.size(imageSize)
            )
            DefaultButton(
                modifier = Modifier.constrainAs(yellowButton) {
                    // Linking both start and end to the parent centres each 180x40dp button
                    // horizontally, so all three buttons line up in one column.
                    top.linkTo(image.bottom, imageTopMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Yellow,
                descriptionTextResId = becomeVip,
                descriptionTextSize = yellowButtonFontSize,
                buttonClick = { onBecomeVipClicked() }
            )
            DefaultButton(
                modifier = Modifier.constrainAs(greenButton) {
                    // buttonSpacing and verticalSpacing are both 8dp, so the two gaps between
                    // buttons match. Each gap has its own constant, so editing one changes only
                    // that gap.
                    top.linkTo(yellowButton.bottom, buttonSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = watchAd,
                descriptionTextSize = greenButtonFontSize,
                buttonClick = { onWatchClicked() }
            )
            DefaultButton(
                modifier = Modifier.constrainAs(blueButton) {
                    top.linkTo(greenButton.bottom, verticalSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Blue,
                descriptionTextResId = buyEnergy,
                descriptionTextSize = blueButtonFontSize,
                buttonClick = { onBuyEnergyClicked() }
            )
        }
    }
}

/**
 * Renders the dialog with a default NoEnergyDialogData and callbacks that do nothing.
 */
@Composable
fun NoEnergyDialogPreview() {
    NoEnergyDialog(
        noEnergyDialogData = NoEnergyDialogData(),
        onBecomeVipClicked = {},
        onWatchClicked = {},
        onBuyEnergyClicked = {},
        onDismissRequest = {}
    )
}

/**
 * Layout values shared by the dialog above. imageTopMargin is the gap above the first button,
 * while topSpacing is the gap above the image.
 */
private val titleFontSize = 32.sp
private val messageFontSize = 16.sp
private val verticalMargin = 8.dp
private val horizontalMargin = 8.dp
private val imageSize = 140.dp
private val topSpacing = 16.dp
private val buttonHeight = 40.dp
private val buttonWidth = 180.dp
private val yellowButtonFontSize = 20.sp
private val imageTopMargin = 16.dp
private val greenButtonFontSize = 20.sp
private val buttonSpacing = 8.dp
private val blueButtonFontSize = 16.sp
private val verticalSpacing = 8.dp
