/*
 * Builds a Compose dialog that asks the user to opt into web indexing in exchange for coins, and
 * reports the choice through two callbacks. Localized strings are put together into two annotated
 * texts, one for the message and one for the policy. Tagged, underlined spans in those texts act
 * as links: three open fixed external URLs, and one raises a flag that shows a second tracking
 * dialog. A ConstraintLayout stacks the title, message, icon with a counter drawn over it, policy
 * text and two buttons. The dialog ignores dismiss requests, so it closes only when the caller
 * stops composing it after a callback runs.
 */
@file:JvmName("WebIndexingDialogKt")

package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.utils.Logger

import app.helpers.LocalizedStrings
import app.helpers.NavigationHelper

import resources.AppDrawables

/**
 * The caller owns visibility: tapping a button only calls onGetCoinsClicked or onNoThanksClicked,
 * and the caller must then remove this composable to close it. isDismissable is passed to
 * DefaultDialog, but the dismiss request itself is routed to a no-op.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun WebIndexingDialog(
    isDismissable: Boolean = true,
    onGetCoinsClicked: () -> Unit,
    onNoThanksClicked: () -> Unit
)
{
    // Captured once during composition so the click lambdas below can pass it to
    // NavigationHelper.openUrl when a link span is tapped.
    val context = LocalContext.current
    // Survives recomposition through remember; it is set to true by a tap on the public-web-data
    // span and set back to false by the tracking dialog's dismiss callback.
    var showPublicWebDataDialog by remember {mutableStateOf(false)}

    // Every string is looked up again on each recomposition. The pieces are later joined with
    // explicit spaces, so the localized fragments must not carry their own leading or trailing
    // spaces.
    val tile = LocalizedStrings.getString("web_indexing_dialog_title")
    val message1 = LocalizedStrings.getString("web_indexing_dialog_message_01")
    val brightData = LocalizedStrings.getString("bright_data")
    val message2 = LocalizedStrings.getString("web_indexing_dialog_message_02")
    val publicWebData = LocalizedStrings.getString("public_web_data")
    val message3 = LocalizedStrings.getString("web_indexing_dialog_message_03")

    val policy1 = LocalizedStrings.getString("web_indexing_dialog_policy_01")
    val privacyPolicy = LocalizedStrings.getString("privacy_policy")
    val policy2 = LocalizedStrings.getString("web_indexing_dialog_policy_02")
    val endUserLicenseAgreement = LocalizedStrings.getString("end_user_license_agreement")

    val getCoins = LocalizedStrings.getString("web_indexing_dialog_positive")
    val noThanks = LocalizedStrings.getString("web_indexing_dialog_negative")

    // The tag on each span is what the click handler matches against; the annotation value is
    // never read. Renaming a tag here without also changing the matching lookup below makes that
    // link do nothing.
    val message = buildAnnotatedString {
        append(message1)
        append(" ")
        withAnnotation(tag = "BrightDataTag", annotation = "") {
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(brightData)
            }
        }
        append(" ")
        append(message2)
        withAnnotation(tag = "PublicWebDataTag", annotation = "") {
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(publicWebData)
            }
        }
        append(" ")
        append(message3)
    }

    // Built the same way as the message: two plain fragments with two tagged, underlined link
    // spans, where the second link closes the text.
    val policy = buildAnnotatedString {
        append(policy1)
        append(" ")
        withAnnotation(tag = "PrivacyPolicyTag", annotation = "") {
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(privacyPolicy)
            }
        }
        append(" ")
        append(policy2)
        append(" ")
        withAnnotation(tag = "EndUserLicenseAgreementTag", annotation = "") {
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(endUserLicenseAgreement)
            }
        }
    }

    // Composed alongside the main dialog for as long as the flag stays true. Only the tracking
    // dialog's own dismiss clears the flag, so the main dialog stays underneath it the whole time.
    if(showPublicWebDataDialog)
    {
        WebIndexingTrackDialog(onDismissRequest = { showPublicWebDataDialog = false })
    }

    // The dismiss handler is a no-op, so back presses or outside taps that DefaultDialog reports
    // as dismiss requests leave the dialog open.
    DefaultDialog(
        dismissable = isDismissable,
        onDismissRequest = ::ignoreClick
    )
    {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
        )
        {
            // Seven references, one for each child below. Each child anchors to the one above it,
            // so the vertical order is title, message, icon, policy, button 1, button 2, with the
            // counter placed on top of the icon.
            val (constraintTitle, constraintMessage, constraintPolicy, constraintButton1,
                constraintButton2, constraintIcon, constraintCounter) = createRefs()

            DefaultText(
                modifier = Modifier.constrainAs(
                    ref = constraintTitle,
                    constrainBlock = {
                        top.linkTo(anchor = parent.top)
                        start.linkTo(anchor = parent.start)
                        end.linkTo(anchor = parent.end)
                        width = Dimension.fillToConstraints
                    }),
                text = tile,
                fontSize = titleFontSize,
                lineHeightPercent = 120.0,
            )

            DefaultText(
                modifier =  Modifier.constrainAs(
                    constraintMessage,
                    {
                        // The 12dp start and end margins make the message 24dp narrower than the
                        // layout, for example 276dp wide in a 300dp layout, and it wraps to as
                        // many lines as it needs.
                        top.linkTo(anchor = constraintTitle.bottom, margin = iconStartMargin)
                        start.linkTo(anchor = parent.start, margin = textSpacing)
                        end.linkTo(anchor = parent.end, margin = textSpacing)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                ),
                text = message,
                fontSize = bodyFontSize,
            ) { range ->
                var annotation: Range<String>? = message.getStringAnnotations(
                    tag = "BrightDataTag",
                    start = range,
                    end = range
                ).firstOrNull()
                // The tapped position is passed as both start and end, so only spans that cover
                // that one position match. Taps on plain text match neither tag and do nothing.
                if(annotation != null)
                {
                    Logger.log("WebIndexingDialog-> OnAnnotatedClicked-> BrightDataTag")
                    NavigationHelper.openUrl(context, "https://brightdata.com")
                }

                // Checked separately from the first tag rather than with an else branch. Because
                // the two spans do not overlap, at most one branch runs for a single tap.
                annotation = message.getStringAnnotations(
                    tag = "PublicWebDataTag",
                    start = range,
                    end = range
                ).firstOrNull()
                if(annotation != null)
                {
                    Logger.log("WebIndexingDialog-> OnAnnotatedClicked-> PublicWebDataTag")
                    showPublicWebDataDialog = true
                }

            }

            // Placed 8dp below the message and centered horizontally at a fixed 140dp square; the
            // counter text is centered on this reference.
            Image(
                modifier = Modifier
                    .constrainAs(constraintIcon)
                    {
                        top.linkTo(
                            anchor = constraintMessage.bottom,
                            margin = iconSpacing);
                        start.linkTo(anchor = parent.start)
                        end.linkTo(anchor = parent.end)
                    }
                    .size(iconSize),
                painter = painterResource(AppDrawables.webIndexingIcon),
                contentDescription = ""
            )

            // Anchored to the icon, not the message, so the icon's 140dp height plus 8dp separates
            // the policy text from the message.
            DefaultText(
                modifier =  Modifier.constrainAs(
                    constraintPolicy,
                    {
                        top.linkTo(anchor = constraintIcon.bottom, margin = smallSpacing)
                        start.linkTo(anchor = parent.start, margin = largeSpacing)
                        end.linkTo(anchor = parent.end, margin = largeSpacing)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                ),
                text = policy,
                fontSize = secondaryFontSize,
            )
            { range ->
                var annotation: Range<String>? = policy.getStringAnnotations(
                    tag = "PrivacyPolicyTag",
                    start = range,
                    end = range
                ).firstOrNull()
                // Uses the same offset matching as the message handler, but against the policy
                // text's own tags, each of which opens a different fixed URL.
                if(annotation != null)
                {
                    Logger.log("WebIndexingDialog-> OnAnnotatedClicked-> PrivacyPolicyTag")
                    NavigationHelper.openUrl(context, "https://brightdata.com/legal/sdk-privacy")
                }

                // Checked independently of the privacy-policy tag in the same way as the message
                // handler.
                annotation = policy.getStringAnnotations(
                    tag = "EndUserLicenseAgreementTag",
                    start = range,
                    end = range
                ).firstOrNull()
                if(annotation != null)
                {
                    Logger.log("WebIndexingDialog-> OnAnnotatedClicked-> EndUserLicenseAgreementTag")
                    NavigationHelper.openUrl(context, "https://brightdata.com/legal/sdk-eula")
                }
            }

            // Centered on both axes of the icon, so it is drawn over the image. The value is a
            // fixed literal and is not tied to any parameter or state.
            DefaultText(
                modifier = Modifier.constrainAs(
                    ref = constraintCounter,
                    constrainBlock = {
                        centerHorizontallyTo(other = constraintIcon)
                        centerVerticallyTo(other = constraintIcon)
                    }),
                text = "100",
                fontSize = counterFontSize,
            )

            // Anchored 16dp below the policy text and centered in the parent. Its start and end
            // edges then serve as the anchors for the second button.
            DefaultButton(
                modifier = Modifier
                    .constrainAs(constraintButton1)
                    {
                        top.linkTo(
                            anchor = constraintPolicy.bottom,
                            margin = primaryMargin);
                        start.linkTo(anchor = parent.start)
                        end.linkTo(anchor = parent.end)

                    },
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = getCoins,
                descriptionTextSize = buttonFontSize,
                buttonClick = { onGetCoinsClicked() }
            )

            // Linking its start and end to the first button's edges keeps the two buttons
            // horizontally aligned, since both use the same 140dp width. It sits 12dp below the
            // first button.
            DefaultButton(
                modifier = Modifier
                    .constrainAs(constraintButton2)
                    {
                        top.linkTo(
                            anchor = constraintButton1.bottom,
                            margin = secondaryMargin);
                        start.linkTo(anchor = constraintButton1.start)
                        end.linkTo(anchor = constraintButton1.end)

                    },
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Grey,
                descriptionTextResId = noThanks,
                descriptionTextSize = buttonFontSize,
                buttonClick = { onNoThanksClicked() }
            )
        }
    }
}

/**
 * Passed as the dialog's dismiss handler so that nothing but the two buttons can lead to the
 * dialog being closed.
 */
