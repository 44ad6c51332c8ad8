/*
 * Renders an offer-wall screen from an OfferWallUiState and a BaseUiState, and hands each tap back
 * to the caller as an OfferWallEvent or a BaseUiEvent instead of changing state itself.
 * OfferWallScreen puts a top bar above a scrolling block with a title, a message, a start button,
 * a completed-tasks label and one OfferWallRow per offer item. Each row picks its background color
 * from its index, rounds only the outer corners of the list, and shows either a "Collected" label
 * or a Collect button based on the item's isRewardCollected flag. Apart from the remembered scroll
 * position the screen keeps no state, so the caller must supply a new uiState before the dialog or
 * a row's collected look can change.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.zalbedex.data.SimpleDialogData
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.AppColors
import com.zalbedex.ui.BaseScreenViewModel.BaseUiEvent
import com.zalbedex.ui.BaseScreenViewModel.BaseUiState
import com.zalbedex.ui.dialogs.SimpleDialog
import com.zalbedex.ui.screens.offerWall.OfferWallViewModel.OfferWallEvent
import com.zalbedex.ui.screens.offerWall.OfferWallViewModel.OfferWallUiState
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.TopBar
import com.zalbedex.utils.Utils
import com.zalbedex.utils.isEven
import com.zalbedex.utils.percentOfDp

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import resources.AppDrawables

import app.helpers.LocalizedStrings

@Composable
fun OfferWallScreen(
    uiState: OfferWallUiState,
    baseUiState: BaseUiState,
    onEvent: (OfferWallEvent) -> Unit,
    onBaseEvent: (BaseUiEvent) -> Unit,
) {
    // The cast throws if the composition is not hosted in an Activity context. The Activity is
    // handed to OnStartClicked when the start button is clicked.
    val p_context = LocalContext.current as Activity
    // The list is read once per composition. Both each row's index and the shared last index
    // (offers.size - 1) come from this same list, so the corner rounding matches what is drawn.
    val offers = uiState.offerWallItemList

    // Every string is looked up by key through LocalizedStrings on each recomposition. The
    // resolved start text is later passed to the button's descriptionTextResId parameter as a
    // plain string.
    val title = LocalizedStrings.getString("offerwall_title")
    val message = LocalizedStrings.getString("offerwall_message")
    val btnStartOfferWall = LocalizedStrings.getString("start")
    val completed_tasks = LocalizedStrings.getString("completed_tasks")

    // Sizes come from the sdpcompose extensions, which scale with the screen size: ssp for text
    // sizes and sdp for margins, widths and heights.
    val titleTextSize = 26.ssp
    val titleTopMargin = 32.sdp
    val messageTextSize = 10.ssp
    val messageTopMargin = 8.sdp
    val messageHorizontalMargin = 32.sdp
    val messageWidth = 180.sdp
    val btnTopMargin = 16.sdp
    val btnWidth = 160.sdp
    val btnHeight = 50.sdp
    val completedTasksTopMargin = 8.sdp
    val btnTextSize = 24.ssp
    val completedTasksTextSize = 10.ssp
    val listTopMargin = 16.sdp
    val listBottomMargin = 8.sdp

    // The dialog has no visibility state of its own; it appears only while
    // uiState.showOfferwallCollectRewardErrorDialog is true. Confirm and dismiss go back through
    // onEvent, which is where that flag has to change.
    if (uiState.showOfferwallCollectRewardErrorDialog) {
        SimpleDialog(
            simpleDialogData = SimpleDialogData(
                title = LocalizedStrings.getString("offerwall_error_title"),
                message = LocalizedStrings.getString("offerwall_error_message"),
                positive = LocalizedStrings.getString("continue"),
            ),
            onPositiveClicked = { onEvent(OfferWallEvent.CollectOfferwallRewardErrorDialogPositiveClick) },
            onDismissRequest = { onEvent(OfferWallEvent.CollectOfferwallRewardErrorDialogDismiss) })
    }
    // The outer layout fills the screen and holds two pieces: the top bar pinned to the top, and a
    // scrolling column anchored to the top bar's bottom edge.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Remembered inside the layout content, so the scroll position survives recomposition of
        // this screen.
        val scrollState = rememberScrollState()

        val (
            base_top_bar,
            ref_guideLine,

            ) =
            createRefs()

        // The coin and star strings come from baseUiState, and the Back button type selects the
        // top bar's left action. Both clicks are forwarded through onBaseEvent rather than
        // onEvent.
        TopBar(
            modifier = Modifier.constrainAs(base_top_bar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.matchParent
            },
            data = TopBarData(baseUiState.coinsString, baseUiState.starsString, TopBarButton.Back),
            onClick = {
                onBaseEvent(BaseUiEvent.OnTopBarBackClicked)
            },
            onCoinsClick = {
                onBaseEvent(BaseUiEvent.OnTopBarCoinsClicked)
            }
        )
        // Matches the parent's width and starts under the top bar. verticalScroll lets the stacked
        // content scroll when it is taller than the space left below the bar.
        Column(
            modifier = Modifier
                .constrainAs(ref_guideLine) {
                    top.linkTo(base_top_bar.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    width = Dimension.matchParent
                }
                .verticalScroll(scrollState),
        ) {
            // Each of the five pieces links its top to the bottom of the piece before it, with its
            // own margin, forming a single top-to-bottom stack.
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                val (
                    ref_title,
                    ref_message,
                    ref_start_button,
                    ref_completed_tasks,
                    ref_offers,
                ) = createRefs()

                DefaultText(
                    modifier = Modifier.constrainAs(ref_title) {
                        top.linkTo(parent.top, margin = titleTopMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    text = title,
                    fontSize = titleTextSize,
                )
                // The message gets a fixed width of messageWidth. Because it is linked to both
                // parent edges with equal 32.sdp margins, it sits centered under the title.
                DefaultText(
                    modifier = Modifier.constrainAs(ref_message) {
                        top.linkTo(ref_title.bottom, margin = messageTopMargin)
                        start.linkTo(parent.start, margin = messageHorizontalMargin)
                        end.linkTo(parent.end, margin = messageHorizontalMargin)
                        width = Dimension.value(messageWidth)
                    },
                    text = message,
                    fontSize = messageTextSize,
                )
                // On click, the Activity obtained from LocalContext is wrapped in OnStartClicked,
                // so the handler receives an Activity rather than a plain context.
                DefaultButton(
                    modifier = Modifier.constrainAs(ref_start_button) {
                        top.linkTo(ref_message.bottom, margin = btnTopMargin)
                        centerHorizontallyTo(parent)
                    },
                    defaultButtonContentType = DefaultButtonContentType.Text,
                    buttonColor = ButtonStyle.Green,
                    width = btnWidth,
                    height = btnHeight,
                    descriptionTextResId = btnStartOfferWall,
                    descriptionTextSize = btnTextSize,
                    buttonClick = {
                        onEvent(OfferWallEvent.OnStartClicked(p_context))
                    }
                )
                DefaultText(
                    modifier = Modifier.constrainAs(ref_completed_tasks) {
                        top.linkTo(ref_start_button.bottom, margin = completedTasksTopMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    text = completed_tasks,
                    fontSize = completedTasksTextSize,
                )
                // The offers column is linked both below the completed-tasks label and to the
                // parent's bottom with an 8.sdp margin. That bottom link is what makes the inner
                // layout tall enough to hold the whole list for scrolling.
                Column(
                    modifier = Modifier.constrainAs(ref_offers) {
                        top.linkTo(ref_completed_tasks.bottom, margin = listTopMargin)
                        bottom.linkTo(parent.bottom, margin = listBottomMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                ) {
                    // An empty list renders no rows, so the -1 last index is never compared. Each
                    // row's Collect click sends OnOfferWallCollectClicked with that row's item.
                    offers.forEachIndexed { index, item ->
                        OfferWallRow(item, index, offers.size - 1, {
                            onEvent(OfferWallEvent.OnOfferWallCollectClicked(item))
                        })
                    }
                }
            }
        }
    }
}

/**
 * Draws one offer row. vListSize is the last index rather than a count, matching what
 * OfferWallScreen passes; index and vListSize together decide which corners get rounded.
 */
