/*
 * Draws the main game screen from two UI state objects and sends every user action out as an
 * event, to onEvent for this screen's view model or to onBaseEvent for the shared base. The only
 * state the screen keeps itself is the back-press state. Each of the four dialogs is drawn on top
 * whenever its flag in uiState is set. A ConstraintLayout stacks the top bar, the event buttons, a
 * divider and the VIP card, and a level list fills the rest down to the bottom. The private
 * helpers size their parts by screen orientation, so portrait gets larger icons and spacing than
 * landscape.
 */
package com.zalbedex.ui.screens.main

import android.app.Activity
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.BackState
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.EventType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.model.file.Level
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.ButtonBrush
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.dialogs.SettingDialog
import com.zalbedex.ui.dialogs.SettingViewModel
import com.zalbedex.ui.dialogs.UnlockLevelDialog
import com.zalbedex.ui.dialogs.VideoDialog
import com.zalbedex.ui.dialogs.WebIndexingDialog
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDivider
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.Event
import com.zalbedex.ui.views.LevelCell
import com.zalbedex.ui.views.TopBar
import com.zalbedex.utils.dropShadow
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.delay
import app.helpers.RemoteConfigProvider
import app.helpers.LocalizedStrings
import resources.AppDrawables as Drawables

@Composable
fun MainScreen(
    uiState: MainViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (MainViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit,
) {

    // Shared spacing: it sets the gap above the VIP card and above the list, the side insets of
    // both, and the space between list rows. It is 8.sdp in portrait and 4.sdp otherwise.
    val padding = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        8.sdp
    } else {
        4.sdp
    }

    val context = LocalContext.current
    // This is null when the context is not an Activity. The exit branch then still sends its event
    // but finishes nothing.
    val activity: Activity? = context as? Activity

    // The state starts at Toast, so the first press after composition only warns. A plain remember
    // does not outlive a configuration change, so rotating the screen resets it.
    val backState = remember {
        mutableStateOf(BackState.Toast)
    }

    // a second back press only exits within two seconds of the first
    LaunchedEffect(key1 = backState.value, block = {
        delay(2000)
        backState.value = BackState.Toast
    })

    // Trace: a press at 0s shows the toast and sets Exit. That key change restarts the effect,
    // which puts Toast back at 2s. A second press at 1.5s lands in the Exit branch, while a press
    // at 2.5s only shows the toast again.
    val onBackClick: () -> Unit = {
        when (backState.value) {
            BackState.Toast -> {
                Toast.makeText(activity, "Click again to exit!", Toast.LENGTH_SHORT).show()
                backState.value = BackState.Exit
            }

            BackState.Exit -> {
                // The event goes out before finish() is called, so the view model hears about the
                // exit even when activity is null.
                onEvent(MainViewModel.UiEvent.OnActivityFinishedByBackPress)
                activity?.finish()
            }
        }
    }

    // handling back press
    BackHandler(onBack = onBackClick)

    // The dialog flags are checked one by one, so two true flags draw two dialogs at once. Dismiss
    // callbacks only send events, and a dialog stays up until the view model clears its flag.
    if (uiState.showSettingDialog) {
        ShowSettingDialog(
            onUpdateMain = { onEvent(MainViewModel.UiEvent.OnUpdateMainFromSetting) },
            onDismiss = { onEvent(MainViewModel.UiEvent.OnSettingDialogDismissed) }
        )
    }

    // onUnlock passes on whatever value the dialog reports, wrapped in the cash-unlock event.
    if (uiState.showUnlockLevelDialog) {
        UnlockLevelDialog(
            data = uiState.unlockLevelDialogData,
            onDismiss = { onEvent(MainViewModel.UiEvent.OnUnlockLevelDialogDismissed) },
            onUnlock = { onEvent(MainViewModel.UiEvent.OnUnlockLevelDialogUnlockForCashClicked(it)) },
        )
    }

    if (uiState.showVideoDialog) {
        VideoDialog(
            videoDialogData = uiState.videoDialogData,
            onWatchedClicked = { onEvent(MainViewModel.UiEvent.OnVideoDialogWatchClicked) },
            onDismissRequest = { onEvent(MainViewModel.UiEvent.OnVideoDialogDismissed) },
        )
    }

    // This dialog gets no dismiss callback, so only its two buttons report back to the view model.
    if (uiState.showWebIndexingDialog) {
        WebIndexingDialog(
            onGetCoinsClicked = { onEvent(MainViewModel.UiEvent.OnWebIndexingDialogGetCoinsClicked) },
            onNoThanksClicked = { onEvent(MainViewModel.UiEvent.OnWebIndexingDialogNoThanksClicked) }
        )
    }

    // Each child hangs from the bottom of the one above it, in the order the refs are listed.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {

        // Destructuring a tuple gives the five references needed to link the children together.
        val (topBarRef, eventsRef, dividerRef, vipLevelsRef, levelsRef) = createRefs()

        // Text that does not parse as an Int counts as 0 stars, and "25" becomes 25. Only the
        // level list uses this number.
        val stars = baseUiState.starsString.toIntOrNull() ?: 0

        // The top bar gets the coin and star text as they arrive. Its settings tap goes to this
        // screen's view model, and its coins tap goes to the base view model.
        TopBar(
            modifier = Modifier.constrainAs(topBarRef) {
                top.linkTo(parent.top)
            },
            data = TopBarData(baseUiState.coinsString, baseUiState.starsString, TopBarButton.Settings),
            onClick = {
                onEvent(MainViewModel.UiEvent.OnTopBarSettingsClicked)
            },
            onCoinsClick = {
                onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked)
            })

        Events(
            modifier = Modifier.constrainAs(eventsRef) {
                top.linkTo(topBarRef.bottom)
            },
            onEventClicked = {
                onEvent(MainViewModel.UiEvent.OnEventClicked(it))
            })

        DefaultDivider(
            modifier = Modifier.constrainAs(dividerRef) {
                top.linkTo(eventsRef.bottom)
            }
        )

        // The margin puts padding between the divider and the VIP card.
        VipLevels(
            modifier = Modifier.constrainAs(vipLevelsRef) {
                top.linkTo(dividerRef.bottom, margin = padding)
            },
            padding = padding,
            onVipLevelsClicked = {
                onEvent(MainViewModel.UiEvent.OnVipLevelsClicked)
            })

        // The list is pinned to the VIP card above and the parent bottom below. With
        // fillToConstraints its height is whatever space is left, which lets the LazyColumn scroll
        // inside that space instead of measuring every row.
        Levels(
            modifier = Modifier.constrainAs(levelsRef) {
                top.linkTo(vipLevelsRef.bottom, margin = padding)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            },
            levelData = uiState.levelList,
            stars = stars,
            padding = padding,
            onLevelClicked = { onEvent(MainViewModel.UiEvent.OnLevelClicked(it)) },
        )
    }
}


