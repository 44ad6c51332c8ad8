/*
 * Shows a level-completed popup inside DefaultDialog: a title, the level name followed by a
 * localized message, a coin image with the reward amount drawn over its center, a green collect
 * button with a close icon to its left, and a tappable "no thanks" text below. A ConstraintLayout
 * stacks the elements from top to bottom, each one linked to the bottom of the one above it. The
 * collect button calls onCollectClicked. The dialog's own dismiss request and the dismiss text
 * both call onDismissRequest.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.ui.LevelCompletedDialogData
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.utils.percentOfDp

import app.helpers.LocalizedStrings

import com.zalbedex.R

private val smallSpacing = 8.dp
private val mediumSpacing = 16.dp
/**
 * This equals mediumSpacing, so the gap above the coin and the gap above the collect button are
 * the same 16dp.
 */
private val largeSpacing = 16.dp
private val titleTextSize = 32.sp
private val levelNameTextSize = 16.sp
private val rewardTextSize = 35.sp
private val buttonTextSize = 22.sp
private val dismissTextSize = 12.sp
private val iconSize = 140.dp
private val buttonWidth = 160.dp
private val buttonHeight = 50.dp
/**
 * Derived from buttonHeight, so resizing the button also resizes the close icon.
 */
private val closeIconSize = buttonHeight.percentOfDp(80.0)
/**
 * This value is negated and used as an x offset, which pushes the icon further from the button
 * than the point where its end meets the button's start.
 */
private val closeIconOffset = -closeIconSize.percentOfDp(40.0)
private val dismissMargin = 8.dp

@Composable
fun LevelCompletedDialog(
    levelCompletedDialogData: LevelCompletedDialogData,
    onCollectClicked: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Localized texts
    val titleText = LocalizedStrings.getString("level_completed_dialog_title")
    
    // This text is shown after the level name with a single space between them, so it must read as
    // a suffix to the name.
    val levelNameText = LocalizedStrings.getString("level_completed_dialog_message")
    
    val collectText = LocalizedStrings.getString("collect")
    
    val noThanksText = LocalizedStrings.getString("no_thanks")

    // Dismissing the dialog itself and tapping the dismiss text both go to the same callback, so
    // callers cannot tell them apart.
    DefaultDialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        // The layout is centered in the dialog content, and its children are positioned only
        // through the references created below.
        ConstraintLayout(
            modifier = Modifier.align(Alignment.Center)
        ) {
            // Constraint references
            val (mTitle, mLevel, mReward, mRewardText, mCollect, mIcon, mDismiss) = createRefs()

            // =====================
            // TITLE
            // =====================
            DefaultText(
                text = titleText,
                modifier = Modifier.constrainAs(mTitle) {
                    // Linking both start and end to the parent centers the title horizontally.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                fontSize = titleTextSize
            )

            // =====================
            // LEVEL NAME + COMPLETION MESSAGE
            // =====================
            DefaultText(
                text = "${levelCompletedDialogData.levelName} $levelNameText",
                modifier = Modifier.constrainAs(mLevel) {
                    // Every later element hangs off the bottom of the previous one, so the order
                    // of these links sets the vertical order. A missing top link would move an
                    // element to the parent's top.
                    top.linkTo(mTitle.bottom, margin = smallSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                fontSize = levelNameTextSize
            )

            // =====================
            // REWARD ICON (BELOW MESSAGE, CENTERED HORIZONTALLY)
            // =====================
            val rewardIconModifier = Modifier
                .constrainAs(mReward) {
                    top.linkTo(mLevel.bottom, margin = mediumSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .size(iconSize)
            
            // The image is declared before the amount text, so the text is drawn on top of the
            // coin.
            Image(
                modifier = rewardIconModifier,
                painter = painterResource(R.drawable.ic_coin),
                contentDescription = "",
            )

            // =====================
            // REWARD AMOUNT (CENTERED ON ICON)
            // =====================
            DefaultText(
                text = levelCompletedDialogData.rewardAmount.toString(),
                modifier = Modifier.constrainAs(mRewardText) {
                    // Centering on both axes of mReward places the number over the middle of the
                    // 140dp coin, whatever length the number has.
                    centerHorizontallyTo(mReward)
                    centerVerticallyTo(mReward)
                },
                fontSize = rewardTextSize
            )

            // =====================
            // COLLECT BUTTON (CONSTRAINED BELOW REWARD ICON)
            // =====================
            DefaultButton(
                modifier = Modifier.constrainAs(mCollect) {
                    // The label is the localized collect text followed by a fixed " X5" suffix.
                    // That suffix does not depend on rewardAmount.
                    top.linkTo(mReward.bottom, margin = largeSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = buttonWidth,
                height = buttonHeight,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = "$collectText X5",
                descriptionTextSize = buttonTextSize,
                buttonClick = { onCollectClicked() }
            )

            // =====================
            // ICON BEFORE THE COLLECT BUTTON
            // =====================
            val closeIconModifier = Modifier
                .constrainAs(mIcon) {
                    // The icon's end is attached to the button's start and centered vertically on
                    // it. The offset and size are applied after these constraints.
                    end.linkTo(mCollect.start)
                    centerVerticallyTo(mCollect)
                }
                .offset(x = closeIconOffset)
                .size(closeIconSize)
            
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = closeIconModifier,
            )

            // =====================
            // DISMISS TEXT (BELOW COLLECT BUTTON)
            // =====================
            val dismissModifier = Modifier
                .clickable { onDismissRequest() }

            // The clickable modifier comes before constrainAs, so the whole text area starts the
            // dismiss. Linking to the button's start and end centers the text under the button.
            DefaultText(
                text = noThanksText,
                modifier = dismissModifier.constrainAs(mDismiss) {
                    top.linkTo(mCollect.bottom, margin = dismissMargin)
                    start.linkTo(mCollect.start)
                    end.linkTo(mCollect.end)
                },
                fontSize = dismissTextSize
            )
        }
    }
    }

// =====================
// PREVIEW
// =====================
/**
 * Preview of the Level Completed dialog with default data.
 */
@Preview
@Composable
fun LevelCompletedDialogPreview() {
    // Uses the no-argument LevelCompletedDialogData defaults and empty callbacks, so taps in the
    // preview do nothing.
    LevelCompletedDialog(
        levelCompletedDialogData = LevelCompletedDialogData(),
        onCollectClicked = {},
        onDismissRequest = {}
    )
}
