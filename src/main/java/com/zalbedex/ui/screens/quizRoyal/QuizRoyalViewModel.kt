/*
 * Runs a timed word-spelling round in which questions come from the database and are shown one at
 * a time. The player taps keyboard letters into solution slots. onCreate starts the game: it loads
 * the questions, starts one countdown timer and shows the first question. Each UI event changes
 * the current Question, and refreshLetters then copies that question's letter lists for the active
 * language into UiState. A full solution is scored, the round pauses for one second and the index
 * moves on, reloading the list after the last question. When the countdown ends, the screen
 * navigates back.
 */
package com.zalbedex.ui.screens.quizRoyal

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import ads.AdsManager
import com.zalbedex.data.CountdownTimer
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.data.enums.Language
import com.zalbedex.data.enums.getLanguageForCode
import com.zalbedex.data.model.file.Question
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.db.model.SolutionLetterModel
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuizRoyalViewModel(
    private val application: Application,
    private val databaseManager: DatabaseManager,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager,
) : BaseScreenViewModel<QuizRoyalViewModel.UiState>(
    initialEntityState = ::createDefaultUiState,
    dataSyncManager,
    savedStateHandle,
    adsManager,
    soundManager,
    navigator
) {
    /**
     * The default time of 60 matches the starting value of remainingTime. refreshLetters replaces
     * both letter lists with new ones built from the current Question; it does not edit them in
     * place.
     */
    data class UiState(
        val imageUrl: String = "",
        val showMask: Boolean = false,
        val solutionLetters: SnapshotStateList<SolutionLetterModel> = SnapshotStateList(),
        val keyboardLetters: SnapshotStateList<KeyboardLetterModel> = SnapshotStateList(),
        val letterFontFamily: FontFamily = Language.EN.fontFamily,
        val layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        val isSolutionEmpty: Boolean = true,
        val score: Int = 0,
        val time: Int = 60 //in seconds
    )

    sealed class UiEvent {
        data class OnBottomButtonClicked(val bottomButtonType: BottomButtonType) : UiEvent()

        data class OnKeyboardLetterClicked(val keyboardLetter: KeyboardLetterModel, val index: Int) :
            UiEvent()

        data class OnSolutionLetterClicked(val solutionLetter: SolutionLetterModel) : UiEvent()
    }

    companion object {
        private fun createDefaultUiState() = UiState()
    }

    /**
     * The index, language and score live here as the working values, and each change is copied
     * into UiState afterwards.
     */
    private var questions = listOf<Question>()
    private var currentQuestion = Question()
    private var questionIndex = 0
    /**
     * Set by loadCurrentQuestion and used as the key into the Question's per-language letter maps,
     * so every letter call passes it.
     */
    private var languageCode = ""
    private var score = 0
    private var timer: CountdownTimer? = null
    /**
     * Seeds the countdown and is then overwritten by each timer tick and after a time bonus.
     */
    private var remainingTime = 60

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)

        startGame()
    }

    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnKeyboardLetterClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)

                // Launched as a coroutine because checkAnswerAndAdvance suspends for withContext
                // and delay. The blockScreen here is paired with the hideLoader calls inside
                // checkAnswerAndAdvance.
                viewModelScope.launch {
                    blockScreen()

                    currentQuestion.onKeyboardLetterClicked(languageCode, uiEvent.keyboardLetter, uiEvent.index)
                    refreshLetters()

                    checkAnswerAndAdvance()
                }
            }

            is UiEvent.OnSolutionLetterClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)

                // Unlike the keyboard branch, no answer check follows here.
                currentQuestion.onSolutionLetterClicked(languageCode, uiEvent.solutionLetter)
                refreshLetters()
            }

            is UiEvent.OnBottomButtonClicked -> when (uiEvent.bottomButtonType) {
                BottomButtonType.Clear -> {
                    soundManager.playSound(SoundManager.SoundEffect.Clear)

                    currentQuestion.clearSolution(languageCode)
                    refreshLetters()
                }

                BottomButtonType.Undo -> {
                    soundManager.playSound(SoundManager.SoundEffect.Undo)

                    currentQuestion.undoLastSolutionLetter(languageCode)
                    refreshLetters()
                }

                // Skip reveals the answer with solveQuestion, keeps it on screen for a second and
                // then advances the same way a completed answer does.
                BottomButtonType.Skip -> viewModelScope.launch {
                    soundManager.playSound(SoundManager.SoundEffect.Wrong)
                    blockScreen()

                    // The penalty is floored at zero. With a score of 12 it becomes 7; with 3, the
                    // result 3 - 5 = -2 is not above zero, so it becomes 0.
                    score = if (score - 5 > 0) score - 5 else 0
                    withContext(Dispatchers.Main) {
                        mutableEntityState.value =
                            mutableEntityState.value.copy(score = score)
                    }

                    currentQuestion.solveQuestion(languageCode)

                    refreshLetters()

                    // The timer is flagged as delaying for the one-second pause and unflagged
                    // before the next question loads.
                    timer?.setIsDelaying(true)
                    delay(1000)
                    timer?.setIsDelaying(false)

                    // Clearing the list is what makes loadQuestions fetch again, since it only
                    // loads when the list is empty. With 5 questions, index 4 is the last; the
                    // index is set to -1 and then incremented to 0.
                    if (questionIndex == questions.size - 1) {
                        // After the last question the round goes on over fresh copies.
                        questions = listOf()
                        loadQuestions()
                        questionIndex = -1
                    }
                    questionIndex++

                    hideLoader()

                    // load new current question

                    loadCurrentQuestion()
                }

                else -> {}
            }
        }
    }

    // The round ends when the time runs out: back to the screen it was opened from.
    private fun onTimeExpired() {
        navigateBack()
    }

    /**
     * Stops the countdown so its callbacks no longer fire after the view model is cleared.
     */
    override fun onCleared() {
        timer?.cancel()
    }

    /**
     * Returns early unless every solution slot is filled. In that case only the final hideLoader
     * runs.
     */
    private suspend fun checkAnswerAndAdvance() {
        if (currentQuestion.isSolutionFull(languageCode)) {
            if (currentQuestion.isQuestionSolvedCorrect(languageCode)) {
                // solution is correct
                soundManager.playSound(SoundManager.SoundEffect.Correct)

                currentQuestion.updateLettersStates(languageCode)
                refreshLetters()

                // The bonus is added to the timer first, and remainingTime is read back from it.
                // That way the UI shows the extended time at once instead of waiting for the next
                // tick.
                timer?.addTime(3)
                remainingTime = timer?.getCurrentTime() ?: 0

                score += 10

                withContext(Dispatchers.Main) {
                    mutableEntityState.value =
                        mutableEntityState.value.copy(score = score, time = remainingTime)
                }
            } else {
                // solution is wrong
                soundManager.playSound(SoundManager.SoundEffect.Wrong)
                if (dataSyncManager.readVibrationEnabled()) {
                    Utils.vibrate(application)
                }

                // The same floor-at-zero penalty as Skip.
                score = if (score - 5 > 0) score - 5 else 0
                withContext(Dispatchers.Main) {
                    mutableEntityState.value =
                        mutableEntityState.value.copy(score = score)
                }
            }

            timer?.setIsDelaying(true)
            delay(1000)
            timer?.setIsDelaying(false)

            // The same wrap-around as in the Skip branch: clear, reload, reset the index to -1,
            // then increment to 0.
            if (questionIndex == questions.size - 1) {
                // After the last question the round goes on over fresh copies.
                questions = listOf()
                loadQuestions()
                questionIndex = -1
            }
            questionIndex++

            hideLoader()

            loadCurrentQuestion()
        }

        // Runs on both paths, so the screen blocked by the keyboard handler is released even when
        // the solution is not yet full.
        hideLoader()
    }

    /**
     * Only fetches when the list is empty, which is why the wrap-around clears it first.
     */
    private suspend fun loadQuestions() {
        if (questions.isEmpty()) {
            questions = databaseManager.getQuestionsCopy()
        }
    }

    private suspend fun loadCurrentQuestion() {
        // Requires questions to be non-empty and questionIndex to be in range; otherwise this
        // indexing throws.
        currentQuestion = questions[questionIndex]

        // The image and mask are published before the letters are initialised, so the picture can
        // update first.
        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                imageUrl = currentQuestion.imageUrl,
                showMask = currentQuestion.showMask,
            )
        }

        // The returned code becomes the key for every later letter lookup on this question.
        languageCode = currentQuestion.initLettersAndReturnLanguage(dataSyncManager.userId, false)

        withContext(Dispatchers.Main) {
            // The font and text direction both follow the question's language; an RTL language
            // switches the layout to Rtl.
            mutableEntityState.value = mutableEntityState.value.copy(
                letterFontFamily = getLanguageForCode(languageCode).fontFamily,
                layoutDirection = if (getLanguageForCode(languageCode).isRtlLanguage()) LayoutDirection.Rtl else LayoutDirection.Ltr
            )
        }

        refreshLetters()
    }

    /**
     * The order matters: the questions must load before loadCurrentQuestion reads index 0. The
     * timer starts before the first question is shown.
     */
    private fun startGame() {
        viewModelScope.launch {
            loadQuestions()

            startTimer()

            loadCurrentQuestion()
        }
    }

    private fun startTimer() {
        // The null check keeps a single timer for the whole round. The first callback handles each
        // tick and the second handles expiry.
        if (timer == null) {
            timer = CountdownTimer({
                remainingTime = it.toInt()
                mutableEntityState.value =
                    mutableEntityState.value.copy(time = remainingTime)
            }, {
                onTimeExpired()
            })
            timer?.startCountdownTimer(remainingTime)
        }
    }

    private fun refreshLetters() {
        // A language missing from either map gives empty lists rather than null.
        val kbLetters = currentQuestion.keyboardLettersMap[languageCode] ?: emptyList()
        val solLetters = currentQuestion.solutionLettersMap[languageCode] ?: emptyList()
        val sEmpty = currentQuestion.isSolutionEmpty(languageCode)

        mutableEntityState.value = mutableEntityState.value.copy(
            solutionLetters = solLetters.toMutableStateList(),
            keyboardLetters = kbLetters.toMutableStateList(),
            isSolutionEmpty = sEmpty
        )
    }
}
