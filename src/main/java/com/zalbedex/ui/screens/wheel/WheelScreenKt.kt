/*
 * Builds a spin-wheel screen as a stateless composable that draws everything from a
 * WheelViewModel.UiState and a base UI state, and sends every user action out through two event
 * callbacks. All sizes derive from two base lengths that halve outside portrait orientation. A
 * ConstraintLayout places the top bar, then a packed vertical chain of wheel and spin button, then
 * a countdown to the next free spin while spinning is not allowed. The wheel animation starts when
 * uiState.spinState becomes Spin, and its start, progress and landing index are reported back to
 * the view model as events.
 */
package com.zalbedex.ui.screens.wheel

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.zalbedex.R
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.ButtonBrush
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.TopBar
import com.zalbedex.ui.wheel.SpinWheel
import com.zalbedex.ui.wheel.state.rememberSpinWheelState
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp
import ir.kaaveh.sdpcompose.sdp
import app.helpers.LocalizedStrings

/**
 * Renders the screen with default-constructed states and callbacks that ignore every event, so
 * taps in the preview change nothing.
 */
@Preview
@Composable
fun SplashScreenPreview() {
    val uiState = WheelViewModel.UiState()
    val baseUiState = BaseScreenViewModel.BaseUiState()
    WheelScreen(
        uiState = uiState,
        baseUiState = baseUiState,
        onEvent = {},
        onBaseEvent = {}
    )
}

