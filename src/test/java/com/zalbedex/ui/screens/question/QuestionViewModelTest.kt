/*
 * Exercises QuestionViewModel through typing, undo and clear, hints, right and wrong answers,
 * navigation after a solve, level completion, the tutorial back path and the email prompt. open()
 * puts the route arguments in a SavedStateHandle, resumes the view model and waits for the
 * keyboard. type() and typed() turn strings into key clicks and read the filled slots back.
 * Results are checked in the entity state, the stored stars, coins and hints, the question table
 * and the navigator's latest state. close() runs after every test to release what Services holds.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.main.Services
import com.zalbedex.ui.screens.main.composeTexts
import com.zalbedex.ui.screens.main.tap
import com.zalbedex.ui.screens.main.waitUntil
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.SavedStateHandle
import app.core.CoinAnimationViewModel
import app.core.LogicManager
import app.helpers.LocalizedStrings
import app.repository.UserRepository
import com.zalbedex.data.NavigateData
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.QuestionAction
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The question screen's jobs through its view model, built with the real managers as the app's
 * graph builds them. Level 1 of assets/data.json: RED, JUPITER, BLUE, ICE, SUN.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionViewModelTest {
    private val s = Services()

    @After
    fun close() = s.close()

    /**
     * All route arguments are strings under LEVEL_ID, QUESTION_ID and IS_TUTORIAL. The defaults
     * give level 1 with the tutorial flag "0", and the tutorial test passes "1".
     */
    private fun open(questionId: String, levelId: String = "1", tutorial: String = "0"): QuestionViewModel {
        val viewModel = QuestionViewModel(
            s.app, s.databaseManager, s.purchaseManager, LogicManager(s.dataSync, s.purchaseManager), s.analytics,
            s.webIndexingManager, CoinAnimationViewModel(s.soundManager), UserRepository(s.app, s.dataSync),
            s.soundManager, s.dataSync, s.navigator,
            SavedStateHandle(mapOf("LEVEL_ID" to levelId, "QUESTION_ID" to questionId, "IS_TUTORIAL" to tutorial)),
            s.adsManager
        )
        viewModel.onResume(s.activity)
        // Keys exist only once the question has loaded, so the first click always finds them.
        waitUntil { viewModel.entityState.value.keyboardLetters.isNotEmpty() }
        return viewModel
    }

    /**
     * The state is re-read for each letter, because each click changes it. The key chosen is the
     * first one that shows the letter and has currentSolutionIndex -1, meaning it is not placed
     * yet. first throws when no such key is free.
     */
    private fun QuestionViewModel.type(text: String) = text.forEach { letter ->
        val keys = entityState.value.keyboardLetters
        val index = keys.indices.first { keys[it].letter == letter.toString() && keys[it].currentSolutionIndex == -1 }
        onUiEvent(QuestionViewModel.UiEvent.OnKeyboardLetterClicked(keys[index], index))
    }

    /**
     * Filled letters are joined in slot order, so emptying a middle slot closes the gap: after R
     * and E, tapping slot 1 leaves "R".
     */
    private fun QuestionViewModel.typed() =
        entityState.value.solutionLetters.filter { it.status == SolutionLetterStatus.Filled }.joinToString("") { it.currentLetter }

    /**
     * Returns null unless the navigator's latest state is a Navigate.
     */
    private fun lastNavigation() = (s.navigator.navigationState.value as? NavigationState.Navigate)?.navigateData

    @Test
    fun typingTheRightAnswerSolvesAndSaves() = runBlocking {
        val stars = s.dataSync.readStars()
        val viewModel = open("1")
        viewModel.type("RE")
        // A typed letter goes back to the keyboard when its slot is tapped.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnSolutionLetterClicked(viewModel.entityState.value.solutionLetters[1]))
        assertEquals("R", viewModel.typed())
        // The E key freed above is free again, so "ED" completes RED.
        viewModel.type("ED")
        // The unblock wait lets the solve's follow-up work finish before the checks below.
        waitUntil { viewModel.entityState.value.showSolvedButtons && !viewModel.baseState.value.isScreenBlocked }

        val state = viewModel.entityState.value
        // A solved question hides the keyboard and the bottom buttons and adds one star.
        assertFalse(state.showKeyboardGrid || state.showBottomButtons)
        assertEquals(stars + 1, s.dataSync.readStars())
        // The question row is written in the background, so the test waits for it before reading
        // its status.
        waitUntil { runBlocking { s.db.questionDao().getAllQuestions() }.any { it.id == "1" } }
        assertEquals(QuestionStatus.Solved, s.db.questionDao().getAllQuestions().first { it.id == "1" }.status)
    }

    @Test
    fun theScreenShowsATypedLetterInItsBoxAndATappedBoxGivesItBack() {
        val viewModel = open("1")
        // The screen composes from the same view model, so the texts seen follow its state.
        s.activity.setContent {
            QuestionScreenRoute.Content(viewModel, viewModel.entityState.collectAsState().value, viewModel.baseState.collectAsState().value)
        }
        // The letters on screen in layout order: the answer boxes' (an empty box shows none), then the keyboard's.
        fun letters() = s.activity.composeTexts().filter { it.length == 1 && it[0].isLetter() }
        waitUntil { "R" in letters() }
        val keyboard = letters()

        // The first R on screen is the keyboard's, because the empty boxes show none. Tapping it
        // moves the letter into the first box, so the list starts with R and keeps its size.
        s.activity.tap("R")
        waitUntil { letters().firstOrNull() == "R" }
        assertEquals(keyboard.size, letters().size)

        // The first R is now the box's, so this tap returns the letter and the list matches the
        // starting one.
        s.activity.tap("R")
        waitUntil { letters() == keyboard }
    }

    @Test
    fun aWrongAnswerClearsAndRevealsALetter() {
        val viewModel = open("2")
        // Question 2's answer is JUPITER. RUPITEJ swaps its first and last letters, filling all
        // seven slots with a wrong answer.
        viewModel.type("RUPITEJ")
        // After the wrong answer is cleared, exactly one slot stays filled; it holds its correct
        // letter and is marked Correct.
        waitUntil { viewModel.typed().length == 1 }
        val revealed = viewModel.entityState.value.solutionLetters.single { it.status == SolutionLetterStatus.Filled }
        assertEquals(revealed.correctLetter, revealed.currentLetter)
        assertEquals(LetterState.Correct, revealed.state)
    }

    @Test
    fun undoTakesTheLastLetterAndClearTakesAll() {
        val viewModel = open("2")
        viewModel.type("JUP")
        // Undo removes only the last letter: JUP becomes JU. Clear then empties every slot.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnUndoClicked)
        assertEquals("JU", viewModel.typed())
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnClearClicked)
        assertTrue(viewModel.entityState.value.isSolutionEmpty)
    }

    @Test
    fun aHintUsesAHintThenFiftyCoinsThenOpensTheOfferWall() = runBlocking {
        // Hints and coins are set to exactly 1 and 60 by adding the difference, which is negative
        // when more are stored: for example, 3 hints add -2.
        s.dataSync.addHints(1 - s.dataSync.readHints())
        s.dataSync.addCoins(60 - s.dataSync.readCoins())
        val viewModel = open("2")
        waitUntil { viewModel.entityState.value.hintCount == 1 }

        // The first hint spends the one hint, so one letter appears, hints drop to 0 and coins
        // stay 60.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnHintClicked)
        waitUntil { viewModel.typed().length == 1 && !viewModel.baseState.value.isScreenBlocked }
        assertEquals(0, viewModel.entityState.value.hintCount)
        assertEquals(60, s.dataSync.readCoins())

        // With no hints left, a hint costs 50 coins: 60 becomes 10.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnHintClicked)
        waitUntil { viewModel.typed().length == 2 && !viewModel.baseState.value.isScreenBlocked }
        assertEquals(10, s.dataSync.readCoins())

        // 10 coins are too few, so the click navigates to the offer wall and reveals nothing; two
        // letters stay typed.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnHintClicked)
        waitUntil { lastNavigation() != null && !viewModel.baseState.value.isScreenBlocked }
        assertEquals(NavDestination.OfferWall.name, lastNavigation()!!.route)
        assertEquals(2, viewModel.typed().length)
    }

    @Test
    fun nextOpensTheNextUnsolvedQuestionInPlaceOfThisOne() {
        val viewModel = open("1")
        viewModel.type("RED")
        waitUntil { viewModel.entityState.value.showSolvedButtons && !viewModel.baseState.value.isScreenBlocked }
        // Question 1 is solved, so the next unsolved question is 2, and the route reads
        // question/1/2/0.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnSolvedNextBtnClicked)
        assertEquals(
            NavigateData("question/1/2/0", "question/{LEVEL_ID}/{QUESTION_ID}/{IS_TUTORIAL}", true),
            lastNavigation()
        )
    }

    @Test
    fun anUnknownQuestionFallsBackAndNextStartsAtTheFirstUnsolved() {
        // An unknown id still loads a question, since open() waits for keys. Next then targets
        // question 1, the first unsolved one.
        val viewModel = open("no-such-question")
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnSolvedNextBtnClicked)
        assertEquals("question/1/1/0", lastNavigation()!!.route)
    }

    @Test
    fun solvingTheLastQuestionShowsLevelCompleted() = runBlocking {
        LocalizedStrings.ensureLoaded(s.app)
        // Marks the first four questions of level 1 solved through the level object that
        // databaseManager returns, so SUN is the last unsolved question.
        s.databaseManager.getLevelById("1").questions.take(4).forEach { it.status = QuestionStatus.Solved }
        val coins = s.dataSync.readCoins()
        val viewModel = open("5")
        viewModel.type("SUN")
        // The completion checks open the dialog over the solved panel, so Next is not reached.
        waitUntil { viewModel.entityState.value.showLevelCompletedDialog }

        val reward = viewModel.entityState.value.levelCompletedDialogData.rewardAmount
        assertEquals("Level 1", viewModel.entityState.value.levelCompletedDialogData.levelName)
        // The reward lies between 15 and 19 inclusive.
        assertTrue(reward in 15..19)
        // The reward is written in the background.
        waitUntil { runBlocking { s.dataSync.readCoins() } >= coins + reward }
        // The dialog's dismiss leaves the level for the main screen.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnLevelCompletedDialogDismissed)
        assertEquals(NavDestination.Main.name, (s.navigator.navigationState.value as NavigationState.NavigateBack).navigateBackData.backTo)
    }

    @Test
    fun theTutorialQuestionReturnsToMain() {
        val viewModel = open("1", tutorial = "1")
        // Back from the tutorial question navigates to Main, with Main as both route and pattern
        // and the flag false.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnBackClicked)
        assertEquals(NavigateData(NavDestination.Main.name, NavDestination.Main.name, false), lastNavigation())
    }

    @Test
    fun theEmailPromptPaysFiftyCoinsForAnAddress() = runBlocking {
        val coins = s.dataSync.readCoins()
        // The counters are bumped QuestionAction.Email.frequency times, so the email prompt is due
        // before the screen opens.
        repeat(QuestionAction.Email.frequency) { s.dataSync.incrementQuestionCounters() }
        assertTrue(s.dataSync.shouldShowEmailQuestion())
        val viewModel = open("1")
        // An upper-case address is accepted; 50 coins are added and the dialog closes.
        viewModel.onUiEvent(QuestionViewModel.UiEvent.OnEmailDialogSendClicked("PLAYER@MAIL.COM"))
        waitUntil { runBlocking { s.dataSync.readCoins() } == coins + 50 }
        assertFalse(viewModel.entityState.value.showEmailDialog)
        // Once an address is given, the prompt does not come again.
        waitUntil { runBlocking { !s.dataSync.shouldShowEmailQuestion() } }
    }
}