@Composable
fun OfferWallRow(
    offerWallItem: OfferWallItem,
    index: Int,
    vListSize: Int,
    onCollectClicked: () -> Unit,
) {
    val screenWidth = Utils.getComposableScreenWidth()
    val rowHeight = 30.sdp
    // The row is 80% of the screen width reported by Utils. The fillMaxWidth applied after
    // width(rowWidth) cannot widen it, since width has already fixed the constraint.
    val rowWidth = screenWidth.percentOfDp(80.0)
    val rowInnerPadding = 12.sdp
    val rowTextSize = 10.ssp
    val arrowTextSize = 10.ssp
    val iconSize = 15.sdp
    val buttonWidth = 40.sdp
    val buttonHeight = 15.sdp
    val collectTextSize = 10.ssp

    // Even indices 0, 2 and 4 use swatch41 and odd indices use swatch42, which stripes the list.
    val rowColor: Color = if (index.isEven()) {
        AppColors.swatch41
    } else {
        AppColors.swatch42
    }

    // Worked case: with five items vListSize is 4. Index 0 gets 16.sdp top corners, index 4 gets
    // 16.sdp bottom corners, and indices 1 to 3 stay square. A single item (vListSize 0) matches
    // both rules, so all four of its corners are rounded.
    val paddingShape = 16.sdp

    // only the first and the last row of the list get rounded corners
    val shape = RoundedCornerShape(
        topStart = if (index == 0 && vListSize == 0) paddingShape else if (index == 0) paddingShape else 0.sdp,
        topEnd = if (index == 0 && vListSize == 0) paddingShape else if (index == 0) paddingShape else 0.sdp,
        bottomStart = if (index == vListSize) paddingShape else 0.sdp,
        bottomEnd = if (index == vListSize) paddingShape else 0.sdp,
    )
    // Children are spaced 12.sdp apart and centered as a group within the fixed row width, rather
    // than pushed to the edges.
    Row(
        modifier = Modifier
            .height(rowHeight)
            .width(rowWidth)
            .background(
                color = rowColor,
                shape = shape,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(rowInnerPadding, Alignment.CenterHorizontally),
    ) {
        DefaultText(
            text = offerWallItem.offerName,
            fontSize = rowTextSize,
        )
        // The icon and the amount share a nested row so they stay together as one spaced child of
        // the outer row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = AppDrawables.rewardIcon),
                contentDescription = "",
                modifier = Modifier.size(iconSize),
            )
            DefaultText(
                text = offerWallItem.rewardAmount,
                fontSize = arrowTextSize,
            )
        }

        // Only rows whose reward is not yet collected get a button. Collected rows show a text
        // label, so they can never call onCollectClicked.
        if (offerWallItem.isRewardCollected) {
            DefaultText(
                text = "Collected",
                color = AppColors.swatch11,
                fontSize = collectTextSize,
            )
        } else {
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                buttonColor = ButtonStyle.Green,
                width = buttonWidth,
                height = buttonHeight,
                descriptionTextResId = "Collect",
                buttonClick = {
                    onCollectClicked()
                }
            )
        }
    }
}


/**
 * Shows five identical offers, with indices 0 and 3 marked collected. This displays the striped
 * colors, the rounded first and last rows, and both the label and the button variants together.
 */
@Preview
@Composable
fun OfferWallScreenPreview() {

    val offerWallList = listOf(
        OfferWallItem("asda", "Offer-Wall 1", "aaaa", "100", "Coins", true),
        OfferWallItem("asda", "Offer-Wall 1", "aaaa", "100", "Coins", false),
        OfferWallItem("asda", "Offer-Wall 1", "aaaa", "100", "Coins", false),
        OfferWallItem("asda", "Offer-Wall 1", "aaaa", "100", "Coins", true),
        OfferWallItem("asda", "Offer-Wall 1", "aaaa", "100", "Coins", false)
    )
    // Only the offer list is set; every other field keeps its default, so the error dialog's
    // visibility follows OfferWallUiState's default value.
    var uiState = OfferWallUiState(
        offerWallItemList = offerWallList
    )

    // Built with all defaults, so the top bar shows whatever default coin and star strings
    // BaseUiState provides.
    val baseUiState = BaseUiState(
    )

    OfferWallScreen(
        uiState = uiState,
        baseUiState = baseUiState,
        onEvent = {},
        onBaseEvent = {}
    )
}
