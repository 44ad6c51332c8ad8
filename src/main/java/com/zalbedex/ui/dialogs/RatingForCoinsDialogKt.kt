/*
 * Builds a dialog that stacks a localized title, message, image, green button and small clickable
 * text from top to bottom inside a ConstraintLayout. The caller supplies three callbacks. The
 * button calls onRateUsClicked, the bottom text calls onLaterClicked, and the dialog's own dismiss
 * request calls onDismissRequest. No state is held here.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import resources.AppDrawables
import app.helpers.LocalizedStrings

/**
 * Several spacings share a value: smallPadding, sidePadding and tinyPadding are each 8.dp, and
 * largePadding and mediumPadding are each 16.dp. Because they are separate constants, one gap can
 * be changed without moving the others.
 */
private val titleFontSize = 32.sp
private val messageFontSize = 16.sp
private val smallPadding = 8.dp
private val sidePadding = 8.dp
private val largePadding = 16.dp
private val imageSize = 120.dp
private val buttonWidth = 120.dp
private val buttonHeight = 50.dp
private val buttonFontSize = 22.sp
private val mediumPadding = 16.dp
private val linkFontSize = 12.sp
private val tinyPadding = 8.dp

@Composable
fun RatingForCoinsDialog(
  onRateUsClicked: () -> Unit,
  onLaterClicked: () -> Unit,
  onDismissRequest: () -> Unit
) {
  // All four strings are looked up by key each time this function composes. The values are not
  // remembered between recompositions.
  val title = LocalizedStrings.getString("rating_for_coins_dialog_title")
  val message = LocalizedStrings.getString("rating_for_coins_dialog_message")
  val positiveText = LocalizedStrings.getString("rating_for_coins_dialog_positive")
  val negativeText = LocalizedStrings.getString("rating_for_coins_dialog_negative")

  DefaultDialog( onDismissRequest = { onDismissRequest() }) {
    // Calling align with a two-dimensional Alignment depends on the content lambda of
    // DefaultDialog offering a box-style scope.
    ConstraintLayout(
      modifier = Modifier.align(Alignment.TopCenter)
    ) {
      // Each element links its top to the bottom of the one before it, giving the order title,
      // message, image, button, then the bottom text.
      val (titleRef, messageRef, imageRef, buttonRef, laterRef) = createRefs()
      DefaultText(
        modifier = Modifier
          .constrainAs(ref = titleRef){
            top.linkTo(anchor = parent.top)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
          },
        text = title,
        fontSize = titleFontSize
      )
      DefaultText(
        modifier = Modifier
          .constrainAs(ref = messageRef){
            top.linkTo(anchor = titleRef.bottom, margin = smallPadding)
            start.linkTo(anchor = parent.start, margin = sidePadding)
            end.linkTo(anchor = parent.end, margin = sidePadding)
            // fillToConstraints makes the message exactly as wide as the parent minus the two 8.dp
            // margins, so long text wraps. The title sets no width, so it takes its content width
            // and is centred.
            width = Dimension.fillToConstraints
          },
        text = message,
        fontSize = messageFontSize
      )
      Image(
        modifier = Modifier
          .constrainAs(ref = imageRef){
            top.linkTo(anchor = messageRef.bottom, margin = largePadding)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
          }
          .size(imageSize),
        painter = painterResource(id = AppDrawables.ratingForCoinsImage),
        contentDescription = ""
      )
      DefaultButton(
        modifier = Modifier
          .constrainAs(ref = buttonRef){
            top.linkTo(anchor = imageRef.bottom, margin = mediumPadding)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
          },
        defaultButtonContentType = DefaultButtonContentType.Text,
        width = buttonWidth,
        height = buttonHeight,
        buttonColor = ButtonStyle.Green,
        descriptionTextResId = positiveText,
        descriptionTextSize = buttonFontSize,
        buttonClick = { onRateUsClicked() }
      )
      DefaultText(
        modifier = Modifier
          .constrainAs(ref = laterRef){
            // The bottom text's start and end link to the button rather than the parent, so it is
            // centred under the button.
            top.linkTo(anchor = buttonRef.bottom, margin = tinyPadding)
            start.linkTo(anchor = buttonRef.start)
            end.linkTo(anchor = buttonRef.end)
          }
          .clickable { onLaterClicked() },
        text = negativeText,
        fontSize = linkFontSize
      )
    }
  }
}

/**
 * The preview passes no-op callbacks, so taps and dismissals do nothing there.
 */
@Preview
@Composable
fun RatingForCoinsDialogPreview() {
  RatingForCoinsDialog(
    onRateUsClicked = {},
    onLaterClicked = {},
    onDismissRequest = {}
  )
}
