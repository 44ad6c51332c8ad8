/*
 * Exercises a Question's letter board and the Level helpers under Robolectric. The helpers build a
 * question with only an "en" answer, type a letter by pressing the first unused keyboard key that
 * carries it, and render the solution slots as a string with "_" for each empty slot. The tests
 * drive one question through typing, removing, undoing, clearing, hints and mistake reveals. They
 * then check Level's next-unsolved search, progress, lock rules, the rewarded-level ladder and
 * localized names. Each test builds its own objects, and only the last one loads localized
 * strings.
 */
package com.zalbedex.data

import androidx.test.core.app.ApplicationProvider
import app.helpers.LocalizedStrings
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.model.file.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LetterBoardTest {
    /**
     * initLettersAndReturnLanguage fills keyboardLettersMap and solutionLettersMap for "en", and
     * every letter method below reads those maps, so it must run first; with isTutorial = true a
     * three-letter answer gets four keys.
     */
    private fun question(answer: String) = Question(id = "q", answerStringMap = mutableMapOf("en" to answer)).apply {
        initLettersAndReturnLanguage("en", isTutorial = true)
    }

    /**
     * Only a key whose currentSolutionIndex is -1 can be chosen, meaning it is not yet placed. If
     * no such key is left, indexOfFirst gives -1 and keys[-1] throws, so typing a letter more
     * times than it has keys fails the test.
     */
    private fun Question.type(vararg letters: String) = letters.forEach { letter ->
        val keys = keyboardLettersMap.getValue("en")
        val index = keys.indexOfFirst { it.letter == letter && it.currentSolutionIndex == -1 }
        onKeyboardLetterClicked("en", keys[index], index)
    }

    /**
     * An empty currentLetter prints as "_", so "C_T" means the middle slot is empty.
     */
    private fun Question.shown() = solutionLettersMap.getValue("en").joinToString("") { it.currentLetter.ifEmpty { "_" } }

    @Test
    fun typingTheAnswerFillsTheBoardAndSolvesIt() {
        val q = question("CAT")
        assertEquals(4, q.keyboardLettersMap.getValue("en").size) // padded to four keys
        q.type("C", "A")
        assertFalse(q.isSolutionFull("en"))
        q.type("T")
        assertTrue(q.isSolutionFull("en"))
        assertTrue(q.isQuestionSolvedCorrect("en"))
    }

    @Test
    fun wrongLettersAreNotSolvedAndCanBeRemovedUndoneAndCleared() {
        val q = question("CAT")
        // The last key is used as a letter other than A: typed into the middle slot it gives a
        // full board that is not solved.
        val extra = q.keyboardLettersMap.getValue("en").last().letter
        q.type("C", extra, "T")
        assertTrue(q.isSolutionFull("en"))
        assertFalse(q.isQuestionSolvedCorrect("en"))

        // Clicking the filled middle slot empties it and frees its key, so that key's
        // currentSolutionIndex returns to -1, as the next two lines check.
        q.onSolutionLetterClicked("en", q.solutionLettersMap.getValue("en")[1])
        assertEquals("C_T", q.shown())
        assertTrue(q.keyboardLettersMap.getValue("en").none { it.letter == extra && it.currentSolutionIndex != -1 })

        // A fills the freed middle slot, giving "CAT"; the undo then removes T, the rightmost
        // letter, although A was typed after it.
        q.type("A")
        q.undoLastSolutionLetter("en")
        assertEquals("CA_", q.shown())

        // Clearing empties every slot here because no slot was hinted; the hint test below shows
        // that a hinted slot survives a clear.
        q.clearSolution("en")
        assertTrue(q.isSolutionEmpty("en"))
        assertEquals("___", q.shown())
    }

    @Test
    fun hintRevealsACorrectLetterThatClearKeeps() {
        val q = question("DOG")
        // The hint marks exactly one slot Correct and shows that slot's correct letter.
        q.revealLetterHint("en")
        val revealed = q.solutionLettersMap.getValue("en").filter { it.state == LetterState.Correct }
        assertEquals(1, revealed.size)
        assertEquals(revealed[0].correctLetter, revealed[0].currentLetter)
        q.clearSolution("en")
        // After clearSolution the hinted slot is still Filled.
        assertEquals(SolutionLetterStatus.Filled, revealed[0].status)

        // The first slot holds the second O's key and is Correct; the hint fills the second slot
        // and keeps the first.
        val twice = question("OO")
        twice.onKeyboardLetterClicked("en", twice.keyboardLettersMap.getValue("en")[1], 1)
        // The state update marks the first slot Correct before the hint runs, so the hint has to
        // fill the other slot.
        twice.updateLettersStates("en")
        twice.revealLetterHint("en")
        assertEquals("OO", twice.shown())
        assertTrue(twice.isQuestionSolvedCorrect("en"))
    }

    @Test
    fun aMistakeRevealsAQuarterWhileWrongLettersOutnumberRightOnes() {
        // Typed in reverse, slot i gets letter J−i against A+i, and no position matches (9 = 2i
        // has no whole solution). That makes ten wrong letters and none right, and a quarter of
        // ten rounds down to 2.
        val q = question("ABCDEFGHIJ")
        q.type("J", "I", "H", "G", "F", "E", "D", "C", "B", "A")
        q.revealLettersOnMistake("en")
        assertEquals(2, q.solutionLettersMap.getValue("en").count { it.state == LetterState.Correct })

        val short = question("CAT")
        // On an empty board nothing is revealed: there are no wrong letters to outnumber right
        // ones, and a quarter of three is zero anyway.
        short.revealLettersOnMistake("en")
        assertEquals(0, short.solutionLettersMap.getValue("en").count { it.state == LetterState.Correct })
    }

    @Test
    fun levelFindsTheNextUnsolvedQuestionAndKnowsItsLock() {
        val questions = listOf("1", "2", "3").map { Question(id = it) }
        questions[1].status = QuestionStatus.Solved
        val level = Level(id = "2", starsToUnlock = 5, questions = questions)
        // The search starts at index 1, which is solved, and finds "3" after it.
        assertEquals("3", level.findNextUnsolvedQuestionIdFromIndex(1))
        questions[2].status = QuestionStatus.Solved
        // With "2" and "3" solved, the search from index 2 wraps round to "1"; progress is 2 of 3
        // solved.
        assertEquals("1", level.findNextUnsolvedQuestionIdFromIndex(2))
        assertEquals(1f / 3 * 2, level.getProgress(), 0.001f)

        // A level is locked while the given stars (4) are below starsToUnlock (5). Either unlock
        // flag opens it even with 0 stars.
        assertTrue(level.isNormalLocked(4))
        assertFalse(level.isNormalLocked(5))
        assertFalse(level.copy(isUnlockedWithCash = true).isNormalLocked(0))
        assertFalse(level.copy(isUnlockedWithReward = true).isNormalLocked(0))
    }

    @Test
    fun pastTheLastAdTargetTheRewardedLevelStaysTheLast() {
        // At 25 the ladder is already on its last step, so at 30 the next rewarded level equals
        // the current one.
        assertTrue(getCurrentRewardedLevel(25).isLast)
        assertEquals(getCurrentRewardedLevel(30), getNextRewardedLevel(30))
    }

    @Test
    fun levelNameFillsTheStringPlaceholder() {
        // Strings must be loaded before naming: id "3" goes into the name's placeholder, and a
        // level with no questions reports "Done".
        LocalizedStrings.ensureLoaded(ApplicationProvider.getApplicationContext())
        assertEquals("Level 3", Level(id = "3").getLevelName())
        assertEquals("Done", Level(id = "3").getProgressText())
    }
}
