/*
 * Question holds one puzzle's answer per language and builds, for each language, a list of
 * solution slots and a list of keyboard keys that point at each other by index.
 * initLettersAndReturnLanguage must run first: it settles the language and builds that language's
 * boards. The click, hint, undo and clear methods then change both lists in place, keeping each
 * slot's currentKeyboardIndex and each key's currentSolutionIndex in step. updateLettersStates
 * promotes matching slots to Correct, and the check methods read the slot list to report whether
 * the board is full, empty or solved.
 */
package com.zalbedex.data.model

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.zalbedex.data.enums.KeyboardLetterStatus
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.data.enums.getAlphabetArrayForText
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.db.model.SolutionLetterModel
import com.zalbedex.utils.LocaleProvider
import com.zalbedex.utils.percentOf
import kotlinx.serialization.Serializable

/**
 * Both letter maps are keyed by language code and are serialized with the question, so a board
 * built for a language keeps its progress with the object.
 */
@Serializable
data class Question(
    val id: String = "",
    var imageUrl: String = "",
    var answerStringMap: Map<String, String> = mutableMapOf(),
    var visiblePoint: String = "",
    var showMask: Boolean = false,
    var copyRightsTxt: String = "",
    var copyRightsLink: String = "",

    var solutionLettersMap: MutableMap<String, MutableList<SolutionLetterModel>> = mutableMapOf(),
    var keyboardLettersMap: MutableMap<String, MutableList<KeyboardLetterModel>> = mutableMapOf(),
    var lives: Int = 0,
    var lastLifeTime: Long = 0L,
    var remainingTimeUntilNextLife: Long = 0,
    var status: QuestionStatus = QuestionStatus.Unsolved
) {
    companion object {
        /**
         * Only id is set, so answerStringMap is empty; initialising it gets an empty answer, no
         * slots and six random filler keys.
         */
        fun createDefaultQuestion(): Question = Question(
            id = "1",
        )
    }

    /**
     * Builds one slot per answer character. Space, hyphen and ampersand become spacer slots with
     * no key, and every other character gets exactly one key carrying that letter.
     */
    private fun generateBoards(languageCode: String, answerTextString: String) {
        val solutionLetters: MutableList<SolutionLetterModel> = mutableListOf()
        val keyboardLetters: MutableList<KeyboardLetterModel> = mutableListOf()
        for (character in answerTextString) {
            val currentLetter = character.toString()
            val isSpacer = currentLetter == " " || currentLetter == "-" || currentLetter == "&"
            solutionLetters.add(SolutionLetterModel(currentLetter = "", correctLetter = currentLetter, isSpacer = isSpacer))
        }

        for (letter in solutionLetters) {
            if (letter.isSpacer) {
                continue
            }
            keyboardLetters.add(KeyboardLetterModel(letter = letter.correctLetter))
        }

        // Pad the keyboard with random letters that are not part of the answer
        if (keyboardLetters.size < 6) {
            // Applies when the answer has fewer than six non-spacer letters; for example "CAT"
            // gives three keys plus three fillers. Letters found in the answer are removed first,
            // so a filler never matches a slot. random() picks with replacement, so fillers may
            // repeat.
            val randomLettersString: MutableList<String> = getAlphabetArrayForText(answerTextString).toMutableList()
            randomLettersString.removeIf { answerTextString.contains(it) }
            repeat(6 - keyboardLetters.size) {
                val letter = randomLettersString.random()
                keyboardLetters.add(KeyboardLetterModel(letter = letter))
            }
        }
        // Shuffling happens before pairing, so the indexes stored below refer to the shuffled
        // positions.
        keyboardLetters.shuffle()
        val takenKeyboardIndexes: MutableList<Int> = mutableListOf()
        var solutionLetterIndex = 0
        // Each non-spacer slot takes the first untaken key with its letter, so "ABA" pairs its two
        // A slots with two different A keys. solutionLetterIndex also counts spacers, so it always
        // equals the slot's position.
        solutionLetters.forEach { letter ->
            if (letter.isSpacer.not()) {
                for ((index, keyboardLetter) in keyboardLetters.withIndex()) {
                    if (keyboardLetter.letter == letter.correctLetter && takenKeyboardIndexes.contains(index) == false) {
                        keyboardLetter.correctSolutionIndex = solutionLetterIndex
                        letter.correctKeyboardIndex = index
                        takenKeyboardIndexes.add(index)
                        break
                    }
                }
            }
            solutionLetterIndex++
        }

        keyboardLettersMap[languageCode] = keyboardLetters
        solutionLettersMap[languageCode] = solutionLetters
    }


    /**
     * When the requested code has no answer, the default language is used, or an empty answer if
     * that is missing too. Callers must use the returned code for the other methods. Boards that
     * already exist and are non-empty are kept, so progress is not regenerated.
     */
    fun initLettersAndReturnLanguage(languageCode: String): String {
        var _language = languageCode
        var answer: String? = answerStringMap[_language]
        if (answer == null) {
            _language = LocaleProvider.getDefaultLanguage().code
            answer = answerStringMap[_language] ?: ""
        }

        val oldSolutionLetters = solutionLettersMap[_language]
        val oldKeyboardLetters = keyboardLettersMap[_language]
        if (!oldKeyboardLetters.isNullOrEmpty() && !oldSolutionLetters.isNullOrEmpty()) {
            return _language
        }
        generateBoards(languageCode = _language, answerTextString = answer)
        return _language
    }

    /**
     * Returns false if no board exists for the language. Spacers are skipped, so an answer with no
     * letters counts as solved.
     */
    fun isQuestionSolvedCorrect(languageCode: String): Boolean {
        val solutionLetters = solutionLettersMap[languageCode] ?: return false

        solutionLetters.forEach { letter ->
            if (letter.isSpacer) {
                return@forEach
            }
            if (letter.currentLetter != letter.correctLetter) {
                return false
            }
        }

        return true
    }

    /**
     * Here "empty" means no Filled slot except Correct ones, so hint-revealed letters do not
     * count. Returns true when there is no board.
     */
    fun isSolutionEmpty(languageCode: String): Boolean {
        solutionLettersMap[languageCode]?.forEach { letter ->
            if (letter.status == SolutionLetterStatus.Filled && letter.state != LetterState.Correct) {
                return false
            }
        }

        return true
    }

    /**
     * Returns false as soon as any non-spacer slot is Empty, and true when there is no board.
     */
    fun isSolutionFull(languageCode: String): Boolean {
        solutionLettersMap[languageCode]?.forEach { letter ->
            if (letter.status == SolutionLetterStatus.Empty && letter.isSpacer.not()) {
                return false
            }
        }

        return true
    }

    /**
     * Sends every Filled slot that is not Correct back to its key; Correct slots stay placed.
     */
    fun onClearClicked(languageCode: String) {
        solutionLettersMap[languageCode]?.forEach { letter ->
            if (letter.status == SolutionLetterStatus.Filled && letter.state != LetterState.Correct) {
                onSolutionLetterClicked(languageCode, letter)
            }
        }
    }

    /**
     * Picks a random non-spacer slot that is not yet correct and places its paired key there. It
     * first clears whatever key occupied the slot and whatever slot held that key.
     */
    fun onHintClicked(languageCode: String) {
        val solutionLetters = solutionLettersMap[languageCode] ?: return
        val keyboardLetters = keyboardLettersMap[languageCode] ?: return

        val notCorrectSolutionLetters: MutableList<SolutionLetterModel> = mutableListOf()
        solutionLetters.forEach { letter ->
            if (letter.isSpacer || letter.state == LetterState.Correct || letter.currentLetter == letter.correctLetter) {
                return@forEach
            }

            notCorrectSolutionLetters.add(letter)
        }

        if (notCorrectSolutionLetters.isEmpty()) {
            return
        }

        val randomLetter = notCorrectSolutionLetters.random()
        var correctKeyboardLetter = keyboardLetters[randomLetter.correctKeyboardIndex]

        // A key of the same letter already held by a Correct slot stays there; another key with
        // that letter is used and the two slots swap their assigned keys.
        if (correctKeyboardLetter.currentSolutionIndex != -1 &&
            solutionLetters[correctKeyboardLetter.currentSolutionIndex].state == LetterState.Correct
        ) {
            // Looks for another key with the same letter that is paired to a slot and is not
            // sitting in a Correct slot.
            val freeIndex = keyboardLetters.indexOfFirst { key ->
                key.letter == randomLetter.correctLetter && key.correctSolutionIndex != -1 &&
                    (key.currentSolutionIndex == -1 || solutionLetters[key.currentSolutionIndex].state != LetterState.Correct)
            }
            if (freeIndex != -1) {
                val freeKeyboardLetter = keyboardLetters[freeIndex]
                // Swaps the pairing so it stays one-to-one. For example, with "ABA", keys A1
                // paired to slot 0 and A2 paired to slot 2, and A2 sitting Correct in slot 0:
                // hinting slot 2 pairs A2 with slot 0 and A1 with slot 2, then places A1.
                val targetSolutionIndex = correctKeyboardLetter.correctSolutionIndex
                solutionLetters[freeKeyboardLetter.correctSolutionIndex].correctKeyboardIndex = randomLetter.correctKeyboardIndex
                correctKeyboardLetter.correctSolutionIndex = freeKeyboardLetter.correctSolutionIndex
                freeKeyboardLetter.correctSolutionIndex = targetSolutionIndex
                randomLetter.correctKeyboardIndex = freeIndex
                correctKeyboardLetter = freeKeyboardLetter
            }
        }

        // handle previous state
        if (randomLetter.status == SolutionLetterStatus.Filled) {
            // The key that filled the chosen slot is released back to the keyboard.
            keyboardLetters[randomLetter.currentKeyboardIndex].also { keyboardLetter ->
                keyboardLetter.status = KeyboardLetterStatus.Unselected
                keyboardLetter.currentSolutionIndex = -1
            }
        }

        // If the correct key sat in some other slot, that slot is emptied so one key never fills
        // two slots.
        if (correctKeyboardLetter.currentSolutionIndex != -1) {
            solutionLetters[correctKeyboardLetter.currentSolutionIndex].also { solutionLetter ->
                solutionLetter.currentLetter = ""
                solutionLetter.status = SolutionLetterStatus.Empty
                solutionLetter.state = LetterState.Idle
                solutionLetter.currentKeyboardIndex = -1
            }
        }

        // update selected solution and keyboard states
        randomLetter.apply {
            currentLetter = correctLetter
            status = SolutionLetterStatus.Filled
            state = LetterState.Correct
            currentKeyboardIndex = correctKeyboardIndex
        }
        // The key is marked Correct together with the slot, so clear and undo leave this pair
        // alone.
        correctKeyboardLetter.apply {
            status = KeyboardLetterStatus.Selected
            state = LetterState.Correct
            currentSolutionIndex = correctSolutionIndex
        }

    }

    /**
     * Fills the leftmost Empty non-spacer slot and copies the key's state into it. If no slot is
     * empty, nothing changes.
     */
    fun onKeyboardLetterClicked(languageCode: String, keyboardLetter: KeyboardLetterModel, keyboardLetterIndex: Int) {
        solutionLettersMap[languageCode]?.forEachIndexed { index, letter ->
            if (letter.isSpacer || letter.status != SolutionLetterStatus.Empty) {
                return@forEachIndexed
            }

            keyboardLetter.apply {
                status = KeyboardLetterStatus.Selected
                currentSolutionIndex = index
            }
            letter.apply {
                currentLetter = keyboardLetter.letter
                status = SolutionLetterStatus.Filled
                state = keyboardLetter.state
                currentKeyboardIndex = keyboardLetterIndex
            }

            return
        }
    }

    /**
     * Returns the slot's key to the keyboard. A slot with no key index is reported to Crashlytics
     * and left unchanged.
     */
    fun onSolutionLetterClicked(languageCode: String, solutionLetter: SolutionLetterModel) {
        val keyboardLetters = keyboardLettersMap[languageCode] ?: return
        if (solutionLetter.currentKeyboardIndex == -1) {
            Firebase.crashlytics.recordException(Exception("Question-> onSolutionLetterClicked-> currentKeyboardIndex == -1, answer: ${answerStringMap[languageCode]}"))
            return
        }
        keyboardLetters[solutionLetter.currentKeyboardIndex].also { keyboardLetter ->
            keyboardLetter.status = KeyboardLetterStatus.Unselected
            keyboardLetter.currentSolutionIndex = -1
        }
        solutionLetter.apply {
            status = SolutionLetterStatus.Empty
            currentLetter = ""
            state = LetterState.Idle
            currentKeyboardIndex = -1
        }
    }

    /**
     * Walks from the right and empties only the last Filled slot that is not Correct.
     */
    fun onUndoClicked(languageCode: String) {
        solutionLettersMap[languageCode]?.asReversed()?.forEach { letter ->
            if (letter.status == SolutionLetterStatus.Filled && letter.state != LetterState.Correct) {
                onSolutionLetterClicked(languageCode, letter)
                return
            }
        }
    }

    /**
     * Empties the lists but keeps the language keys. The next initLettersAndReturnLanguage call
     * rebuilds them with a new shuffle and new fillers. Lives and timers are untouched.
     */
    fun reset() {
        solutionLettersMap.forEach {
            it.value.clear()
        }
        keyboardLettersMap.forEach {
            it.value.clear()
        }
        status = QuestionStatus.Unsolved
    }

    fun revealLettersOnMistake(languageCode: String) {
        val solutionLetters = solutionLettersMap[languageCode] ?: return
        val totalLetters = solutionLetters.count { letter ->
            !letter.isSpacer
        }
        // 25 percent of the answer's letters
        val lettersToKeep = totalLetters.percentOf(25.0).toInt()
        val notCorrectKeyboardLetters = solutionLetters.filter { letter ->
            !letter.isSpacer && letter.state != LetterState.Correct
        }
        // With two or fewer wrong non-spacer slots, nothing is revealed.
        if (notCorrectKeyboardLetters.size <= 2) {
            return
        }
        val lettersToRevealSize = notCorrectKeyboardLetters.size - lettersToKeep
        // Five wrong slots with lettersToKeep 2 give a difference of 3, so 2 hints are given.
        // Three wrong slots with lettersToKeep 2 give a difference of 1, which is under 2, so 3 -
        // 2 = 1 hint is given. A zero count is raised to 1.
        val revealSize = if (lettersToRevealSize < 2) {
            (notCorrectKeyboardLetters.size - 2)
        } else {
            lettersToKeep
        }.coerceAtLeast(1)

        // Each hint picks a slot at random from those still not correct.
        for (i in 0 until revealSize) {
            onHintClicked(languageCode)
        }
    }

    /**
     * Only Idle and TriedInSolution slots can be promoted; other states are left as they are. An
     * Empty slot's "" never equals a non-spacer letter, so its -1 key index is never used.
     */
    fun updateLettersStates(languageCode: String) {
        val solutionLetters = solutionLettersMap[languageCode] ?: return
        val keyboardLetters = keyboardLettersMap[languageCode] ?: return

        solutionLetters.forEach { letter ->
            if (letter.isSpacer) {
                return@forEach
            }
            when (letter.state) {
                LetterState.Idle, LetterState.TriedInSolution -> {
                    if (letter.currentLetter == letter.correctLetter) {
                        letter.state = LetterState.Correct
                        // Marks the key that actually fills the slot. This can be a same-letter
                        // key other than the paired one, which is the case onHintClicked swaps
                        // for.
                        keyboardLetters[letter.currentKeyboardIndex].state = LetterState.Correct
                    }
                }
                else -> {
                    return@forEach
                }
            }
        }
    }
}