private fun ignoreClick()
{
    //the user must click on the "get coins" button or "no thanks" button.
}

/**
 * File-private layout and type sizes shared by the children above. Margins are in dp and text
 * sizes in sp.
 */
private val titleFontSize = 32.sp
private val bodyFontSize = 12.sp
private val iconStartMargin: Dp = 8.0.dp
private val textSpacing: Dp = 12.0.dp
private val secondaryFontSize = 12.sp
private val smallSpacing: Dp = 8.0.dp
private val largeSpacing: Dp = 12.0.dp
/**
 * Shared by both buttons; equal widths are what make the second button's start and end anchoring
 * line it up exactly under the first.
 */
private val buttonWidth: Dp = 140.0.dp
private val buttonHeight: Dp = 40.0.dp
private val buttonFontSize = 18.sp
private val primaryMargin: Dp = 16.0.dp
private val secondaryMargin: Dp = 12.0.dp
/**
 * Used for both the width and the height of the image, and it sets the area on which the counter
 * is centered.
 */
private val iconSize: Dp = 140.0.dp
private val iconSpacing: Dp = 8.0.dp
private val counterFontSize = 35.sp

/**
 * Renders the dialog for the IDE preview with dismissal turned off and with no-op callbacks, so
 * tapping either button has no effect.
 */
@Preview
@Composable
fun WebIndexingDialogPreview()
{
    WebIndexingDialog(
        isDismissable = false,
        onGetCoinsClicked = ::ignorePreviewGetCoins,
        onNoThanksClicked = ::ignorePreviewNoThanks)
}

private fun ignorePreviewGetCoins()
{

}

private fun ignorePreviewNoThanks()
{

}
