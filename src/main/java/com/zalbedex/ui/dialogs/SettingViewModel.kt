/*
 * Holds the settings screen's state and turns each user event into sound feedback, stored
 * preference changes and dialog visibility flags. The UI sends a UiEvent to handleEvent, which
 * passes it to one private handler. Each handler replaces the whole UiState with a copy that
 * changes only its own fields, and uiState publishes the result. Settings are read from
 * dataSyncManager once at construction. After that, the toggles re-read the stored value rather
 * than the UI state before flipping it. The reset, rating, language and web-indexing flows each
 * have an opening event and one or more closing events, joined by state flags.
 */
package com.zalbedex.ui.dialogs

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsEventsManager
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import app.helpers.NavigationHelper
import com.zalbedex.data.enums.Language
import com.zalbedex.utils.AppConfig
import indexing.WebIndexingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * All collaborators come in through the constructor, and application is used only as the Context
 * for opening the store page.
 */
class SettingViewModel(
    private val application: Application,
    private val dataSyncManager: DataSyncManager,
    private val soundManager: SoundManager,
    private val databaseManager: DatabaseManager,
    private val webIndexingManager: WebIndexingManager,
    private val analyticsEventsManager: AnalyticsEventsManager,
) : ViewModel() {

    /**
     * Immutable snapshot the screen renders: the show flags drive dialogs, and updateMain is a
     * one-shot signal that OnMainUpdated clears.
     */
    data class UiState(
        val showResetGameDialog: Boolean = false,
        val showChooseLanguageDialog: Boolean = false,
        val showRatingDialog: Boolean = false,
        val showReview: Boolean = false,
        val isMusicEnabled: Boolean = true,
        val isSoundEnabled: Boolean = true,
        val isVibrationEnabled: Boolean = true,
        val currentLanguageCode: String = AppConfig.getDefaultLanguage().code,
        val updateMain: Boolean = false,
        val isWebIndexingEnabled: Boolean = false,
        val showWebIndexingDialog: Boolean = false,
    )

    /**
     * Only this class writes the state, and consumers get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        loadSettings()
    }

    /**
     * Until this coroutine runs, the screen sees the UiState defaults: all three toggles on, the
     * default language and indexing off. The copy keeps any dialog flags already set by events
     * handled before it.
     */
    private fun loadSettings() {
        viewModelScope.launch {
            // The language code is read from userId, the same property that
            // handleClickDialogLanguage writes through setUserId.
            val currentLanguageCode = dataSyncManager.userId
            _uiState.value = _uiState.value.copy(
                isMusicEnabled = dataSyncManager.readMusicEnabled(),
                isSoundEnabled = dataSyncManager.readSoundEnabled(),
                isVibrationEnabled = dataSyncManager.readVibrationEnabled(),
                currentLanguageCode = currentLanguageCode,
                isWebIndexingEnabled = dataSyncManager.readWebIndexingEnabled(),
            )
        }
    }

    /**
     * Each user action on the screen. The two data classes carry the chosen language or the star
     * rating.
     */
    sealed class UiEvent {
        data object OnChooseLanguageClicked : UiEvent()
        data object OnMusicClicked : UiEvent()
        data object OnSoundClicked : UiEvent()
        data object OnVibrationClicked : UiEvent()
        data class OnChooseLanguageDialogLanguageClicked(val language: Language) : UiEvent()
        data object OnChooseLanguageDialogDismissed : UiEvent()
        data object OnMainUpdated : UiEvent()
        data object OnResetGameClicked : UiEvent()
        data object OnResetGameDialogDismissed : UiEvent()
        data object OnResetGameDialogPositiveClicked : UiEvent()
        data object OnRatingClicked : UiEvent()
        data class OnRatingDialogPositiveClicked(val ratingValue: Float) : UiEvent()
        data object OnRatingDialogDismissed : UiEvent()
        data object OnRatingDialogNegativeClicked : UiEvent()
        data object OnReviewSuccess : UiEvent()
        data object OnReviewFailure : UiEvent()
        data object OnWebIndexingToggleClicked : UiEvent()
        data object OnWebIndexingDialogGetCoinsClicked : UiEvent()
        data object OnWebIndexingDialogNoThanksClicked : UiEvent()
    }

    /**
     * The when covers every subtype of the sealed class, so adding a UiEvent subtype fails
     * compilation until it gets a branch here.
     */
    fun handleEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            UiEvent.OnChooseLanguageClicked -> handleClickChooseLanguage()
            UiEvent.OnMusicClicked -> handleClickMusic()
            UiEvent.OnSoundClicked -> handleClickSound()
            UiEvent.OnVibrationClicked -> handleClickVibration()
            is UiEvent.OnChooseLanguageDialogLanguageClicked -> {
                handleClickDialogLanguage(uiEvent.language)
            }

            UiEvent.OnChooseLanguageDialogDismissed -> handleDismissDialogChooseLanguage()
            UiEvent.OnMainUpdated -> handleMainUpdated()
            UiEvent.OnResetGameClicked -> handleResetGameClicked()
            UiEvent.OnResetGameDialogDismissed -> handleResetGameDialogDismissed()
            UiEvent.OnResetGameDialogPositiveClicked -> handleResetGameDialogPositiveClicked()
            UiEvent.OnRatingClicked -> handleRatingClicked()
            UiEvent.OnRatingDialogDismissed -> handleRatingDialogDismissed()
            UiEvent.OnRatingDialogNegativeClicked -> handleRatingDialogNegativeClicked()
            is UiEvent.OnRatingDialogPositiveClicked -> handleRatingDialogPositiveClicked(uiEvent.ratingValue)
            UiEvent.OnReviewFailure -> handleOnReviewFailure()
            UiEvent.OnReviewSuccess -> handleOnReviewSuccess()
            UiEvent.OnWebIndexingDialogGetCoinsClicked -> handleWebIndexingDialogGetCoinsClicked()
            UiEvent.OnWebIndexingDialogNoThanksClicked -> handleWebIndexingDialogNoThanksClicked()
            UiEvent.OnWebIndexingToggleClicked -> handleWebIndexingToggleClicked()
        }
    }

    /**
     * This click never turns indexing on. When indexing is off, the click only opens the offer
     * dialog, and indexing is enabled only through OnWebIndexingDialogGetCoinsClicked.
     */
    private fun handleWebIndexingToggleClicked() {
        soundManager.playSound(SoundManager.SoundEffect.Click)

        viewModelScope.launch {
            // The branch follows the UI state, not storage, so it matches what the switch
            // currently shows.
            if (uiState.value.isWebIndexingEnabled) {
                webIndexingManager.disable()

                _uiState.value = _uiState.value.copy(
                    isWebIndexingEnabled = false,
                    showWebIndexingDialog = false,
                )
            } else {
                soundManager.playSound(SoundManager.SoundEffect.PopupOpen)

                _uiState.value = _uiState.value.copy(
                    showWebIndexingDialog = true,
                )

                // Recorded only on the path that shows the dialog, after its flag is set.
                webIndexingManager.markDialogShown()
            }
        }
    }

    /**
     * Accepting the offer closes the dialog, marks indexing on in the state, and only then enables
     * it through the manager.
     */
    private fun handleWebIndexingDialogGetCoinsClicked() {
        _uiState.value = _uiState.value.copy(
            isWebIndexingEnabled = true,
            showWebIndexingDialog = false,
        )
        webIndexingManager.enable()
    }

    /**
     * Declining leaves isWebIndexingEnabled false, so the switch stays off and the next click
     * shows the offer dialog again.
     */
    private fun handleWebIndexingDialogNoThanksClicked() {
        soundManager.playSound(SoundManager.SoundEffect.PopupClose)

        _uiState.value = _uiState.value.copy(
            showWebIndexingDialog = false,
        )

        analyticsEventsManager.logFirebaseEvent("web_indexing_skipped")
    }

    private fun handleRatingDialogNegativeClicked() {
        soundManager.playSound(SoundManager.SoundEffect.Click)

        _uiState.value = _uiState.value.copy(
            showRatingDialog = false,
        )
    }

    /**
     * A failed in-app review falls back to the store page. Both rating flags are cleared first, so
     * neither the rating dialog nor the review stays requested.
     */
    private fun handleOnReviewFailure() {
        _uiState.value = _uiState.value.copy(
            showRatingDialog = false,
            showReview = false,
        )

        NavigationHelper.openAppStore(
            context = application,
            appPackage = "com.zalbedex.logomania",
        )
    }

    private fun handleOnReviewSuccess() {
        _uiState.value = _uiState.value.copy(
            showRatingDialog = false,
            showReview = false,
        )
    }

    /**
     * Example: a rating of 5.0 sets showReview and leaves showRatingDialog true, and
     * OnReviewSuccess or OnReviewFailure later clears both. A rating of 4.5 closes the dialog at
     * once with no review.
     */
    private fun handleRatingDialogPositiveClicked(ratingValue: Float) {
        soundManager.playSound(SoundManager.SoundEffect.Click)

        // Only a top rating leads on to the review
        if (ratingValue == 5.0f) {
            _uiState.value = _uiState.value.copy(
                showReview = true,
            )
        } else {
            _uiState.value = _uiState.value.copy(
                showRatingDialog = false,
            )
        }
    }

    private fun handleRatingDialogDismissed() {
        soundManager.playSound(SoundManager.SoundEffect.PopupClose)

        _uiState.value = _uiState.value.copy(
            showRatingDialog = false,
        )
    }

    private fun handleRatingClicked() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)

        _uiState.value = _uiState.value.copy(
            showRatingDialog = true,
        )
    }

    /**
     * Progress is reset right after the click sound, before the dialog flag is cleared.
     */
    private fun handleResetGameDialogPositiveClicked() {
        soundManager.playSound(SoundManager.SoundEffect.Click)

        databaseManager.resetProgress()

        _uiState.value = _uiState.value.copy(
            showResetGameDialog = false,
        )
    }

    private fun handleResetGameDialogDismissed() {
        soundManager.playSound(SoundManager.SoundEffect.PopupClose)

        _uiState.value = _uiState.value.copy(
            showResetGameDialog = false,
        )
    }

    /**
     * This only opens the confirmation. The reset itself waits for
     * OnResetGameDialogPositiveClicked.
     */
    private fun handleResetGameClicked() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)

        _uiState.value = _uiState.value.copy(
            showResetGameDialog = true,
        )
    }

    /**
     * Clearing the flag lets a later language choice set it to true again, so it shows up as a new
     * change.
     */
    private fun handleMainUpdated() {
        _uiState.value = _uiState.value.copy(
            updateMain = false,
        )
    }

    /**
     * The state update waits inside the coroutine until setUserId returns, so currentLanguageCode
     * and updateMain change only after the code is stored.
     */
    private fun handleClickDialogLanguage(language: Language) {
        soundManager.playSound(SoundManager.SoundEffect.Click)
        viewModelScope.launch {
            dataSyncManager.setUserId(language.code)

            _uiState.value = _uiState.value.copy(
                showChooseLanguageDialog = false,
                currentLanguageCode = language.code,
                updateMain = true,
            )
        }
    }

    private fun handleClickChooseLanguage() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
        _uiState.value = _uiState.value.copy(
            showChooseLanguageDialog = true,
        )
    }

    private fun handleDismissDialogChooseLanguage() {
        soundManager.playSound(SoundManager.SoundEffect.PopupClose)

        _uiState.value = _uiState.value.copy(
            showChooseLanguageDialog = false,
        )
    }

    /**
     * Example: with music stored as true, false is written, isMusicEnabled becomes false and
     * pauseMusic runs. A second click reads false, writes true and calls startMusicIfEnabled,
     * which is called only after that write.
     */
    private fun handleClickMusic() {
        soundManager.playSound(SoundManager.SoundEffect.Click)
        viewModelScope.launch {
            // The flip is based on the stored value, not uiState, so it follows storage even if
            // the published state lags behind.
            val isEnabled = dataSyncManager.readMusicEnabled()
            dataSyncManager.setMusicEnabled(!isEnabled)

            _uiState.value = _uiState.value.copy(
                isMusicEnabled = !isEnabled,
            )

            if (!isEnabled) {
                soundManager.startMusicIfEnabled()
            } else {
                soundManager.pauseMusic()
            }
        }
    }

    /**
     * Same read, invert, write, then publish order as music, but playback is not started or
     * stopped.
     */
    private fun handleClickSound() {
        soundManager.playSound(SoundManager.SoundEffect.Click)
        viewModelScope.launch {
            val isEnabled = dataSyncManager.readSoundEnabled()
            dataSyncManager.setSoundEnabled(!isEnabled)

            _uiState.value = _uiState.value.copy(
                isSoundEnabled = !isEnabled,
            )
        }
    }

    /**
     * Same pattern again, and only the vibration flag is stored and published.
     */
    private fun handleClickVibration() {
        soundManager.playSound(SoundManager.SoundEffect.Click)
        viewModelScope.launch {
            val isEnabled = dataSyncManager.readVibrationEnabled()
            dataSyncManager.setVibrationEnabled(!isEnabled)

            _uiState.value = _uiState.value.copy(
                isVibrationEnabled = !isEnabled,
            )
        }
    }
}
