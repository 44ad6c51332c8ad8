/*
 * Tests QuizRoyalViewModel's timed round and QuizRoyalGateViewModel. The helpers start the round,
 * answer the current question right or wrong by clicking keys, or skip it. Each answer or skip
 * waits until the displayed answer changes, which marks the next question loaded. Score and time
 * are then read from entity state, and the main looper's clock is advanced to run the timer out.
 * The gate test checks the stars needed and the Keep playing path back.
 */
package com.zalbedex.ui.screens.quizRoyal

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.navigation.NavigationState
import com.zalbedex.ui.screens.main.Services
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizRoyalViewModelTest {
    private val s = Services()
    private val model = QuizRoyalViewModel(s.app, s.databaseManager, s.soundManager, s.dataSync, s.navigator, SavedStateHandle(), s.adsManager)
    /**
     * state and word are getters, so each use reads the latest state. word joins every slot's
     * correct letter, spacers included, and tells one question from the next.
     */
    private val state get() = model.entityState.value
    private val word get() = state.solutionLetters.joinToString("") { it.correctLetter }

    /**
     * Polls with an idle step of 10 ms.
     */
    private fun waitUntil(condition: () -> Boolean) = com.zalbedex.ui.screens.main.waitUntil(idleMillis = 10, condition = condition)

    private fun start() {
        // The round is started by onCreate, not onResume.
        model.onCreate(s.activity)
        waitUntil { state.keyboardLetters.isNotEmpty() }
    }

    /** Taps the keys that spell the current answer, or spell it backwards when right is false. */
    private fun answer(right: Boolean) {
        val question = word
        // Spacers take no key, so only letter slots are typed; the reversed order spells the wrong
        // answer.
        val answer = state.solutionLetters.filter { !it.isSpacer }.map { it.correctLetter }
        for (letter in if (right) answer else answer.reversed()) {
            val keys = state.keyboardLetters
            // Only free keys (currentSolutionIndex -1) are picked, so a repeated letter uses a
            // different key each time.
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
        // The wrong answer takes 5 (10 to 5), and the first skip takes the other 5. The second
        // skip leaves 0, so the score does not go below zero.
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
        // Skipping once per question in the database wraps the round back to the first question.
        repeat(runBlocking { s.databaseManager.getQuestionCount() }) { skip() }
        // After the last question the first comes again, with an empty board.
        assertEquals(first, word)
        assertTrue(state.isSolutionEmpty)

        // Advancing the looper by the remaining seconds brings time to 0, which ends the round
        // with a NavigateBack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(state.time.toLong()))
        assertEquals(0, state.time)
        assertTrue(s.navigator.navigationState.value is NavigationState.NavigateBack)
    }

    @Test
    fun theGateShowsTheStarsNeededAndKeepPlayingGoesBack() {
        val gate = QuizRoyalGateViewModel(s.databaseManager, s.soundManager, s.dataSync, s.navigator, SavedStateHandle(), s.adsManager)
        gate.onResume(s.activity)
        waitUntil { gate.entityState.value.starsToUnlock > 0 }
        // The stars needed equal the number of questions.
        assertEquals(runBlocking { s.databaseManager.getQuestionCount() }, gate.entityState.value.starsToUnlock)

        gate.onEvent(QuizRoyalGateViewModel.UiEvent.OnKeepPlayingClicked)
        assertTrue(s.navigator.navigationState.value is NavigationState.NavigateBack)
    }
}
