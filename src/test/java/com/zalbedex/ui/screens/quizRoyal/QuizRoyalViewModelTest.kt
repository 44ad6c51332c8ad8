package com.zalbedex.ui.screens.quizRoyal

import ads.AdsManager
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsEventsManager
import app.core.DatabaseManager
import app.core.SoundManager
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.db.AppDatabase
import com.zalbedex.navigation.NavigationState
import com.zalbedex.navigation.NavigationStateManager
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class QuizRoyalViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val analytics = AnalyticsEventsManager(app)
    private val dataSync = (app as com.zalbedex.app.BaseApplication).dataSyncManager
    private val sound = SoundManager(app, scope, dataSync)
    private val ads = AdsManager(app, scope, dataSync, sound, analytics)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val databaseManager = DatabaseManager(app, scope, dataSync, db.questionDao(), db.levelDao())
    private val navigator = NavigationStateManager(scope)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val model = QuizRoyalViewModel(app, databaseManager, sound, dataSync, navigator, SavedStateHandle(), ads)
    private val state get() = model.entityState.value
    private val word get() = state.solutionLetters.joinToString("") { it.correctLetter }

    @Before
    fun allowMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    private fun waitUntil(condition: () -> Boolean) = com.zalbedex.ui.screens.main.waitUntil(idleMillis = 10, condition = condition)

    private fun start() {
        model.onCreate(activity)
        waitUntil { state.keyboardLetters.isNotEmpty() }
    }

    /** Taps the keys that spell the current answer, or spell it backwards when right is false. */
    private fun answer(right: Boolean) {
        val question = word
        val answer = state.solutionLetters.filter { !it.isSpacer }.map { it.correctLetter }
        for (letter in if (right) answer else answer.reversed()) {
            val keys = state.keyboardLetters
            val index = keys.indexOfFirst { it.letter == letter && it.currentSolutionIndex == -1 }
            model.onUiEvent(QuizRoyalViewModel.UiEvent.OnKeyboardLetterClicked(keys[index], index))
        }
        // The result shows for a second; then the next question loads.
        waitUntil { word != question }
    }

    private fun skip() {
        val question = word
        model.onUiEvent(QuizRoyalViewModel.UiEvent.OnBottomButtonClicked(BottomButtonType.Skip))
        waitUntil { word != question }
    }

    @Test
    fun rightAddsTenPointsAndThreeSecondsWrongAndSkipTakeFive() {
        start()
        answer(right = true)
        assertEquals(10, state.score)
        // No second has passed yet, and the clock stood still while the result showed.
        assertEquals(63, state.time)

        answer(right = false)
        assertEquals(5, state.score)
        skip()
        assertEquals(0, state.score)
        skip()
        assertEquals(0, state.score)
    }

    @Test
    fun theRoundGoesOnPastTheLastQuestionAndEndsWhenTimeRunsOut() {
        start()
        val first = word
        repeat(runBlocking { databaseManager.getQuestionCount() }) { skip() }
        // After the last question the first comes again, with an empty board.
        assertEquals(first, word)
        assertTrue(state.isSolutionEmpty)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(state.time.toLong()))
        assertEquals(0, state.time)
        assertTrue(navigator.navigationState.value is NavigationState.NavigateBack)
    }

    @Test
    fun theGateShowsTheStarsNeededAndKeepPlayingGoesBack() {
        val gate = QuizRoyalGateViewModel(databaseManager, sound, dataSync, navigator, SavedStateHandle(), ads)
        gate.onResume(activity)
        waitUntil { gate.entityState.value.starsToUnlock > 0 }
        assertEquals(runBlocking { databaseManager.getQuestionCount() }, gate.entityState.value.starsToUnlock)

        gate.onEvent(QuizRoyalGateViewModel.UiEvent.OnKeepPlayingClicked)
        assertTrue(navigator.navigationState.value is NavigationState.NavigateBack)
    }
}