@Preview(showBackground = true)
@Composable
fun MainScreenPreview(
) {
    // The preview uses default states and no-op handlers, so taps in it do nothing.
    MainScreen(MainViewModel.UiState(), BaseScreenViewModel.BaseUiState(), {}, {})
}

/**
 * This wrapper gets a SettingViewModel from Hilt. It runs only while showSettingDialog is true, so
 * the dialog's view model is requested only while it is on screen.
 */
@Composable
private fun ShowSettingDialog(
    onUpdateMain: () -> Unit,
    onDismiss: () -> Unit,
) {
    val viewModel: SettingViewModel = hiltViewModel()
    // collectAsState recomposes the dialog on each new value of the settings state flow.
    val uiState by viewModel.uiState.collectAsState()

    SettingDialog(
        uiState = uiState,
        onEvent = viewModel::handleEvent,
        onUpdateMain = { onUpdateMain() },
        onDismiss = { onDismiss() },
    )
}

@Composable
private fun Events(
    modifier: Modifier = Modifier,
    onEventClicked: (EventType) -> Unit,
) {
    // The icons are 60.sdp in portrait and 45.sdp otherwise. The row padding and the gap below are
    // derived from this size.
    val imageSize = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        60.sdp
    } else {
        45.sdp
    }

    // The labels are looked up by key on each composition of the row.
    val spinText = LocalizedStrings.getString("spin")
    val coins = LocalizedStrings.getString("coins")
    val play = LocalizedStrings.getString("play")
    val rewards = LocalizedStrings.getString("rewards")

    // Both values derive from imageSize, so the spacing shrinks with the icons in landscape.
    val rowPadding = imageSize.percentOfDp(10.0)
    val gap = imageSize.percentOfDp(5.0)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ButtonBrush.EventsBg.horizontalBrush)
            .padding(rowPadding),
        horizontalArrangement = Arrangement.spacedBy(gap),
    ) {

        Event(
            size = imageSize,
            btnText = spinText,
            buttonColor = ButtonStyle.Blue,
            iconRes = Drawables.spin,
            onClicked = { onEventClicked(EventType.Wheel) }
        )

        // The coins button reports EventType.Video, not a coin event.
        Event(
            size = imageSize,
            btnText = coins,
            buttonColor = ButtonStyle.Green,
            iconRes = Drawables.coins,
            onClicked = { onEventClicked(EventType.Video) },
        )

        Event(
            size = imageSize,
            btnText = play,
            buttonColor = ButtonStyle.Yellow,
            iconRes = Drawables.eventIcon,
            onClicked = { onEventClicked(EventType.QuizRoyal) },
        )

        // The offerwall button appears only when the remote config says to show it. Otherwise the
        // row has three buttons instead of four.
        if (RemoteConfigProvider.getOfferwallConfig().show) {
            Event(
                size = imageSize,
                btnText = rewards,
                buttonColor = ButtonStyle.Pink,
                iconRes = Drawables.rewards,
                onClicked = { onEventClicked(EventType.Offerwall) },
            )
        }

    }

}

