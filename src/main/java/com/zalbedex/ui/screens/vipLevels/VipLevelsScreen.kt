/*
 * Draws the VIP levels screen without holding any state of its own: it reads UiState and
 * BaseUiState, shows up to two dialogs, places a top bar above a scrolling level list, and passes
 * clicks up as events through onEvent or onBaseEvent. Dialog visibility comes only from flags in
 * UiState, so a dismiss callback just sends an event, and the dialog goes away once the view model
 * publishes a state with the flag cleared.
 */
package com.zalbedex.ui.screens.vipLevels

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.model.file.Level
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.dialogs.UnlockLevelVipDialog
import com.zalbedex.ui.dialogs.VipDialog
import com.zalbedex.ui.views.LevelCell
import com.zalbedex.ui.views.TopBar
import ir.kaaveh.sdpcompose.sdp

@Composable
fun VipLevelsScreen(
    uiState: VipLevelsViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (VipLevelsViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit,
) {
    // Each dialog is composed only while its flag is true, and the two checks are independent, so
    // if both flags are set both dialogs are shown together.
    if (uiState.showUnlockLevelVipDialog) {
        UnlockLevelVipDialog(
            data = uiState.unlockLevelVipDialogData,
            onDismiss = { onEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogDismissed) },
            onBecomeVipClicked = { level ->
                onEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogBecomeVipClicked(level))
            },
            onUnlockClicked = { level ->
                onEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogPurchaseClicked(level))
            },
        )
    }

    if (uiState.showVipDialog) {
        VipDialog(
            data = uiState.vipDialogData,
            onSubscribeClicked = { level ->
                onEvent(
                    VipLevelsViewModel.UiEvent.OnVipDialogPurchaseClicked(
                        level = level
                    )
                )
            },
            onDismiss = { onEvent(VipLevelsViewModel.UiEvent.OnVipDialogDismissed) }
        )
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // The two refs let the list be attached to the bottom of the top bar instead of to the
        // parent's top.
        val (
            topBarRef,
            levelListRef
        ) = createRefs()

        TopBar(
            modifier = Modifier.constrainAs(topBarRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The bar is as tall as its content and stretches between the parent's start and
                // end edges.
                height = Dimension.wrapContent
                width = Dimension.fillToConstraints
            },
            data = TopBarData(
                coins = baseUiState.coinsString,
                stars = baseUiState.starsString,
                topBarButton = TopBarButton.Back,
            ),
            onClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked) },
            onCoinsClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked) }
        )

        // The list is linked to the bar's bottom and the parent's bottom with fillToConstraints
        // height, so it takes exactly the space left under the bar and scrolls inside it.
        Levels(
            Modifier.constrainAs(levelListRef) {
                top.linkTo(topBarRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)

                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            },
            levelData = uiState.levelList,
            onLevelClicked = { level -> onEvent(VipLevelsViewModel.UiEvent.OnLevelClicked(level = level)) },
        )
    }
}

@Composable
fun Levels(
    modifier: Modifier = Modifier,
    levelData: List<Level>,
    onLevelClicked: (Level) -> Unit,
) {
    // Portrait gets 8.sdp and any other orientation gets 4.sdp; the value is used both as padding
    // around the list and as the gap between cells.
    val spacing = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        8.sdp
    } else {
        4.sdp
    }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // A cell's click passes its level to onLevelClicked unchanged.
        items(levelData) { level ->
            LevelCell(level) { onLevelClicked(it) }
        }
    }
}

/**
 * The preview uses default-constructed states, and both callbacks ignore the events they receive.
 */
@Preview
@Composable
fun VipLevelsScreenPreview() = VipLevelsScreen(
    VipLevelsViewModel.UiState(),
    BaseScreenViewModel.BaseUiState(),
    onEvent = {},
    onBaseEvent = {},
)
