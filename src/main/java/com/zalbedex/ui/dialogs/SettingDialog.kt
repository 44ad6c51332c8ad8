/*
 * Draws the settings dialog purely from SettingViewModel.UiState and turns every tap into a
 * UiEvent for the view model. Nothing is changed locally, so a toggle only flips when new state
 * arrives. The dialogs for language, reset, rating, review and web indexing are composed next to
 * the main dialog, and each is driven by its own flag in the state. The updateMain flag is the one
 * path back to the caller: it triggers onUpdateMain and is then acknowledged.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.helpers.LocalizedStrings
import com.zalbedex.data.SimpleDialogData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.dialogs.SettingViewModel.UiEvent
import com.zalbedex.ui.views.ReviewView
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText

private val titleTextSize = 28.sp

private val itemSpacing = 8.dp

/**
 * Every row, toggle or action alike, uses this one width and height, so the column lines up.
 */
private val buttonWidth = 220.dp

private val buttonHeight = 40.dp

private val buttonFontSize = 18.sp

/**
 * The settings: music, sound, vibration and web-indexing toggles, language, rating and reset game.
 * Language, rating, reset and turning web indexing on each open their own dialog over this one.
 * A chosen language is passed on to the main screen through onUpdateMain once per change.
 */
@Composable
fun SettingDialog(
    uiState: SettingViewModel.UiState,
    onEvent: (UiEvent) -> Unit,
    onUpdateMain: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on updateMain, this effect restarts only when the flag changes value. Sending
    // OnMainUpdated after the callback lets the flag return to false. If the flag stayed true, a
    // later language change would not restart the effect, because the key would be unchanged.
    LaunchedEffect(uiState.updateMain) {
        if (uiState.updateMain) {
            onUpdateMain()
            onEvent(UiEvent.OnMainUpdated)
        }
    }

    DefaultDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            DefaultText(text = LocalizedStrings.getString("settings"), fontSize = titleTextSize)
            SettingButton("music", uiState.isMusicEnabled) { onEvent(UiEvent.OnMusicClicked) }
            SettingButton("sound", uiState.isSoundEnabled) { onEvent(UiEvent.OnSoundClicked) }
            SettingButton("vibration", uiState.isVibrationEnabled) { onEvent(UiEvent.OnVibrationClicked) }
            // The tap is sent whatever the current value is. Whether a dialog opens is decided
            // afterwards by showWebIndexingDialog.
            SettingButton("web_indexing", uiState.isWebIndexingEnabled) { onEvent(UiEvent.OnWebIndexingToggleClicked) }
            SettingButton("choose_language") { onEvent(UiEvent.OnChooseLanguageClicked) }
            SettingButton("rate_us") { onEvent(UiEvent.OnRatingClicked) }
            // The grey override in SettingButton applies only when enabled is false, so this
            // action row keeps its red style.
            SettingButton("reset_game", style = ButtonStyle.Red) { onEvent(UiEvent.OnResetGameClicked) }
        }
    }

    // LanguageDialog and the reset dialog are always composed and take a visibility argument. The
    // rating, review and web-indexing views below are composed only while their flag is true.
    LanguageDialog(
        currentLanguageCode = uiState.currentLanguageCode,
        isVisible = uiState.showChooseLanguageDialog,
        isCancellable = true,
        onLanguageChose = { onEvent(UiEvent.OnChooseLanguageDialogLanguageClicked(it)) },
        onDismissRequest = { onEvent(UiEvent.OnChooseLanguageDialogDismissed) }
    )

    // Both the negative button and an outside dismissal send OnResetGameDialogDismissed, so the
    // two behave the same. Only the positive button sends a distinct event.
    SimpleDialog(
        visible = uiState.showResetGameDialog,
        simpleDialogData = SimpleDialogData(
            title = LocalizedStrings.getString("reset_game"),
            message = LocalizedStrings.getString("reset_game_dialog_message"),
            positive = LocalizedStrings.getString("reset_game_dialog_positive"),
            negative = LocalizedStrings.getString("reset_game_dialog_negative"),
        ),
        onDismissRequest = { onEvent(UiEvent.OnResetGameDialogDismissed) },
        onPositiveClicked = { onEvent(UiEvent.OnResetGameDialogPositiveClicked) },
        onNegativeClicked = { onEvent(UiEvent.OnResetGameDialogDismissed) },
    )

    if (uiState.showRatingDialog) {
        RatingDialog(
            onPositiveClicked = { onEvent(UiEvent.OnRatingDialogPositiveClicked(it)) },
            onNegativeClicked = { onEvent(UiEvent.OnRatingDialogNegativeClicked) },
            onDismissRequest = { onEvent(UiEvent.OnRatingDialogDismissed) }
        )
    }

    if (uiState.showReview) {
        // The first callback reports success and the second reports failure.
        ReviewView({ onEvent(UiEvent.OnReviewSuccess) }, { onEvent(UiEvent.OnReviewFailure) })
    }

    if (uiState.showWebIndexingDialog) {
        WebIndexingDialog(
            onGetCoinsClicked = { onEvent(UiEvent.OnWebIndexingDialogGetCoinsClicked) },
            onNoThanksClicked = { onEvent(UiEvent.OnWebIndexingDialogNoThanksClicked) }
        )
    }
}

/**
 * One row of the settings. A toggle (enabled not null) adds "on" or "off" to its label and turns
 * grey while off.
 */
@Composable
private fun SettingButton(
    key: String,
    enabled: Boolean? = null,
    style: ButtonStyle = ButtonStyle.Blue,
    onClick: () -> Unit
) {
    // For example, key "music" with enabled true gives the localized "music" text plus ": " plus
    // the localized "on". With enabled null, only the localized key text is shown.
    val state = when (enabled) {
        null -> ""
        true -> ": " + LocalizedStrings.getString("on")
        false -> ": " + LocalizedStrings.getString("off")
    }
    // descriptionTextResId receives the finished label string, not a resource id.
    DefaultButton(
        defaultButtonContentType = DefaultButtonContentType.Text,
        width = buttonWidth,
        height = buttonHeight,
        buttonColor = if (enabled == false) ButtonStyle.Grey else style,
        descriptionTextResId = LocalizedStrings.getString(key) + state,
        descriptionTextSize = buttonFontSize,
        buttonClick = onClick
    )
}

@Preview
@Composable
fun SettingDialogPreview() {
    // Shows the dialog with a default UiState, so the toggles and dialog flags take whatever
    // defaults that class declares.
    SettingDialog(uiState = SettingViewModel.UiState(), onEvent = {}, onUpdateMain = {}, onDismiss = {})
}
