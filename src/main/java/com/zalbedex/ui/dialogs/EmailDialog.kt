/*
 * Shows a modal prompt that asks for an email address and hands a validated address back to the
 * caller. The text and an error flag live in remembered Compose state. Each edit upper-cases the
 * text and clears the flag. The send button checks the text with Utils.isValidEmail and then
 * either calls onSendClicked or raises the flag, which shows the error line and moves the button
 * below it. The dialog is given dismissable = false and an empty dismiss handler, so the only
 * exits this code wires up are the two callbacks.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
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
import com.zalbedex.utils.Utils

import java.util.Locale

import app.helpers.LocalizedStrings

import com.zalbedex.R

/**
 * Fixed sizes and gaps for the layout below; every one of them is read at least once by a
 * constraint or a text or button call.
 */
private val EmailDialogTitleSize = 32.sp
private val EmailDialogBodyFontSize = 16.sp
private val EmailDialogTitleGapTop = 4.dp
private val EmailDialogTitleHorizontalPadding = 4.dp
private val EmailDialogImageWidth = 140.dp
private val EmailDialogSectionGap = 16.dp
private val EmailDialogCounterFontSize = 35.sp
private val EmailDialogButtonWidth = 160.dp
private val EmailDialogButtonHeight = 50.dp
private val EmailDialogButtonTextSize = 22.sp
private val EmailDialogMediumSpacing = 16.dp
private val EmailDialogSmallSpacing = 8.dp
private val EmailDialogErrorFontSize = 12.sp
private val EmailDialogTopSpacing = 8.dp

