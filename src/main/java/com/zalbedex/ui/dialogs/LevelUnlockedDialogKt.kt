/*
 * Shows a dialog announcing a newly unlocked level, stacking a title, the level name followed by a
 * localized message, an image, a green play button and a small clickable continue label. The texts
 * are looked up through LocalizedStrings each time the composable runs, so they follow the current
 * locale without being passed in. Each element is pinned below the one before it inside a
 * ConstraintLayout, and all but the continue label are centered on the parent. The caller supplies
 * the level data and three callbacks for dismissal, play and continue; the dialog keeps no state
 * of its own.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import app.helpers.LocalizedStrings

import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.ui.LevelUnlockedDialogData
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText

import resources.AppDrawables

import androidx.compose.ui.Alignment

private val imageSize = 120.dp
private val smallSpacing = 8.dp
private val buttonHeight = 50.dp
private val mediumSpacing = 16.dp
private val titleFontSize = 32.sp
private val buttonTextSize = 18.sp
/**
 * Same value as mediumSpacing but kept separate, so the gap above the button can change without
 * moving the image.
 */
private val largeSpacing = 16.dp

private val smallTextSize = 12.sp
private val buttonWidth = 120.dp
private val extraSmallSpacing = 8.dp

private val messageFontSize = 16.sp

@Composable
fun LevelUnlockedDialog(
    levelUnlockedDialogData: LevelUnlockedDialogData,
    onDismissRequest: () -> Unit,
    onPlayNowClicked: () -> Unit,
    onContinueClicked: () -> Unit,
) {
    val title = LocalizedStrings.getString("level_unlocked_dialog_title")
    val message = LocalizedStrings.getString("level_unlocked_dialog_message")
    val buttonText = LocalizedStrings.getString("level_unlocked_dialog_btn")
    val continueText = LocalizedStrings.getString("continue")

    DefaultDialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        ConstraintLayout(
            modifier = Modifier.align(Alignment.Center)
        ) {
            // The order of these references does not set the layout; the vertical order comes from
            // the linkTo chains below: title, message, image, button, then continue.
            val (titleRef, imageRef, messageRef, buttonRef, continueRef) = createRefs()

            DefaultText(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                fontSize = titleFontSize,
            )
            DefaultText(
                text = levelUnlockedDialogData.levelUnlockedName + " " + message,
                modifier = Modifier.constrainAs(messageRef) {
                    top.linkTo(titleRef.bottom, margin = smallSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                fontSize = messageFontSize
            )
            Image(
                painter = painterResource(AppDrawables.levelUnlockedImage),
                contentDescription = "",
                modifier = Modifier.constrainAs(imageRef) {
                    // Anchored to the message rather than the title, so a longer, wrapping message
                    // pushes the image and everything under it down.
                    top.linkTo(messageRef.bottom, margin = mediumSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.size(imageSize))
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                modifier = Modifier.constrainAs(buttonRef) {
                    top.linkTo(imageRef.bottom, margin = largeSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                width = buttonWidth,
                descriptionTextResId = buttonText,
                buttonColor = ButtonStyle.Green,
                descriptionTextSize = buttonTextSize,
                buttonClick = { onPlayNowClicked() },
                height = buttonHeight
            )
            DefaultText(
                text = continueText,
                modifier = Modifier
                    .constrainAs(continueRef) {
                        top.linkTo(buttonRef.bottom, margin = extraSmallSpacing)
                        // Centered on the button's edges instead of the parent's, so the label
                        // stays under the button if the button's constraints change.
                        start.linkTo(buttonRef.start)
                        end.linkTo(buttonRef.end)
                    }
                    .clickable { onContinueClicked() },
                fontSize = smallTextSize
            )
        }
    }
}

/**
 * Renders the dialog with a fixed level name and empty callbacks, so taps in the preview do
 * nothing.
 */
@Preview
@Composable
fun LevelUnlockedDialogPreview() {
    LevelUnlockedDialog(
        levelUnlockedDialogData = LevelUnlockedDialogData(
            levelUnlockedName = "LEVEL 4"
        ),
        onDismissRequest = {},
        onPlayNowClicked = {},
        onContinueClicked = {},
    )
}