/**
 * Draws a clickable VIP card. Its label sits left of a 40% guideline, a faded picture sits right
 * of it, and a Play button is pinned to the right edge. Tapping the card or the button calls the
 * same callback.
 */
@Composable
private fun VipLevels(
    modifier: Modifier,
    padding: Dp,
    onVipLevelsClicked: () -> Unit,
) {

    val vipLevelsText = LocalizedStrings.getString("vip_levels")
    val playText = LocalizedStrings.getString("play")

    // In landscape the card is 40.sdp tall, shorter than the 45.sdp event icons.
    val imageSize = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        60.sdp
    } else {
        40.sdp
    }

    val roundCorner = imageSize.percentOfDp(8.0)
    val backgroundShape = RoundedCornerShape(roundCorner)
    val imagePadding = imageSize.percentOfDp(6.0)
    val vipTextSize = imageSize.percentOfDp(30.0).sp()
    val textMargin = 10.sdp
    // playTextSize is the button's height. The button's width and font size are derived from it,
    // so the button keeps its shape when the card height changes with orientation.
    val playTextSize = imageSize.percentOfDp(40.0)
    val buttonWidth = playTextSize.percentOfDp(250.0)
    val playFontSize = playTextSize.percentOfDp(60.0).sp()
    val buttonMargin = 6.sdp
    val brush = ButtonBrush.VipLevelsBg.verticalBrush

    // Modifier order matters here. Padding comes first, so the shadow and background start inside
    // the insets. clip comes after background, so the whole card area, shape included, takes taps.
    ConstraintLayout(
        modifier = modifier
            .padding(start = padding, end = padding)
            .fillMaxWidth()
            .height(imageSize)
            .dropShadow(borderRadius = roundCorner, blurRadius = imagePadding)
            .background(brush, backgroundShape)
            .clip(backgroundShape)
            .clickable { onVipLevelsClicked() }
    ) {

        val (vipLevelsTextRef, playButtonRef, imageRef) = createRefs()
        // splits the card between the label on the left and the picture on the right
        val guideline = createGuidelineFromStart(0.4f)

        // The picture spans from the guideline to the right edge and is aligned to its end. The
        // Play button is also anchored to the parent end, so it is drawn over the picture.
        Image(
            painter = painterResource(Drawables.vipLevels),
            contentDescription = "",
            modifier = Modifier
                .alpha(0.8f)
                .wrapContentSize(Alignment.CenterEnd)
                .constrainAs(imageRef) {
                    start.linkTo(guideline)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentScale = ContentScale.FillHeight,
        )

        DefaultText(
            modifier = Modifier.constrainAs(vipLevelsTextRef) {
                start.linkTo(parent.start, margin = textMargin)
                end.linkTo(guideline)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            text = vipLevelsText,
            fontSize = vipTextSize,
            contentAlignment = Alignment.CenterStart,
        )

        // The button has no start constraint, so it sits buttonMargin from the right edge and is
        // centred vertically.
        DefaultButton(
            modifier = Modifier.constrainAs(playButtonRef) {
                end.linkTo(parent.end, margin = buttonMargin)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            defaultButtonContentType = DefaultButtonContentType.Text,
            width = buttonWidth,
            height = playTextSize,
            buttonColor = ButtonStyle.Green,
            descriptionTextResId = playText,
            descriptionTextSize = playFontSize,
            buttonClick = { onVipLevelsClicked() },
        )

    }

}

/**
 * Shows every Level in a lazy list. Rows get the side and bottom padding but no top padding, since
 * the parent already adds padding above the list.
 */
@Composable
private fun Levels(
    modifier: Modifier = Modifier,
    levelData: List<Level>,
    stars: Int,
    padding: Dp,
    onLevelClicked: (Level) -> Unit,
) {

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = padding,
            end = padding,
            bottom = padding,
        ),
        verticalArrangement = Arrangement.spacedBy(padding),
    ) {
        // Every row receives the same star total. A click reports the whole Level, not its index.
        items(levelData) { level ->
            LevelCell(
                level = level,
                stars = stars,
                onLevelClicked = { onLevelClicked(level) },
            )
        }
    }
}
