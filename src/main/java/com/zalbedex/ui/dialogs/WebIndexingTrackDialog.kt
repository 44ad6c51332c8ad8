/*
 * Shows a dialog, built on DefaultDialog, with a heading and a centred bulleted list that explain
 * how the user's IP address is used. The caller controls visibility with showDialog and is told of
 * dismissals through onDismissRequest. When showDialog is false, nothing inside the dialog is
 * composed.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText

private val bodyTextSize = 14.sp
private val secondaryTextSize = 10.sp

private val horizontalMargin = 8.dp
private val verticalMargin = 8.dp
private val textHorizontalMargin = 16.dp

@Composable
fun WebIndexingTrackDialog(
    showDialog: Boolean = true,
    onDismissRequest: () -> Unit,
) {
    // Keyed on onDismissRequest, so DefaultDialog receives the same lambda across recompositions
    // until the caller passes a different callback.
    val onDismiss = remember(onDismissRequest) {
        {
            onDismissRequest()
        }
    }

    // The early return comes after remember, so the remembered lambda stays in the composition
    // while the dialog is hidden.
    if (!showDialog) return
    DefaultDialog(
        onDismissRequest = onDismiss,
    ) {
        val firstText = "Bright Data does not track you.  Your IP address WILL be used to:"
        // The items are joined with newlines, so one text element renders all four lines.
        val secondText = "● Support academic research\n" +
            "● Help brands track sites selling fake products\n" +
            "● Collect public web data like product prices and reviews\n" +
            "● Aggregate travel information like flights and hotel prices"

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
        ) {
            // The two references pin the heading to the parent's top and hang the list below it.
            val (
                titleText,
                bodyText,
            ) = createRefs()

            DefaultText(
                modifier = Modifier.constrainAs(titleText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = horizontalMargin)
                    end.linkTo(parent.end, margin = horizontalMargin)
                    // fillToConstraints makes the width span between the start and end margins, so
                    // long text wraps inside them instead of sizing to its own content.
                    width = Dimension.fillToConstraints
                },
                fontSize = bodyTextSize,
                text = firstText,
            )
            DefaultText(
                modifier = Modifier.constrainAs(bodyText) {
                    top.linkTo(titleText.bottom, verticalMargin)
                    // The list uses the wider 16.dp inset, so it sits narrower than the heading's
                    // 8.dp inset.
                    start.linkTo(parent.start, margin = textHorizontalMargin)
                    end.linkTo(parent.end, margin = textHorizontalMargin)
                    width = Dimension.fillToConstraints
                },
                fontSize = secondaryTextSize,
                text = secondText,
                contentAlignment = Alignment.BottomCenter,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview
@Composable
fun WebIndexingTrackDialogPreview() {
    // With showDialog false, this preview renders nothing, because the composable returns early.
    WebIndexingTrackDialog(
        showDialog = false,
        onDismissRequest = {},
    )
}
