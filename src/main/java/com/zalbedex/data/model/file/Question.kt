/*
 * Holds one puzzle question with per-language answers and builds, for one language, a row of
 * answer slots and a keyboard of letter keys that the player moves letters between.
 * initLettersAndReturnLanguage has to run first: it picks the answer language and generates both
 * boards unless they already hold letters. Key taps, slot taps, undo and clear then move letters
 * back and forth, keeping a key's currentSolutionIndex and its slot's currentKeyboardIndex
 * pointing at each other. updateLettersStates marks matching letters Correct, the hint methods use
 * the fixed correct-index links to place right letters, and the check methods read the same lists
 * to report empty, full or solved.
 */
package com.zalbedex.data.model.file

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.zalbedex.data.enums.KeyboardExtraType
import com.zalbedex.data.enums.KeyboardLetterStatus
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.data.enums.getAlphabetArrayForText
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.db.model.SolutionLetterModel
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.percentOfInt
import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Boards, answers and texts are all keyed by language code. A slot and a key are joined two ways:
 * correctKeyboardIndex and correctSolutionIndex are set when the boards are generated and change
 * only in the hint swap, while currentKeyboardIndex and currentSolutionIndex follow where letters
 * are placed now, with -1 meaning no link.
 */
@Serializable
data class Question(
    val id: String = "",
    var imageUrl: String = "",
    var answerStringMap: MutableMap<String, String> = mutableMapOf(),
    var textStringMap: MutableMap<String, String> = mutableMapOf(),
    var visiblePoint: String = "",
    var showMask: Boolean = false,
    var copyRightsTxt: String = "",
    var copyRightsLink: String = "",
    var solutionLettersMap: MutableMap<String, MutableList<SolutionLetterModel>> = mutableMapOf(),
    var keyboardLettersMap: MutableMap<String, MutableList<KeyboardLetterModel>> = mutableMapOf(),
    var keyboardExtraType: KeyboardExtraType = KeyboardExtraType.Letters,
    var keyboardExtraAmount: Int = 0,
    var lives: Int = 0,
    var lastLifeTime: Long = 0L,
    var remainingTimeUntilNextLife: Long = 0L,
    var status: QuestionStatus = QuestionStatus.Unsolved,
) {
    /**
     * Builds one slot per character of the answer and one key per non-spacer character, pads short
     * keyboards, then links slots and keys. It replaces any existing boards for languageCode, so
     * callers run it only when those lists are missing or empty.
     */
    private fun generateBoards(languageCode: String, answerTextString: String, isTutorial: Boolean) {

        val solutionLettersList = mutableListOf<SolutionLetterModel>()
        val answerTextLength = answerTextString.length

        for (index in 0 until answerTextLength) {
            val currentLetter: String = answerTextString[index].toString()
            // Spacers are shown in the solution but get no key and are skipped by every fill,
            // check and hint method.
            val currentIsSpacer: Boolean = currentLetter == " " || currentLetter == "-" || currentLetter == "&"

            solutionLettersList.add(
                SolutionLetterModel(
                    "",
                    currentLetter,
                    isSpacer = currentIsSpacer,
                )
            )
        }

        val keyboardLettersList = mutableListOf<KeyboardLetterModel>()

        for (solutionLetter: SolutionLetterModel in solutionLettersList) {
            if (!solutionLetter.isSpacer) {
                // Each key starts from the answer's own letters, so a repeated letter gives one
                // key per occurrence, and "A-B" gives two keys.
                keyboardLettersList.add(KeyboardLetterModel(letter = solutionLetter.correctLetter))
            }
        }

        // Pad the keyboard up to four keys with letters or digits not in the answer
        if (keyboardLettersList.size < 4) {
            // Padding letters exclude any letter of the answer, so the linking step below can
            // never attach a padding letter to a slot; in "A-B" the two extras are neither A nor
            // B.
            val alphabetList = getAlphabetArrayForText(text = answerTextString).toMutableList()
            val alphabetListWithOutAns = alphabetList.filterNot { alphabet ->
                answerTextString.contains(alphabet)
            }.toMutableList()

            val digitsList = (1..9).toList()

            for (index in 0 until 4 - keyboardLettersList.size) {
                val letter = when (keyboardExtraType) {
                    KeyboardExtraType.Letters -> {
                        alphabetListWithOutAns.random()
                    }

                    // Digits come from 1 to 9 and may repeat, since each pick is independent.
                    KeyboardExtraType.Numbers -> digitsList.random().toString()

                    else -> ""
                }
                keyboardLettersList.add(KeyboardLetterModel(letter = letter))
            }
        }


        // The tutorial keeps keys in answer order, padding last, so the expected taps are
        // predictable.
        if (!isTutorial) {
            keyboardLettersList.shuffle()
        }

        // Link each solution letter to the first unused keyboard key with the same letter
        val indexAddedToKeyboard = mutableListOf<Int>()
        solutionLettersList.forEachIndexed { sIndex, solutionLetter ->
            if (!solutionLetter.isSpacer) {
                for ((kIndex, keyboardLetter) in keyboardLettersList.withIndex()) {
                    // For duplicates, each slot takes the next unused key. With answer "NN", slot
                    // 0 gets the first N key and slot 1 gets the second, so no key serves two
                    // slots.
                    if (keyboardLetter.letter == solutionLetter.correctLetter && !indexAddedToKeyboard.contains(
                            kIndex
                        )
                    ) {
                        keyboardLetter.correctSolutionIndex = sIndex
                        solutionLetter.correctKeyboardIndex = kIndex
                        indexAddedToKeyboard.add(kIndex)
                        break
                    }
                }
            }
        }

        // Both lists are stored only after linking, because the index links refer to these exact
        // list positions.
        keyboardLettersMap[languageCode] = keyboardLettersList
        solutionLettersMap[languageCode] = solutionLettersList
    }

    /**
     * Releases every placed letter except Correct ones, so hinted or verified letters stay while
     * player guesses return to the keyboard.
     */
    fun clearSolution(languageCode: String) {
        solutionLettersMap[languageCode]?.forEach {
            if (it.status == SolutionLetterStatus.Filled && it.state != LetterState.Correct) {
                onSolutionLetterClicked(languageCode = languageCode, solutionLetter = it)
            }
        }
    }

    companion object {
        /**
         * Only id differs from the defaults, so the boards are empty until
         * initLettersAndReturnLanguage generates them.
         */
        fun createDefaultQuestion() = Question(
            id = "1",
            imageUrl = "",
            answerStringMap = mutableMapOf(),
            solutionLettersMap = mutableMapOf(),
            keyboardLettersMap = mutableMapOf(),
            status = QuestionStatus.Unsolved,
            lives = 0,
            lastLifeTime = 0L,
            remainingTimeUntilNextLife = 0L,
        )
    }

    fun copy(): Question {
        val answerStringMapCopy = this.answerStringMap.mapValues { entry: Map.Entry<String, String> ->
            entry.value
        }.toMutableMap()
        return Question(
            id = this.id,
            imageUrl = this.imageUrl,
            answerStringMap = answerStringMapCopy,
            visiblePoint = this.visiblePoint,
            showMask = this.showMask,
            copyRightsTxt = this.copyRightsTxt,
            copyRightsLink = this.copyRightsLink
        )
    }

    /**
     * Overwrites the state of every non-spacer slot. Keys keep their own states.
     */
    fun forceStateForSolutionLetters(languageCode: String, state: LetterState) {
        solutionLettersMap[languageCode]?.forEach {
            if (!it.isSpacer) {
                it.state = state
            }
        }
    }


    /**
     * Falls back to the app's current language and then to an empty string.
     */
    fun getQuestionText(languageCode: String) =
        textStringMap[languageCode] ?: (textStringMap[AppConfig.language.current().code] ?: "")

    /**
     * If no answer exists for languageCode, the current app language is used instead, and that
     * code is returned so callers use the key that actually holds the boards. Existing boards are
     * kept, so progress survives; boards emptied by reset() are rebuilt. When neither language has
     * an answer, the empty string gives no slots and only padding keys.
     */
    fun initLettersAndReturnLanguage(languageCode: String, isTutorial: Boolean): String {
        var currentLanguage: String = languageCode
        val currentAnswerText =
            answerStringMap[languageCode] ?: run {
                currentLanguage = AppConfig.language.current().code
                answerStringMap[currentLanguage]
            } ?: ""

        val currentSolutionLettersMap = solutionLettersMap[currentLanguage]
        val currentKeyboardLettersMap = keyboardLettersMap[currentLanguage]

        if (currentKeyboardLettersMap.isNullOrEmpty() || currentSolutionLettersMap.isNullOrEmpty()) {
            generateBoards(
                languageCode = currentLanguage,
                answerTextString = currentAnswerText.uppercase(Locale.ROOT),
                isTutorial = isTutorial,
            )
        }

        return currentLanguage
    }

    fun isQuestionSolvedCorrect(languageCode: String): Boolean {
        // A language without boards never counts as solved.
        val solutionLettersList = solutionLettersMap[languageCode] ?: return false
        solutionLettersList.forEach {
            if (!it.isSpacer) {
                // Compares letters, not keys, so a duplicate letter taken from another slot's key
                // still counts as right.
                if (it.currentLetter != it.correctLetter) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Correct letters are ignored here, so a board holding only hinted letters reports empty. A
     * missing board also reports empty.
     */
    fun isSolutionEmpty(languageCode: String): Boolean {
        solutionLettersMap[languageCode]?.forEach {
            if (it.status == SolutionLetterStatus.Filled && it.state != LetterState.Correct) {
                return false
            }
        }
        return true
    }

    /**
     * A missing board reports full, because there is nothing to loop over.
     */
    fun isSolutionFull(languageCode: String): Boolean {
        solutionLettersMap[languageCode]?.forEach {
            if (!it.isSpacer) {
                if (it.status == SolutionLetterStatus.Empty) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Puts the key's letter into the first Empty non-spacer slot from the left and links the two
     * both ways. The slot takes the key's state, so a key already marked Correct makes its slot
     * Correct. With no empty slot, nothing changes.
     */
    fun onKeyboardLetterClicked(
        languageCode: String, keyboardLetter: KeyboardLetterModel, keyboardLetterIndex: Int,
    ) {
        solutionLettersMap[languageCode]?.forEachIndexed { index, solutionLetter ->
            if (!solutionLetter.isSpacer) {
                if (solutionLetter.status == SolutionLetterStatus.Empty) {
                    keyboardLetter.apply {
                        status = KeyboardLetterStatus.Selected
                        currentSolutionIndex = index
                    }
                    solutionLetter.apply {
                        currentLetter = keyboardLetter.letter
                        status = SolutionLetterStatus.Filled
                        state = keyboardLetter.state
                        currentKeyboardIndex = keyboardLetterIndex
                    }
                    return
                }
            }
        }
    }

    /**
     * Returns the slot's key to the keyboard and empties the slot. The key's state is not reset,
     * so a Correct key stays Correct.
     */
    fun onSolutionLetterClicked(languageCode: String, solutionLetter: SolutionLetterModel) {
        keyboardLettersMap[languageCode]?.let {
            // A slot that holds no key has nothing to release. The event is recorded in
            // Crashlytics with the answer and the boards are left unchanged.
            if (solutionLetter.currentKeyboardIndex == -1) {
                Firebase.crashlytics.recordException(
                    Exception("Question-> onSolutionLetterClicked-> currentKeyboardIndex == -1, answer: ${answerStringMap[languageCode]}")
                )
                return
            }

            it[solutionLetter.currentKeyboardIndex].run {
                status = KeyboardLetterStatus.Unselected
                currentSolutionIndex = -1
            }

            solutionLetter.apply {
                status = SolutionLetterStatus.Empty
                currentLetter = ""
                state = LetterState.Idle
                currentKeyboardIndex = -1
            }
        }
    }

    /**
     * Lists are emptied in place rather than removed, and initLettersAndReturnLanguage treats
     * empty lists as missing and rebuilds them. Lives and timers are not touched.
     */
    fun reset() {
        solutionLettersMap.forEach {
            it.value.apply {
                this.clear()
            }
        }
        keyboardLettersMap.forEach {
            it.value.apply {
                this.clear()
            }
        }
        status = QuestionStatus.Unsolved
    }

    fun revealLetterHint(languageCode: String) {
        val solutionLettersList = solutionLettersMap[languageCode] ?: return
        val keyboardLettersList = keyboardLettersMap[languageCode] ?: return

        // Empty slots count as wrong here, because their current letter is an empty string.
        val wrongLetters = solutionLettersList.filter {
            !it.isSpacer && it.state != LetterState.Correct && it.currentLetter != it.correctLetter
        }

        if (wrongLetters.isEmpty()) {
            return
        }

        // The hint goes to a random wrong slot, and correctKeyboardIndex gives that slot's own
        // key.
        val prevLetterModel: SolutionLetterModel = wrongLetters.random()
        var currentLetterModel: KeyboardLetterModel =
            keyboardLettersList[prevLetterModel.correctKeyboardIndex]

        // A key of the same letter already held by a Correct slot stays there; another key with
        // that letter is used and the two slots swap their assigned keys.
        if (currentLetterModel.currentSolutionIndex != -1 &&
            solutionLettersList[currentLetterModel.currentSolutionIndex].state == LetterState.Correct
        ) {
            // Example with answer "ANNA", where key k1 is linked to slot 1 and key k2 to slot 2.
            // If the player put k2 into slot 1 and it became Correct, a hint for slot 2 finds free
            // k1. The swap links slot 1 to k2 and slot 2 to k1, and then k1 fills slot 2. The
            // slot's correctKeyboardIndex is read in the first assignment before it is
            // overwritten, so the order of these four assignments matters.
            val freeIndex = keyboardLettersList.indexOfFirst { key ->
                key.letter == prevLetterModel.correctLetter && key.correctSolutionIndex != -1 &&
                    (key.currentSolutionIndex == -1 || solutionLettersList[key.currentSolutionIndex].state != LetterState.Correct)
            }
            if (freeIndex != -1) {
                val freeKeyboardLetter = keyboardLettersList[freeIndex]
                val targetSolutionIndex = currentLetterModel.correctSolutionIndex
                solutionLettersList[freeKeyboardLetter.correctSolutionIndex].correctKeyboardIndex = prevLetterModel.correctKeyboardIndex
                currentLetterModel.correctSolutionIndex = freeKeyboardLetter.correctSolutionIndex
                freeKeyboardLetter.correctSolutionIndex = targetSolutionIndex
                prevLetterModel.correctKeyboardIndex = freeIndex
                currentLetterModel = freeKeyboardLetter
            }
        }

        // A wrong key that was placed in the hinted slot goes back to the keyboard before the
        // right letter is written.
        if (prevLetterModel.status == SolutionLetterStatus.Filled) {
            keyboardLettersList[prevLetterModel.currentKeyboardIndex].also {
                it.status = KeyboardLetterStatus.Unselected
                it.currentSolutionIndex = -1
            }
        }

        // If the right key sits in some other non-Correct slot, that slot is emptied, so no key
        // serves two slots.
        if (currentLetterModel.currentSolutionIndex != -1) {
            solutionLettersList[currentLetterModel.currentSolutionIndex].also {
                it.currentLetter = ""
                it.status = SolutionLetterStatus.Empty
                it.state = LetterState.Idle
                it.currentKeyboardIndex = -1
            }
        }

        prevLetterModel.apply {
            currentLetter = correctLetter
            status = SolutionLetterStatus.Filled
            state = LetterState.Correct
            currentKeyboardIndex = correctKeyboardIndex
        }

        currentLetterModel.also {
            it.status = KeyboardLetterStatus.Selected
            it.state = LetterState.Correct
            it.currentSolutionIndex = it.correctSolutionIndex
        }
    }

    /**
     * Runs only when wrong letters outnumber correct ones and there are more than three of them.
     */
    fun revealLettersOnMistake(languageCode: String) {
        val letters = solutionLettersMap[languageCode] ?: return
        val nonSpacerLetters = letters.filter { !it.isSpacer }
        val totalCount = nonSpacerLetters.size
        val wrongCount = nonSpacerLetters.count { it.state != LetterState.Correct }
        val correctCount = totalCount - wrongCount

        if (correctCount >= wrongCount || wrongCount <= 3) {
            return
        }

        // Reveal a quarter of the letters, fewer if the correct ones would then outnumber the wrong ones
        var lettersToReveal = totalCount.percentOfInt(25.0).toInt()

        // Reveals are cut back until correct letters no longer outnumber the rest. With 20
        // letters, 7 correct and a start of 5: 12 > 8 drops it to 4, then 11 > 9 drops it to 3,
        // and 10 > 10 stops, so 3 are revealed.
        while (correctCount + lettersToReveal > wrongCount - lettersToReveal) {
            lettersToReveal--
            if (lettersToReveal == 0) {
                return
            }
        }

        // Each call picks its own random wrong slot, and a call does nothing once no wrong slots
        // are left.
        for (index in 0 until lettersToReveal) {
            revealLetterHint(languageCode)
        }
    }

    /**
     * Spacers are included, and only slots change: keys and currentKeyboardIndex are left as they
     * were.
     */
    fun solveQuestion(languageCode: String) {
        solutionLettersMap[languageCode]?.forEach {
            it.apply {
                status = SolutionLetterStatus.Filled
                state = LetterState.Correct
                currentLetter = it.correctLetter
            }
        }
    }

    fun undoLastSolutionLetter(languageCode: String) {
        // asReversed walks the list from the end, so only the rightmost released letter is undone
        // per call.
        solutionLettersMap[languageCode]?.asReversed()?.forEach {
            if (it.status == SolutionLetterStatus.Filled && it.state != LetterState.Correct) {
                onSolutionLetterClicked(languageCode, it)
                return
            }
        }
    }

    /**
     * Only Idle or TriedInSolution slots can be promoted, and their key, found through
     * currentKeyboardIndex, is marked Correct as well. An empty slot holds an empty string, which
     * never matches its letter.
     */
    fun updateLettersStates(languageCode: String) {
        val solutionLettersList = solutionLettersMap[languageCode] ?: return
        val keyboardLetterList = keyboardLettersMap[languageCode] ?: return
        solutionLettersList.forEach { letterModel ->
            if (letterModel.isSpacer) {
                return@forEach
            }

            when (letterModel.state) {
                LetterState.Idle, LetterState.TriedInSolution -> {
                    if (letterModel.currentLetter == letterModel.correctLetter) {
                        letterModel.state = LetterState.Correct
                        keyboardLetterList[letterModel.currentKeyboardIndex].state = LetterState.Correct
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * States are copied by position, so solutionLetterListStates must line up with the stored list
     * and be at least as long as it.
     */
    fun forceStateForSolutionLetters(languageCode: String, solutionLetterListStates: MutableList<SolutionLetterModel>) {
        solutionLettersMap[languageCode]?.forEachIndexed { index, solutionLetterModel ->
            if (!solutionLetterModel.isSpacer) {
                solutionLetterModel.state = solutionLetterListStates[index].state
            }
        }
    }
}
