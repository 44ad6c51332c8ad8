/*
 * Renders the main screen and the settings dialog in the activity from Services and drives them by
 * tapping semantics nodes, chosen by text or by clickable index. The checks cover shown texts,
 * routes sent to the navigator, the exit toast and view-model state. The @Before step loads
 * English strings. The @After step closes the activity and resets the language, because the second
 * test picks Spanish.
 */
package com.zalbedex.ui.screens.main

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import app.helpers.LocaleHelper
import app.helpers.LocalizedStrings
import com.zalbedex.ui.dialogs.SettingDialog
import com.zalbedex.ui.dialogs.SettingViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val s = Services()

    @Before
    fun strings() = LocalizedStrings.ensureLoaded(s.app)

    @After
    fun close() {
        s.close()
        LocaleHelper.setLanguageCode("")
    }

    @Test
    fun topBarShowsCoinsThenStarsOpensTheMarketAndSettingsAndTwoBackPressesExit() {
        val vm = s.mainViewModel()
        // 120 coins and 7 stars are stored before onResume reads them.
        runBlocking { s.dataSync.addCoins(120); s.dataSync.addStars(7) }
        vm.onResume(s.activity)
        s.activity.setContent { MainScreenRoute.Content(vm, vm.entityState.collectAsState().value, vm.baseState.collectAsState().value) }
        // The test waits for both the coins and the level list, since they load separately.
        s.waitUntil { "120" in s.activity.composeTexts() && "Level 3" in s.activity.composeTexts() }
        val texts = s.activity.composeTexts().distinct()
        // The text list is the failure message, so a wrong order is printed.
        assertTrue(texts.toString(), texts.indexOf("7") < texts.indexOf("120"))
        // Events: wheel, video and Quiz Royal; the offer wall's event waits for the remote config.
        assertEquals(listOf("Spin", "Coins", "Play", "VIP Levels"), texts.filter { it in listOf("Spin", "Coins", "Rewards", "VIP Levels", "Play") })
        // The level list locks by stars: 7 of the third level's 8.
        assertEquals(listOf("Level 3", "1", "to unlock"), texts.takeLast(3).map { it.trim() })

        // Tapping "120" climbs to the nearest clickable ancestor; the route is set at once,
        // without a wait.
        s.activity.tap("120")
        assertEquals("market", s.route)
        // Quiz Royal's event: the gate while the stars are fewer than the questions.
        s.activity.tap("Play")
        s.waitUntil { s.route == "quizRoyalGate" }

        // The first back press only shows the toast and leaves the activity running; the second
        // one finishes it.
        s.activity.onBackPressedDispatcher.onBackPressed()
        s.waitUntil { ShadowToast.getTextOfLatestToast() == "Click again to exit!" }
        assertFalse(s.activity.isFinishing)
        s.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(s.activity.isFinishing)

        // The settings button is the first clickable of the top bar.
        s.activity.tap(index = 0)
        assertTrue(vm.entityState.value.showSettingDialog)
    }

    @Test
    fun settingDialogTogglesAndPassesAChosenLanguageOnToTheMainScreen() {
        // The dialog gets the view model's state and event handler directly; the third argument
        // counts how often the main screen is told to update.
        val vm = SettingViewModel(s.app, s.dataSync, s.soundManager, s.databaseManager, s.webIndexingManager, s.analytics)
        var mainUpdates = 0
        s.activity.setContent { SettingDialog(vm.uiState.collectAsState().value, vm::handleEvent, { mainUpdates++ }, {}) }
        // The test waits until the stored settings have loaded, because the load would overwrite
        // earlier taps.
        s.waitUntil { "Music: On" in s.activity.composeTexts() }

        s.activity.tap("Music: On")
        s.waitUntil { "Music: Off" in s.activity.composeTexts() }
        // The reset dialog is opened and cancelled; nothing is cleared.
        s.activity.tap("Reset game")
        s.waitUntil { "All progress will be lost. Start again?" in s.activity.composeTexts() }
        s.activity.tap("Cancel")
        s.activity.tap("Choose language")
        s.waitUntil { "Español" in s.activity.composeTexts() }
        s.activity.tap("Español")
        // Both must hold: the main screen was told to update once, and the flag has been cleared
        // again.
        s.waitUntil { mainUpdates == 1 && !vm.uiState.value.updateMain }
        assertEquals("es", vm.uiState.value.currentLanguageCode)
    }
}