/**
 * The dialog never hides itself: after onSendClicked or onNegativeClicked, the caller must pass
 * openDialog = false. onSendClicked receives the upper-cased text exactly as stored.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailDialog(
    openDialog: Boolean = true,
    onSendClicked: (emailText: String) -> Unit,
    onNegativeClicked: () -> Unit
) {
    // These are looked up again on every recomposition. The message takes "50" as its argument,
    // the same literal drawn over the image further down, so the two must be changed together.
    val scope: String = LocalizedStrings.getString("email_dialog_title")
    val emailDialogDescription: String = LocalizedStrings.getString("email_dialog_message", args = listOf("50"))
    val buttonSend: String = LocalizedStrings.getString("email_dialog_positive")
    val buttonNegative: String = LocalizedStrings.getString("email_dialog_negative")
    val textHintEmailAddress: String = LocalizedStrings.getString("email_address")
    val errorHint: String = LocalizedStrings.getString("invalid_email")

    // EmailText
    var emailText by remember { mutableStateOf("") }

    // Error State
    var hasError by remember { mutableStateOf(false) }

    // The return comes after the remember calls, so the state slots exist even while the dialog is
    // closed. Text and error therefore survive closing and reopening for as long as EmailDialog
    // stays in the composition.
    if (!openDialog) return
    DefaultDialog(
        dismissable = false,
        onDismissRequest = {},
        content = {
            ConstraintLayout(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // Eight references are created on every pass, including errorText, which only gets
                // a composable while hasError is true.
                val (dialogTitle, descTitle, emailField, emailImage, amountText, sendButton, negativeText, errorText) =
                    createRefs()

                DefaultText(
                    modifier = Modifier.constrainAs(dialogTitle) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                    text = scope,
                    fontSize = EmailDialogTitleSize,
                    lineHeightPercent = 120.0
                )
                DefaultText(
                    modifier = Modifier.constrainAs(descTitle) {
                        // The description sits 4 dp under the title and is inset 4 dp from both
                        // sides, with its width stretched to fill that span.
                        top.linkTo(dialogTitle.bottom, EmailDialogTitleGapTop)
                        start.linkTo(parent.start, EmailDialogTitleHorizontalPadding)
                        end.linkTo(parent.end, EmailDialogTitleHorizontalPadding)
                        width = Dimension.fillToConstraints
                    },
                    text = emailDialogDescription,
                    fontSize = EmailDialogBodyFontSize
                )
                // The image is centered horizontally, 16 dp below the description, at 140 dp wide.
                Image(
                    painter = painterResource(id = R.drawable.email_prompt_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(emailImage) {
                            top.linkTo(descTitle.bottom, EmailDialogSectionGap)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .width(EmailDialogImageWidth)
                )

                // Amount shown on top of the image
                DefaultText(
                    modifier = Modifier.constrainAs(amountText) {
                        // Centering on the image in both axes makes the number overlay the icon
                        // rather than take its own row.
                        centerHorizontallyTo(emailImage)
                        centerVerticallyTo(emailImage)
                    },
                    text = "50",
                    fontSize = EmailDialogCounterFontSize
                )

                OutlinedTextField(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .constrainAs(emailField) {
                            top.linkTo(emailImage.bottom, EmailDialogSmallSpacing)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    value = emailText,
                    textStyle = TextStyle(
                        color = Color.White,
                        fontFamily = FontFamily.Default
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color.White,
                        unfocusedBorderColor = Color.LightGray
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        capitalization = KeyboardCapitalization.Characters,
                        autoCorrect = false
                    ),
                    // Input is stored upper-cased and any shown error is cleared on each edit
                    onValueChange = { input ->
                        emailText = input.uppercase(Locale.getDefault())
                        hasError = false
                    },
                    label = {
                        DefaultText(
                            text = textHintEmailAddress,
                            fontSize = 12.sp
                        )
                    }
                )

                // Shown only after a failed send; the next keystroke resets hasError and removes
                // it again.
                if (hasError) {
                    DefaultText(
                        modifier = Modifier.constrainAs(errorText) {
                            top.linkTo(emailField.bottom, EmailDialogSmallSpacing)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        text = errorHint,
                        fontSize = 12.sp,
                        color = Color.Red,
                        borderColor = Color.White
                    )
                }

                DefaultButton(
                    modifier = Modifier.constrainAs(sendButton) {
                        // The anchor switches with hasError because errorText has no composable
                        // while it is false. The button therefore stays 16 dp below whichever of
                        // the error line or the field is lowest.
                        if (hasError) {
                            top.linkTo(errorText.bottom, EmailDialogMediumSpacing)
                        } else {
                            top.linkTo(emailField.bottom, EmailDialogMediumSpacing)
                        }
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    defaultButtonContentType = DefaultButtonContentType.Text,
                    width = EmailDialogButtonWidth,
                    height = EmailDialogButtonHeight,
                    buttonColor = ButtonStyle.Green,
                    descriptionTextResId = buttonSend,
                    descriptionTextSize = EmailDialogButtonTextSize,
                    buttonClick = {
                        if (Utils.isValidEmail(emailText)) {
                            // The dialog stays on screen after this call until the caller closes
                            // it, and the stored text is not cleared.
                            onSendClicked(emailText)
                        } else {
                            // Setting the flag recomposes the layout: the red hint appears 8 dp
                            // under the field and the button moves down beneath it.
                            hasError = true
                        }
                    }
                )

                // The dismiss text is clickable and calls onNegativeClicked without any
                // validation. It also leaves emailText and hasError as they are.
                DefaultText(
                    modifier = Modifier
                        .clickable { onNegativeClicked() }
                        .constrainAs(negativeText) {
                            // Linking start and end to the button centers this text under the
                            // button, 8 dp below it.
                            top.linkTo(sendButton.bottom, EmailDialogTopSpacing)
                            start.linkTo(sendButton.start)
                            end.linkTo(sendButton.end)
                        },
                    text = buttonNegative,
                    fontSize = EmailDialogErrorFontSize
                )
            }
        }
    )
}

/**
 * With openDialog = false, EmailDialog returns before DefaultDialog, so this preview renders
 * nothing from the dialog itself.
 */
@Preview
@Composable
fun EmailDialogPreview() {
    EmailDialog(
        openDialog = false,
        onSendClicked = {},
        onNegativeClicked = {}
    )
}
