/*
 * Draws a modal confirmation dialog from a SimpleDialogData: a title, a message, and a row with an
 * optional negative button and a positive button, all sized by the private constants below.
 * SimpleDialog returns before composing anything when visible is false. Button clicks and
 * dismissal only call the caller's lambdas, and nothing in this function changes visible, so the
 * caller has to hide the dialog inside those callbacks. The preview passes visible = false and so
 * shows nothing.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalbedex.data.SimpleDialogData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText

private val titleFontSize: TextUnit = 28.sp
private val messageFontSize: TextUnit = 14.sp
/**
 * Used twice: as the vertical gap between title, message and button row, and as the horizontal gap
 * between the two buttons.
 */
private val contentPadding: Dp = 16.dp
private val buttonWidth: Dp = 100.dp
private val buttonHeight: Dp = 40.dp
private val buttonFontSize: TextUnit = 18.sp

@Preview
@Composable
fun SimpleAlertDialogPreview() {

    // With visible = false the early return in SimpleDialog runs, so this preview composes no
    // dialog.
    SimpleDialog(
        visible = false,
        simpleDialogData = SimpleDialogData(
            title = "Hey",
            message = "Great to meet you",
            positive = "Yes",
            negative = "No",
        ),
        onDismissRequest = { },
        onPositiveClicked = {},
        onNegativeClicked = {},
    )
}

/**
 * onNegativeClicked defaults to a no-op, so callers can leave it out, for example when the
 * negative label is empty and that button is never drawn.
 */
@Suppress("unused")
@Composable
fun SimpleDialog(
    visible: Boolean = true,
    simpleDialogData: SimpleDialogData,
    onDismissRequest: () -> Unit,
    onPositiveClicked: () -> Unit,
    onNegativeClicked: () -> Unit = {},
) {

    // An early return rather than a hidden state: when false, DefaultDialog is never composed and
    // leaves no composition state behind.
    if (!visible) return
    DefaultDialog(
        onDismissRequest = { onDismissRequest() },
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            DefaultText(
                text = simpleDialogData.title,
                fontSize = titleFontSize,
            )

            DefaultText(
                text = simpleDialogData.message,
                fontSize = messageFontSize,
            )

            // spacedBy with CenterHorizontally centres the buttons as a group, so a lone positive
            // button also sits in the middle.
            Row(
                horizontalArrangement = Arrangement.spacedBy(contentPadding, Alignment.CenterHorizontally),
            ) {

                // The negative button is only shown when it has a label
                if (simpleDialogData.negative.isNotEmpty()) {
                    // This button is composed first, so in a left-to-right layout it sits to the
                    // left of the positive button.
                    DefaultButton(
                        defaultButtonContentType = DefaultButtonContentType.Text,
                        width = buttonWidth,
                        height = buttonHeight,
                        buttonColor = ButtonStyle.Blue,
                        descriptionTextResId = simpleDialogData.negative,
                        descriptionTextSize = buttonFontSize,
                        buttonClick = { onNegativeClicked() },
                    )
                }

                // The positive button has no emptiness check and is drawn even when its label is
                // an empty string.
                DefaultButton(
                    defaultButtonContentType = DefaultButtonContentType.Text,
                    width = buttonWidth,
                    height = buttonHeight,
                    buttonColor = ButtonStyle.Green,
                    descriptionTextResId = simpleDialogData.positive,
                    descriptionTextSize = buttonFontSize,
                    buttonClick = { onPositiveClicked() },
                )
            }
        }
    }
}
