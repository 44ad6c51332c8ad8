/*
 * Shows a dialog that asks for a star rating, stacking a title, a message, a star bar, a confirm
 * button and a tappable text from top to bottom in a ConstraintLayout. The chosen rating is kept
 * in local state, starts at 3 and changes through the bar's callback. A button press passes the
 * current value to onPositiveClicked. The text calls onNegativeClicked, a dismiss request calls
 * onDismissRequest, and this code never changes the dialog's visibility itself.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.gowtham.ratingbar.RatingBar
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import app.helpers.LocalizedStrings
import resources.AppDrawables

@Composable
fun RatingDialog(
    onPositiveClicked: (Float) -> Unit,
    onNegativeClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // These lookups run again on every recomposition of the dialog.
    val dialogTitle = LocalizedStrings.getString("rating_dialog_title")
    val dialogMessage = LocalizedStrings.getString("rating_dialog_message")
    val positiveText = LocalizedStrings.getString("rating_dialog_positive")
    val negativeText = LocalizedStrings.getString("rating_dialog_negative")

    DefaultDialog(
        onDismissRequest = { onDismissRequest() },
        content = {
            ConstraintLayout(modifier = Modifier.align(Alignment.TopCenter)) {
                // Create references for all UI elements
                val (titleRef, messageRef, ratingBarRef, buttonRef, dismissButtonRef) = createRefs()

                // Linking both start and end to the parent centres the title horizontally at the
                // top.
                DefaultText(
                    text = dialogTitle,
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    fontSize = titlePadding
                )

                // The message sits 8dp below the title with 8dp insets on both sides.
                // Dimension.fillToConstraints makes its width span exactly that inset space, so
                // long text wraps inside it.
                DefaultText(
                    text = dialogMessage,
                    modifier = Modifier
                        .constrainAs(messageRef) {
                            top.linkTo(titleRef.bottom, titleFontGap)
                            start.linkTo(parent.start, messageGap)
                            end.linkTo(parent.end, messageGap)
                            width = Dimension.fillToConstraints
                        },
                    fontSize = ratingSpacing
                )

                // The value survives recompositions but resets to 3 when the dialog leaves and
                // re-enters composition.
                var rating by remember { mutableFloatStateOf(3f) }

                // Each tap writes back into rating, which recomposes the bar with the new value.
                // For example, tapping the fourth star fills four 45dp stars. The trailing lambda
                // does nothing.
                RatingBar(
                    modifier = Modifier
                        .constrainAs(ratingBarRef) {
                            top.linkTo(messageRef.bottom, ratingBarSize)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    value = rating,
                    size = 45.dp,
                    spaceBetween = 0.dp,
                    painterEmpty = painterResource(id = AppDrawables.starEmpty),
                    painterFilled = painterResource(id = AppDrawables.starFilled),
                    onValueChange = { rating = it }
                ) { }

                // The click lambda reads rating at the moment of the click, so the last value
                // chosen on the bar is the one sent. The label size comes from titleFontSize
                // (22sp).
                DefaultButton(
                    modifier = Modifier
                        .constrainAs(buttonRef) {
                            top.linkTo(ratingBarRef.bottom, dialogPadding)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    buttonColor = ButtonStyle.Green,
                    defaultButtonContentType = DefaultButtonContentType.Text,
                    descriptionTextResId = positiveText,
                    descriptionTextSize = titleFontSize,
                    width = buttonWidth,
                    height = buttonHeight,
                    buttonClick = { onPositiveClicked(rating) }
                )

                // Its start and end link to the button's edges, centring it 8dp beneath the
                // button. Because it is made clickable, plain text serves as the second action.
                DefaultText(
                    text = negativeText,
                    modifier = Modifier
                        .constrainAs(dismissButtonRef) {
                            top.linkTo(buttonRef.bottom, dismissGap)
                            start.linkTo(buttonRef.start)
                            end.linkTo(buttonRef.end)
                        }
                        .clickable { onNegativeClicked() },
                    fontSize = messageFontSize
                )
            }
        }
    )
}

/**
 * The preview passes empty callbacks, so clicks in it have no effect.
 */
@Composable
@Preview
fun RatingDialogPreview() {
    RatingDialog(
        onPositiveClicked = { _ -> },
        onNegativeClicked = { },
        onDismissRequest = { }
    )
}

/**
 * These sizes feed the layout above, but some names differ from their use: titlePadding is the
 * title's font size, ratingSpacing the message's font size, ratingBarSize the gap above the stars,
 * and dialogPadding the gap above the button.
 */
private val titlePadding = 32.sp
private val ratingSpacing = 16.sp
private val titleFontGap = 8.dp
private val messageGap = 8.dp
private val ratingBarSize = 40.dp
private val buttonWidth = 120.dp
private val buttonHeight = 50.dp
private val titleFontSize = 22.sp
private val dialogPadding = 40.dp
private val messageFontSize = 12.sp
private val dismissGap = 8.dp
