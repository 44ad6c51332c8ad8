/*
 * Draws a bar of up to four icon buttons (clear, undo, skip, hint) over a filled background with a
 * divider along the top, and reports each tap through one callback with the tapped
 * BottomButtonType. Everything sits in one ConstraintLayout. The background and divider pin to the
 * parent, the four buttons form a packed horizontal chain, and one extra element hangs off the
 * hint button's corner. Which buttons appear depends only on the `buttons` list, while button size
 * and spacing are derived from `sizeDp`.
 */
@file:JvmName("BottomButtonsKt")

package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.zalbedex.R
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonBrush
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp
import ir.kaaveh.sdpcompose.sdp
import resources.AppDrawables as Drawables

/**
 * `visible` drives only each button's hover effect, and `disabled` is passed only to clear and
 * undo. An empty `buttons` list hides all four buttons and the hint extras, leaving just the
 * background and divider.
 */
@Composable
fun BottomButtons(
    modifier: Modifier = Modifier,
    buttons: List<BottomButtonType>,
    sizeDp: Dp = 60.sdp,
    visible: Boolean = true,
    disabled: Boolean,
    errorCount: Int = 0,
    onButtonClicked: (BottomButtonType) -> Unit,
) {
    ConstraintLayout(modifier = modifier) {
        // All eight refs are created on every composition, even when the badge or buy button is
        // not drawn; an unused ref simply constrains nothing.
        val (background, divider, clearButton, undoButton, skipButton, hintButton, hintBadge, hintBuyButton) =
            createRefs()
        // Button size and the gap between buttons both come from sizeDp, so changing sizeDp
        // rescales the row together.
        val buttonSize = sizeDp.percentOfDp(60.0)
        val buttonGap = sizeDp.percentOfDp(20.0)

        // 背景
        DefaultBackground(
            modifier = Modifier
                .constrainAs(
                    background
                ) {
                    // Linking all four edges with fillToConstraints stretches the background over
                    // the whole parent, whatever height the caller's modifier gives it.
                    bottom.linkTo(parent.bottom)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            brush = ButtonBrush.QuestionBottomBtns.verticalBrush
        )
        // 分隔線
        DefaultDivider(
            modifier = Modifier
                .constrainAs(
                    divider
                ) {
                    // Only top, start and end are linked, so the divider keeps its own height and
                    // lies along the top edge across the full width.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        )
        // Packed style keeps the buttons together as one group centered in the parent. Setting
        // endGoneMargin equal to endMargin keeps the same spacing when the next button in the
        // chain is Gone. For example, a list without Skip still leaves undo and hint one buttonGap
        // apart.
        createHorizontalChain(
            clearButton.withChainParams(endMargin = buttonGap, endGoneMargin = buttonGap),
            undoButton.withChainParams(endMargin = buttonGap, endGoneMargin = buttonGap),
            skipButton.withChainParams(endMargin = buttonGap, endGoneMargin = buttonGap),
            hintButton,
            chainStyle = ChainStyle.Packed
        )
        // 清除
        DefaultButton(
            modifier = Modifier
                .constrainAs(
                    clearButton
                ) {
                    centerVerticallyTo(parent)
                    // Gone rather than Invisible takes the button out of the chain, so the
                    // remaining buttons close ranks instead of leaving a hole.
                    visibility = if (buttons.contains(BottomButtonType.Clear)) Visibility.Visible else Visibility.Gone
                },
            defaultButtonContentType = DefaultButtonContentType.Icon,
            width = buttonSize,
            height = buttonSize,
            buttonColor = ButtonStyle.Blue,
            iconResId = Drawables.ic_clear,
            clickable = !disabled,
            showHover = visible,
            buttonClick = { onButtonClicked(BottomButtonType.Clear) }
        )
        // 還原
        DefaultButton(
            modifier = Modifier
                .constrainAs(
                    undoButton
                ) {
                    centerVerticallyTo(parent)
                    visibility = if (buttons.contains(BottomButtonType.Undo)) Visibility.Visible else Visibility.Gone
                },
            defaultButtonContentType = DefaultButtonContentType.Icon,
            width = buttonSize,
            height = buttonSize,
            buttonColor = ButtonStyle.Blue,
            iconResId = Drawables.ic_undo,
            clickable = !disabled,
            showHover = visible,
            buttonClick = { onButtonClicked(BottomButtonType.Undo) }
        )
        // 跳過
        DefaultButton(
            modifier = Modifier
                .constrainAs(
                    skipButton
                ) {
                    // Skip and hint pass no clickable argument, so `disabled` does not reach them
                    // and DefaultButton's own default applies.
                    centerVerticallyTo(parent)
                    visibility = if (buttons.contains(BottomButtonType.Skip)) Visibility.Visible else Visibility.Gone
                },
            defaultButtonContentType = DefaultButtonContentType.Icon,
            width = buttonSize,
            height = buttonSize,
            buttonColor = ButtonStyle.Yellow,
            iconResId = R.drawable.ic_skip,
            showHover = visible,
            buttonClick = { onButtonClicked(BottomButtonType.Skip) }
        )
        // 提示
        DefaultButton(
            modifier = Modifier
                .constrainAs(
                    hintButton
                ) {
                    centerVerticallyTo(parent)
                    visibility = if (buttons.contains(BottomButtonType.Hint)) Visibility.Visible else Visibility.Gone
                },
            defaultButtonContentType = DefaultButtonContentType.Icon,
            width = buttonSize,
            height = buttonSize,
            buttonColor = ButtonStyle.Yellow,
            iconResId = Drawables.ic_hint,
            showHover = visible,
            buttonClick = { onButtonClicked(BottomButtonType.Hint) }
        )
        // 提示按鈕右上角的數字label
        if (buttons.contains(BottomButtonType.Hint)) {
            // A positive errorCount shows the count badge; zero or a negative value shows the buy
            // button instead. Neither appears unless Hint is in the list.
            if (errorCount > 0) {
                // Badge size, offset and text size are all derived from buttonSize, so the badge
                // keeps its proportions at any sizeDp.
                val badgeSize = buttonSize.percentOfDp(50.0)
                val badgeOffset = badgeSize.percentOfDp(30.0)
                val badgeTextSize = badgeSize.percentOfDp(80.0)
                // The badge is constrained to the hint button's top-end corner, then the offset
                // shifts it right by badgeOffset and up by the same amount, so it sits over that
                // corner.
                Box(
                    modifier = Modifier
                        .size(badgeSize)
                        .offset(badgeOffset, -badgeOffset)
                        .constrainAs(
                            hintBadge
                        ) {
                            end.linkTo(hintButton.end)
                            top.linkTo(hintButton.top)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The Box stacks the image and the count on top of each other, both centered
                    // by contentAlignment.
                    Image(
                        painter = painterResource(id = Drawables.bg_hint_badge),
                        contentDescription = ""
                    )
                    DefaultText(
                        text = errorCount.toString(),
                        fontSize = badgeTextSize.sp(),
                        color = Color(0xFF8B0000)
                    )
                }
            } else {
                // The buy button's size, price icon and price text size are all derived from
                // buttonSize, like the badge.
                val buyHeight = buttonSize.percentOfDp(50.0)
                val buyWidth = buttonSize.percentOfDp(70.0)
                val priceIconSize = buyHeight.percentOfDp(50.0)
                val priceTextSize = buyHeight.percentOfDp(45.0).sp()
                // 沒有提示時顯示購買提示的按鈕
                DefaultButton(
                    modifier = Modifier
                        .offset(-buyWidth.percentOfDp(70.0), -buyHeight.percentOfDp(20.0))
                        .constrainAs(
                            hintBuyButton
                        ) {
                            // Its start is placed at the hint button's end, then the negative
                            // offset pulls it back left and up, so it overlaps the hint button's
                            // lower-right corner. A tap on it reports BottomButtonType.Hint, the
                            // same value the hint button reports.
                            start.linkTo(hintButton.end)
                            bottom.linkTo(hintButton.bottom)
                        },
                    defaultButtonContentType = DefaultButtonContentType.Custom,
                    width = buyWidth,
                    height = buyHeight,
                    buttonColor = ButtonStyle.Green,
                    showHover = visible,
                    buttonClick = { onButtonClicked(BottomButtonType.Hint) }
                ) {
                    // With the Custom content type, this trailing content is drawn instead of an
                    // icon: the fixed price text followed by the price icon, centered in one row.
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        DefaultText(
                            text = "50",
                            fontSize = priceTextSize
                        )
                        Image(
                            painter = painterResource(id = Drawables.ic_price),
                            contentDescription = "",
                            modifier = Modifier.size(priceIconSize)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview gives the bar the same 80.sdp height as sizeDp and an errorCount of 5. It therefore
 * shows all four buttons with the count badge rather than the buy button.
 */
@Preview
@Composable
fun BottomButtonsPreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        BottomButtons(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.sdp),
            buttons = listOf(
                BottomButtonType.Clear,
                BottomButtonType.Undo,
                BottomButtonType.Skip,
                BottomButtonType.Hint
            ),
            sizeDp = 80.sdp,
            visible = true,
            disabled = false,
            errorCount = 5,
            onButtonClicked = {}
        )
    }
}
