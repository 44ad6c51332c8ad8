/*
 * Renders the VIP levels screen purely from two state objects. VipLevelsViewModel.UiState drives
 * the two dialogs and the level list, and BaseViewModel.BaseUiState fills the top bar. No action
 * is handled here: every dialog button, level tap and top bar button becomes a UiEvent or
 * BaseUiEvent passed up through onEvent or onBaseEvent. The top bar sits pinned above a scrolling
 * list that takes the remaining height.
 */
package com.zalbedex.ui.screens.vip_levels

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
import com.zalbedex.data.model.Level
import com.zalbedex.ui.BaseViewModel
import com.zalbedex.ui.dialogs.UnlockLevelVipDialog
import com.zalbedex.ui.dialogs.VipDialog
import com.zalbedex.ui.views.LevelCell
import com.zalbedex.ui.views.TopBar
import ir.kaaveh.sdpcompose.sdp

@Composable
fun VipLevelsScreen(
    uiState: VipLevelsViewModel.UiState,
    baseUiState: BaseViewModel.BaseUiState,
    onEvent: (VipLevelsViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseViewModel.BaseUiEvent) -> Unit
) {
    // Visibility comes only from this flag, so the dialog stays on screen until a new uiState
    // clears it; its buttons only send events.
    if (uiState.showUnlockLevelVipDialog) {
        UnlockLevelVipDialog(
            data = uiState.unlockLevelVipDialogData,
            onNoThanksButtonClick = { onEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogDismissed) },
            onBecomeMemberClicked = { onEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogBecomeVipClicked(it)) },
            onCoinsButtonClick = { onEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogPurchaseClicked(it)) }
        )
    }
    // If both flags are true, both dialogs are composed, this one after the unlock dialog.
    if (uiState.showVipDialog) {
        VipDialog(
            data = uiState.vipDialogData,
            onBecomeVipButtonClick = { onEvent(VipLevelsViewModel.UiEvent.OnVipDialogPurchaseClicked(it)) },
            onNoThanksButtonClick = { onEvent(VipLevelsViewModel.UiEvent.OnVipDialogDismissed) }
        )
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (topBar, levels) = createRefs()
        TopBar(
            modifier = Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.wrapContent
                // With start and end linked to the parent, fillToConstraints makes the bar span
                // the full width while its height wraps its content.
                width = Dimension.fillToConstraints
            },
            data = TopBarData(
                modalTopBarTitle = baseUiState.title,
                modalTopBarCoins = baseUiState.coins,
                modalTopBarLevel = baseUiState.level,
                modalTopBarButton = TopBarButton.Back,
                modalTopBarIsVip = baseUiState.isVip,
            ),
            onBackButtonClick = { onBaseEvent(BaseViewModel.BaseUiEvent.Back) },
            onStartButtonClick = { onBaseEvent(BaseViewModel.BaseUiEvent.PrimaryAction) },
            onRightButtonClick = { onBaseEvent(BaseViewModel.BaseUiEvent.SecondaryAction) }
        )
        Levels(
            modifier = Modifier.constrainAs(levels) {
                top.linkTo(topBar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                // The top is linked to the bar's bottom and the bottom to the parent, so the list
                // gets exactly the height left below the bar and scrolls within it.
                height = Dimension.fillToConstraints
            },
            levelData = uiState.levelList,
            onLevelClicked = { onEvent(VipLevelsViewModel.UiEvent.OnLevelClicked(it)) }
        )
    }
}

@Composable
fun Levels(
    modifier: Modifier = Modifier,
    levelData: List<Level>,
    onLevelClicked: (Level) -> Unit
) {
    // A rotation changes the configuration, so the padding is recomputed: 8.sdp in portrait and
    // 4.sdp otherwise. It serves as both the outer padding and the gap between cells.
    val portrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    val padding = if (portrait) { 8.sdp } else { 4.sdp }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(padding),
        verticalArrangement = Arrangement.spacedBy(padding),
    ) {
        // One LevelCell per entry, in list order, with no keys, so items are tracked by position;
        // an empty list shows nothing below the bar.
        items(levelData) {
            LevelCell(
                level = it,
                onLevelClicked = { level -> onLevelClicked(level) }
            )
        }
    }
}

@Preview
@Composable
fun VipLevelsScreenPreview() {
    // Uses default-constructed states and no-op handlers, so the preview shows whatever those
    // defaults hold.
    VipLevelsScreen(
        uiState = VipLevelsViewModel.UiState(),
        baseUiState = BaseViewModel.BaseUiState(),
        onEvent = {},
        onBaseEvent = {}
    )
}
