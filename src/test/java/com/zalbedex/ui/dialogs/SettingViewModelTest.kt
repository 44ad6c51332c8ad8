/*
 * Drives SettingViewModel with the real services from Services: events go in through handleEvent,
 * and results are read from uiState and from the preferences stored by dataSync. Many changes
 * finish on background coroutines, so the tests poll with waitUntil instead of asserting at once.
 * The init block waits for the initial settings load before any test sends events. The @After step
 * resets the global language, because one test switches it to Arabic.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.ui.unit.LayoutDirection
import app.core.UserPreferences
import app.helpers.LocaleHelper
import com.zalbedex.data.enums.Language
import com.zalbedex.ui.dialogs.SettingViewModel.UiEvent
import com.zalbedex.ui.screens.main.Services
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingViewModelTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Services and view
     * model.
     */
    private val s = Services()
    private val vm = SettingViewModel(s.app, s.dataSync, s.soundManager, s.databaseManager, s.webIndexingManager, s.analytics)
    /**
     * A getter, so each read inside waitUntil sees the newest state.
     */
    private val state get() = vm.uiState.value

    init {
        // The dialog opens once its settings have loaded (the load would overwrite earlier taps).
        repeat(20) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
    }

    @After
    fun backToTheDefaultLanguage() = LocaleHelper.setLanguageCode("")

    @Test
    fun musicSoundAndVibrationTogglesAreStored() {
        vm.handleEvent(UiEvent.OnMusicClicked)
        vm.handleEvent(UiEvent.OnSoundClicked)
        vm.handleEvent(UiEvent.OnVibrationClicked)
        // All three start on, so one click each turns them off; the test waits for the state
        // before reading what was stored.
        s.waitUntil { !state.isMusicEnabled && !state.isSoundEnabled && !state.isVibrationEnabled }
        assertEquals(listOf(false, false, false), runBlocking { listOf(s.dataSync.readMusicEnabled(), s.dataSync.readSoundEnabled(), s.dataSync.readVibrationEnabled()) })
        // A second click on sound turns it back on and stores true.
        vm.handleEvent(UiEvent.OnSoundClicked)
        s.waitUntil { state.isSoundEnabled }
        assertTrue(runBlocking { s.dataSync.readSoundEnabled() })
    }

    @Test
    fun aChosenLanguageIsStoredAndSetsTheLayoutDirection() {
        vm.handleEvent(UiEvent.OnChooseLanguageClicked)
        // Opening the language dialog takes effect at once, so no wait is needed.
        assertTrue(state.showChooseLanguageDialog)
        // Choosing Arabic stores "ar", closes the dialog, switches the layout to right-to-left and
        // raises updateMain, which stays set until OnMainUpdated arrives.
        vm.handleEvent(UiEvent.OnChooseLanguageDialogLanguageClicked(Language.AR))
        s.waitUntil { state.updateMain }
        assertEquals("ar", state.currentLanguageCode)
        assertFalse(state.showChooseLanguageDialog)
        assertEquals(LayoutDirection.Rtl, LocaleHelper.layoutDirection)
        assertEquals("ar", runBlocking { s.dataSync.readValue(UserPreferences.languageCode, "") })
        vm.handleEvent(UiEvent.OnMainUpdated)
        assertFalse(state.updateMain)
    }

    @Test
    fun resetAsksFirstThenClearsProgress() {
        runBlocking { s.dataSync.addStars(5) }
        vm.handleEvent(UiEvent.OnResetGameClicked)
        assertTrue(state.showResetGameDialog)
        // Dismissing the confirmation leaves the 5 stars untouched.
        vm.handleEvent(UiEvent.OnResetGameDialogDismissed)
        assertEquals(5, runBlocking { s.dataSync.readStars() })
        vm.handleEvent(UiEvent.OnResetGameClicked)
        // The positive answer closes the dialog at once, while the stars drop to 0 in the
        // background.
        vm.handleEvent(UiEvent.OnResetGameDialogPositiveClicked)
        assertFalse(state.showResetGameDialog)
        s.waitUntil { runBlocking { s.dataSync.readStars() } == 0 }
    }

    @Test
    fun onlyFiveStarsAskForAReviewAndAFailedReviewOpensTheStore() {
        vm.handleEvent(UiEvent.OnRatingClicked)
        // A 4-star rating closes the dialog without asking for a review.
        vm.handleEvent(UiEvent.OnRatingDialogPositiveClicked(4f))
        assertFalse(state.showRatingDialog || state.showReview)
        vm.handleEvent(UiEvent.OnRatingClicked)
        vm.handleEvent(UiEvent.OnRatingDialogPositiveClicked(5f))
        assertTrue(state.showReview)
        // After a 5-star rating opens the review, a failed review closes both and starts an
        // activity whose data string ends with the expected package id.
        vm.handleEvent(UiEvent.OnReviewFailure)
        assertFalse(state.showRatingDialog || state.showReview)
        assertTrue(shadowOf(s.app).nextStartedActivity.dataString!!.endsWith("com.zalbedex.logomania"))
    }

    @Test
    fun webIndexingIsTurnedOnThroughItsDialogAndOffAtOnce() {
        // Turning indexing on first opens its dialog; only the dialog's button enables it and
        // closes the dialog.
        vm.handleEvent(UiEvent.OnWebIndexingToggleClicked)
        s.waitUntil { state.showWebIndexingDialog }
        vm.handleEvent(UiEvent.OnWebIndexingDialogGetCoinsClicked)
        assertTrue(state.isWebIndexingEnabled && !state.showWebIndexingDialog)
        // Turning it off skips the dialog.
        vm.handleEvent(UiEvent.OnWebIndexingToggleClicked)
        s.waitUntil { !state.isWebIndexingEnabled }
    }
}