@Composable
fun WheelScreen(
    uiState: WheelViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (WheelViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit
) {
    val spinText = LocalizedStrings.getString("spin")
    val freeSpinLabel = LocalizedStrings.getString("free_spin_in")
    val wheelItems = uiState.wheelItemList
    val config: Configuration = LocalConfiguration.current

    // Every orientation other than portrait takes the else branch, so landscape gets a 100.sdp
    // wheel instead of 200.sdp.
    val baseWheelSize = if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        200.sdp
    } else {
        100.sdp
    }
    val wheelSize = baseWheelSize
    // Each wheel-item dimension is scaled from wheelSize, so slice images and labels resize
    // together with the wheel when the orientation changes.
    val itemImageSize = wheelSize.percentOfDp(12.5)
    // The negative y offset moves the image up and itemTextOffset moves the label down by the same
    // factor, which pushes the two apart around the slot's centre.
    val itemImageOffset = -itemImageSize.percentOfDp(35.0)
    val itemFontSize = wheelSize.percentOfDp(8.0).sp()
    val itemTextOffset = itemImageSize.percentOfDp(35.0)
    // base size for the spin button and the free spin info
    val baseSpinButton = if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        40.sdp
    } else {
        20.sdp
    }
    // Every spin-button and countdown dimension below derives from baseSpinButton, so it follows
    // the same portrait-to-landscape halving as the wheel.
    val spinButtonWidth = baseSpinButton.percentOfDp(300.0)
    val spinButtonFontSize = baseSpinButton.percentOfDp(50.0).sp()
    val spinButtonTopMargin = baseSpinButton.percentOfDp(50.0)
    val freeSpinIconSize = baseSpinButton.percentOfDp(90.0)
    // The negative x offset moves the icon further left, away from the button's start edge that it
    // is anchored to.
    val freeSpinIconOffset = -freeSpinIconSize.percentOfDp(40.0)
    val freeSpinInfoTopMargin = baseSpinButton.percentOfDp(30.0)
    val freeSpinInfoSpacing = baseSpinButton.percentOfDp(4.0)
    val freeSpinFontSize = baseSpinButton.percentOfDp(30.0).sp()
    val wheelScreenMod =
        Modifier
            .fillMaxSize()
            .background(brush = backgroundBrush)
    ConstraintLayout(modifier = wheelScreenMod) {
        // Create references for the composables to constrain
        val (topBar, spinningWheel, spinButton, freeSpinIcon, freeSpinInfo) = createRefs()

        TopBar(
            Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            TopBarData(baseUiState.coinsString, baseUiState.starsString, TopBarButton.Back),
            { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked) },
            { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked) }
        )

        // Wheel and spin button are packed together below the top bar
        val wheelChain = createVerticalChain(
            spinningWheel,
            spinButton.withChainParams(topMargin = spinButtonTopMargin),
            chainStyle = ChainStyle.Packed
        )
        // With both ends linked and the Packed style, the wheel and button stay together as one
        // block centred in the space between the top bar and the screen bottom.
        constrain(wheelChain) {
            top.linkTo(topBar.bottom)
            bottom.linkTo(parent.bottom)
        }

        // If there are no items, neither the wheel nor its spin effect is composed, but the spin
        // button and countdown still render.
        if (wheelItems.isNotEmpty()) {
            val spinWheelState = rememberSpinWheelState(wheelItems.size)
            // Keyed on spinState, so the effect restarts on every state change and cancels a spin
            // still running from the previous state; a spin starts only on entering Spin.
            LaunchedEffect(uiState.spinState) {
                if (uiState.spinState == WheelViewModel.SpinState.Spin) {
                    // The target must be set before spin() so the animation stops on the angle
                    // chosen by the view model.
                    spinWheelState.setResultIndex(uiState.targetDegree)
                    // The three callbacks forward the current rotation, the landing slice index
                    // and the start of the spin to the view model as UiEvents.
                    spinWheelState.spin(
                        { rotation -> onEvent(WheelViewModel.UiEvent.OnSpinWheelProgress(rotation)) },
                        { index -> onEvent(WheelViewModel.UiEvent.OnSpinWheelFinished(index)) },
                        { onEvent(WheelViewModel.UiEvent.OnSpinWheelStarted) }
                    )
                }
            }
            // The wheel gets canSpin and the same OnSpinClicked handler as the button. The
            // trailing lambda draws the slice for an index into wheelItems, and wheelItems.size is
            // the slice count passed to the wheel state.
            SpinWheel(
                Modifier
                    .size(wheelSize)
                    .constrainAs(spinningWheel) {
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                    },
                spinWheelState,
                wheelSize,
                uiState.canSpin,
                { onEvent(WheelViewModel.UiEvent.OnSpinClicked) }
            ) { index ->
                val item = wheelItems[index]
                Image(
                    painter = painterResource(item.imageRes),
                    contentDescription = "",
                    modifier = Modifier
                        .size(itemImageSize)
                        .offset(y = itemImageOffset)
                )
                DefaultText(
                    modifier = Modifier.offset(y = itemTextOffset),
                    text = (if (item.coinsAmount > 0) item.coinsAmount else item.hintsAmount).toString(),
                    fontSize = itemFontSize,
                    maxLines = 1
                )
            }
        }

        // The button is always composed and sends OnSpinClicked without checking canSpin, so any
        // gating happens where the event is handled.
        DefaultButton(
            Modifier.constrainAs(spinButton) {
                end.linkTo(parent.end)
                start.linkTo(parent.start)
            },
            DefaultButtonContentType.Text,
            spinButtonWidth,
            baseSpinButton,
            ButtonStyle.Green,
            descriptionTextResId = spinText,
            descriptionTextSize = spinButtonFontSize,
            buttonClick = {
                onEvent(WheelViewModel.UiEvent.OnSpinClicked)
            }
        )

        // Countdown to the next free spin
        if (!uiState.canSpin) {
            // The icon is anchored to the button's start edge and centred vertically on it, so it
            // sits just left of the button.
            Image(
                painter = painterResource(R.drawable.free_spin_icon),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(freeSpinIcon) {
                        end.linkTo(spinButton.start)
                        centerVerticallyTo(spinButton)
                    }
                    .size(freeSpinIconSize)
                    .offset(x = freeSpinIconOffset)
            )
            // The label and the remaining time are centred under the button, below
            // freeSpinInfoTopMargin, with freeSpinInfoSpacing between the two lines.
            Column(
                modifier = Modifier.constrainAs(freeSpinInfo) {
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    top.linkTo(spinButton.bottom, margin = freeSpinInfoTopMargin)
                },
                verticalArrangement = Arrangement.spacedBy(freeSpinInfoSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DefaultText(
                    text = freeSpinLabel,
                    fontSize = freeSpinFontSize
                )
                // The remaining time is shown exactly as the string held in uiState. This
                // composable does no formatting or ticking.
                DefaultText(
                    text = uiState.timeRemainingForSpin,
                    fontSize = freeSpinFontSize
                )
            }
        }
    }
}

/**
 * Built once as a top-level value and shared by every composition. The gradient runs endColor,
 * startColor, endColor from top to bottom, so both edges match and startColor sits in the middle.
 */
private val backgroundBrush = ButtonBrush.WheelScreenBg.let {
    Brush.verticalGradient(
        colors = listOf(it.endColor, it.startColor, it.endColor)
    )
}
