package com.zalbedex.ui.screens.question

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import com.zalbedex.data.NavigateData
import com.zalbedex.data.enums.QuestionType
import com.zalbedex.data.enums.getLanguageForCode
import com.zalbedex.data.enums.getLayoutDirectionForCode
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.model.file.Question
import com.zalbedex.ui.base.BaseViewModel
import com.zalbedex.ui.screens.market.MarketScreenRoute
import com.zalbedex.ui.views.SecondBtnData
import app.core.DataSyncManager
import app.core.LogicManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class QuestionViewModel(
    private val dataSyncManager: DataSyncManager,
    private val logicManager: LogicManager
) : BaseViewModel() {

    data class UiState(
        val level: Level? = null,
        val keyboardLetters: List<Char> = emptyList(),
        val assemblyLetters: List<Char> = emptyList(),
        val isLoading: Boolean = false,
        val questionImageUrl: String? = null,
        val questionImageShowMask: Boolean = false,
        val zoomImageUrl: String? = null,
        val questionTriviaText: String? = null,
        val questionType: QuestionType? = null,
        val hintCount: Int = 0,
        val questionTextFontFamily: FontFamily? = null,
        val layoutDirection: LayoutDirection = LayoutDirection.Ltr,

        val showKeyboardGrid: Boolean = false,
        val showBottomButtons: Boolean = false,
        val showStarsDialog: Boolean = false,
        val showFailedDialog: Boolean = false,
        val showLevelUnlockedDialog: Boolean = false,
        val showSecondBtn: Boolean = false,
        val progress: Float = 0f,
        val label: String? = null,
        val starsToUnlock: Int = 0,
        val secondBtn: SecondBtnData? = null,
        val stars: Int = 0,

        val isDialogLoading: Boolean = false,
        val firstBtnText: String? = null,
        val showQuitDialog: Boolean = false,
        val questionTimerText: String? = null,
        val questionTimerActive: Boolean = false,
        val letterFontFamily: FontFamily? = null,
        val letterCircleTransparent: Boolean = false,
        val hintText: String? = null,
        val showProgressBar: Boolean = false,
        val selectionReset: Boolean = false,
        val showMask: Boolean = false,
        val showHintDialog: Boolean = false,
        val showAnswerDialog: Boolean = false,
        val showShareDialog: Boolean = false,
        val showExitDialog: Boolean = false
    )

    /**
     * Every update below copies the current state and replaces only the fields it names, so flags
     * set by one step stay as they are until another step overwrites them.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * Read-only view for the screen; only this class writes through mutableUiState.
     */
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Level, question and language code are read once, at construction; later changes in
     * dataSyncManager are not seen by this instance.
     */
    private val level: Level? = dataSyncManager.readSelectedLevel()

    private val question: Question = dataSyncManager.readSelectedQuestion()

    private val languageCode: String = dataSyncManager.readLanguageCode()

    private suspend fun levelLockUpdate(level: Level, stars: Int) {
        mutableUiState.value = mutableUiState.value.copy(
            label = level.levelName,
            starsToUnlock = level.getStarsLeftToUnlock(stars),
            showLevelUnlockedDialog = true
        )
    }

    private suspend fun refreshSecondBtn() {
        // Unlike initSecondBtn, this leaves the image mask as it is.
        mutableUiState.value = mutableUiState.value.copy(
            showSecondBtn = true,
            secondBtn = logicManager.getSecondBtnData()
        )
    }

    private suspend fun onQuestionFailed() {
        // A failed question hides the mask, keyboard and bottom buttons together, so only the
        // failed dialog can be acted on.
        mutableUiState.value = mutableUiState.value.copy(
            questionImageShowMask = false,
            showKeyboardGrid = false,
            showBottomButtons = false,
            showFailedDialog = true
        )
    }

    private suspend fun setStarCount(count: Int) {
        // Showing the stars dialog also closes the failed dialog, so the two never show at once.
        mutableUiState.value = mutableUiState.value.copy(
            showStarsDialog = true,
            showFailedDialog = false,
            stars = count
        )
    }

    private suspend fun applyQuestionType(type: QuestionType) {
        // The zoom view uses the same image as the question.
        mutableUiState.value = mutableUiState.value.copy(
            level = level,
            questionImageUrl = question.imageUrl,
            questionImageShowMask = question.showMask,
            zoomImageUrl = question.imageUrl,
            questionTriviaText = question.getQuestionText(languageCode),
            questionType = type
        )
    }

    private suspend fun applyLanguage() {
        mutableUiState.value = mutableUiState.value.copy(
            questionTextFontFamily = getLanguageForCode(languageCode).fontFamily,
            layoutDirection = getLayoutDirectionForCode(languageCode)
        )
    }

    private suspend fun initSecondBtn() {
        // Clears the image mask. loadHintCount sets it back from question.showMask, so the result
        // depends on which of the two runs last.
        mutableUiState.value = mutableUiState.value.copy(
            secondBtn = logicManager.getSecondBtnData(),
            questionImageShowMask = false,
            showSecondBtn = true
        )
    }

    private suspend fun loadHintCount() {
        mutableUiState.value = mutableUiState.value.copy(
            hintCount = dataSyncManager.getHintCount(),
            questionImageShowMask = question.showMask,
            showKeyboardGrid = true,
            showBottomButtons = true
        )
    }

    private suspend fun applyCounterValue(value: Int) {
        // Replaces the count from loadHintCount; the other fields are untouched.
        mutableUiState.value = mutableUiState.value.copy(
            hintCount = value
        )
    }

    private suspend fun openMarket() {
        navigate(NavigateData(MarketScreenRoute.route()))
    }

}
