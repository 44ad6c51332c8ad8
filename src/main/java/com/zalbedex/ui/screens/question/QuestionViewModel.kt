/*
 * Runs one question screen of a letter-guessing game. It turns route arguments into a loaded level
 * and question, publishes a UiState for the screen, and reacts to every UiEvent from it. On each
 * resume, loadLevelData fetches the level, picks the question, builds its letter sets and stores
 * the language key in answerKey. Keyboard and hint events then change the question in memory,
 * refresh the letter lists and pass through processAnswerFlow. That path awards stars, may grant a
 * bonus, and then chooses at most one follow-up popup. The fields level, question, answerKey and
 * solved are shared by all of these paths and only hold real data after loadLevelData has run.
 */
package com.zalbedex.ui.screens.question

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsEventsManager
import app.core.CoinAnimationViewModel
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.LogicManager
import app.core.SoundManager
import app.helpers.NavigationHelper
import indexing.WebIndexingManager
import app.repository.UserRepository
import ads.AdsManager
import billing.PurchaseManager2
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.zalbedex.data.NavigateBackData
import com.zalbedex.data.NavigateData
import com.zalbedex.data.RewardedAdData
import com.zalbedex.data.getCurrentRewardedLevel
import com.zalbedex.data.enums.EventType
import com.zalbedex.data.enums.GameType
import com.zalbedex.data.enums.Language
import com.zalbedex.data.enums.LevelType
import com.zalbedex.data.enums.QuestionAction
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.enums.QuestionType
import com.zalbedex.data.enums.RewardedType
import com.zalbedex.data.enums.SubscriptionPlan
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.data.enums.getLanguageForCode
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.model.file.Question
import com.zalbedex.data.ui.LevelCompletedDialogData
import com.zalbedex.data.ui.LevelUnlockedDialogData
import com.zalbedex.data.ui.VideoDialogData
import com.zalbedex.data.ui.VipDialogData
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.db.model.SolutionLetterModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.views.OfferType
import com.zalbedex.ui.views.SecondBtnData
import com.zalbedex.utils.GameTypeHolder
import com.zalbedex.utils.RangeConfig
import com.zalbedex.utils.Utils
import com.zalbedex.utils.animateValue
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.OfferwallResult

/**
 * The constructor parameters declared without private val cannot be read from member functions, so
 * soundManager, dataSyncManager, navigator, savedStateHandle and adsManager used below must be
 * properties inherited from BaseScreenViewModel. Screen state lives in mutableEntityState. Every
 * change replaces the whole UiState through copy, so each update overwrites only the fields it
 * names.
 */
class QuestionViewModel(
    private val application: Application,
    private val databaseManager: DatabaseManager,
    private val purchaseManager: PurchaseManager2,
    private val logicManager: LogicManager,
    private val analyticsEventsManager: AnalyticsEventsManager,
    private val webIndexingManager: WebIndexingManager,
    private val coinAnimationViewModel: CoinAnimationViewModel,
    private val userRepository: UserRepository,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<QuestionViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager = dataSyncManager,
    savedStateHandle = savedStateHandle,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {
    // Becomes true only in processAnswerFlow when the player answers correctly during this
    // instance's life. Nothing here sets it back to false. It tells "solved just now" apart from a
    // question whose stored status is already Solved, which decides whether back and next show the
    // level-completed reward.
    private var solved = false
    // Set in onResume from the route's tutorial flag. It is passed as isTutorial when letters are
    // built, and it sends back and next straight to the Main destination.
    private var isFromMainScreen = false
    // Holds the string returned by initLettersAndReturnLanguage. It is the key into every
    // per-language map on the question: keyboard letters, solution letters and the answer string.
    // It is also matched against Language names to pick the font and text direction.
    private var answerKey = ""
    // Route argument, re-read from savedStateHandle on every resume.
    private var levelId = ""
    private var questionId = ""

    // Default placeholders until loadLevelData replaces both.
    private var level = Level.createDefaultLevel()
    private var question = Question.createDefaultQuestion()

    // Launched in viewModelScope, so the caller returns at once. Random.nextInt(from, until)
    // excludes the upper bound: with a pair of (10, 20) the reward is one of 10..19. The coins are
    // added before the dialog opens, so closing the dialog keeps them. The dialog's collect button
    // later offers five times this amount through a rewarded ad.
    private fun runLevelCompletion() {
        viewModelScope.launch {
            soundManager.playSound(SoundManager.SoundEffect.PopupOpen)

            val reward = Random.nextInt(
                RangeConfig.primaryRange.first,
                RangeConfig.primaryRange.second
            )
            dataSyncManager.addCoins(reward)

            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showLevelCompletedDialog = true,
                    levelCompletedDialogData = LevelCompletedDialogData(rewardAmount = reward, levelName = level.getLevelName())
                )
            }

            soundManager.playSound(SoundManager.SoundEffect.LevelCompleted)
        }
    }

    // Looks up a level reachable with the player's current star count. When none is returned, it
    // exits with no sound, no analytics and no dialog. Analytics are logged before the dialog is
    // shown.
    private suspend fun runUnlockNextLevel() {
        val counter = dataSyncManager.readStars()
        val nextLevel = databaseManager.getLevelByStars(counter)
        val levelToUnlock = nextLevel ?: return

        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)

        analyticsEventsManager.logLevelAchieved(levelToUnlock.id)

        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                showLevelUnlockedDialog = true,
                levelUnlockedDialogData = LevelUnlockedDialogData(levelToUnlock.getLevelName())
            )
        }

        soundManager.playSound(SoundManager.SoundEffect.LevelUnlocked)
    }

    // Shows at most one follow-up popup after a question is finished, in priority order.
    private fun runCompletionChecks() {
        // runLoadNextLevel always runs first, so the locked-level teaser is refreshed whatever
        // popup follows. The branches are then tested top to bottom and only the first true one
        // runs. For a completed level, for example, the rating, indexing, email and offer-wall
        // conditions are never evaluated.
        viewModelScope.launch {
            runLoadNextLevel()

            when {
                level.isCompleted() -> {
                    runLevelCompletion()
                }

                databaseManager.hasLevelWithStars() -> {
                    runUnlockNextLevel()
                }

                dataSyncManager.isRatingEligible() -> {
                    runRating()
                }

                dataSyncManager.isWebIndexingEligible() -> {
                    runWebIndexing()
                }

                dataSyncManager.shouldShowEmailQuestion() -> {
                    runEmailSupport()
                }

                dataSyncManager.showOfferWallIfReady() -> {
                    runOfferWall()
                }
            }
        }
    }

    // Resets the Rating counter in dataSyncManager before raising the flag. The rating and review
    // events in onUiEvent close the dialog again.
    private suspend fun runRating() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
        dataSyncManager.resetQuestionCounter(QuestionAction.Rating)
        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                showRatingDialog = true
            )
        }
    }

    // Same pattern as runRating, for the web-indexing dialog and its own counter.
    private suspend fun runWebIndexing() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
        dataSyncManager.resetQuestionCounter(QuestionAction.WebIndexing)
        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                showWebIndexingDialog = true
            )
        }
    }

    // Same pattern, for the offer-wall dialog. OnOfferWallDialogDismiss and OnOfferWallDialogStart
    // both clear the flag.
    private suspend fun runOfferWall() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
        dataSyncManager.resetQuestionCounter(QuestionAction.OfferWall)
        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                showOfferWallDialog = true
            )
        }
    }

    // Fills both the image fields and the trivia fields from the same question. The screen chooses
    // which to show from questionType. The trivia text is looked up by answerKey, so this must run
    // after initLettersAndReturnLanguage has set it.
    private suspend fun applyQuestionType(type: QuestionType) {
        // The trivia card shows the same image as an image question.
        mutableEntityState.value = mutableEntityState.value.copy(
            level = level,
            questionImageImageUrl = question.imageUrl,
            questionImageShowMask = question.showMask,
            questionTriviaImageUrl = question.imageUrl,
            questionTriviaText = question.getQuestionText(answerKey),
            questionType = type
        )
    }

    // Chooses right-to-left layout when the language resolved from answerKey reports itself as
    // RTL, and left-to-right otherwise.
    private suspend fun applyLanguage() {
        mutableEntityState.value = mutableEntityState.value.copy(
            layoutDirection = if (getLanguageForCode(answerKey).isRtlLanguage()) LayoutDirection.Rtl else LayoutDirection.Ltr
        )
    }

    // Loads the offer shown beside the Next button once the question is solved. Handlers in
    // handleSolvedSecondButton and handleVipDialogSubscribe reset it to OfferType.Non after the
    // offer is used.
    private suspend fun initSecondBtn() {
        mutableEntityState.value = mutableEntityState.value.copy(
            solvedSecondBtnData = logicManager.getPurchaseOffer()
        )
    }

    // Reads the stored hint count and publishes it as hintCount. It runs in its own coroutine, so
    // callers do not wait for it.
    private fun runCoinRefresh() {
        viewModelScope.launch {
            val coinCount = dataSyncManager.readHints()
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    hintCount = coinCount
                )
            }
        }
    }

    // Same pattern as runRating, for the email dialog and the Email counter.
    private suspend fun runEmailSupport() {
        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
        dataSyncManager.resetQuestionCounter(QuestionAction.Email)
        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                showEmailDialog = true
            )
        }
    }

    // Asks for the next locked level after the current one, given the player's stars.
    // nextLevelToUnlockStars receives the player's star count, not a requirement read from the
    // locked level. When no level comes back, showNextLevelToUnlock keeps its previous value.
    private suspend fun runLoadNextLevel() {
        val userCount = dataSyncManager.readStars()
        val lockedLevel = databaseManager.getNextLockedLevel(
            id = level.id,
            stars = userCount
        )

        if (lockedLevel != null) {
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showNextLevelToUnlock = true,
                    nextLevelToUnlockName = lockedLevel.getLevelName(),
                    nextLevelToUnlockStars = userCount
                )
            }
        }

        // Republishes level whether or not a locked level was found, so the screen sees changes
        // made to the in-memory level, such as a question's status.
        withContext(Dispatchers.Main) {
            mutableEntityState.value = mutableEntityState.value.copy(
                level = level
            )
        }
    }

    // A missing map entry for answerKey gives empty lists rather than a failure. Each call builds
    // new SnapshotStateLists from the question's lists. The screen therefore always receives fresh
    // copies and never edits the question's own lists directly.
    private fun updateLettersUi() {
        val keyboardLetters = question.keyboardLettersMap[answerKey]
            ?: emptyList()
        val solutionLetters = question.solutionLettersMap[answerKey]
            ?: emptyList()

        val isEmpty = question.isSolutionEmpty(answerKey)

        mutableEntityState.value = mutableEntityState.value.copy(
            solutionLetters = solutionLetters.toMutableStateList(),
            keyboardLetters = keyboardLetters.toMutableStateList(),
            isSolutionEmpty = isEmpty
        )
    }

    // Persists the whole question, including its letter states and status. Only processAnswerFlow
    // calls it, and only once the solution is full. Letters typed, undone or cleared without
    // completing the answer are not saved by this class.
    private fun saveQuestion() {
        databaseManager.saveQuestion(question)
    }

    // Has three outcomes. An incomplete answer only hides the loader. A correct answer awards a
    // star, updates counters and may grant a bonus. A wrong answer clears the input after a pause.
    // Every path ends in hideLoader, which balances the blockScreen call made by the hint and
    // keyboard handlers before calling this.
    private suspend fun processAnswerFlow() {
        if (question.isSolutionFull(answerKey).not()) {
            hideLoader()
            return
        }

        if (question.isQuestionSolvedCorrect(answerKey)) {
            soundManager.playSound(SoundManager.SoundEffect.Correct)

            // Letter states are updated before status is set to Solved, and both happen before
            // saveQuestion, so the stored record holds the solved letters.
            question.updateLettersStates(answerKey)
            solved = true
            question.status = QuestionStatus.Solved

            // Each correct answer adds exactly one star. loadCounts then refreshes the counts
            // shown through the base class.
            dataSyncManager.addStars(1)
            loadCounts()

            // Hides the keyboard and the bottom buttons and shows the solved buttons and the bonus
            // progress bar in one state update.
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showKeyboardGrid = false,
                    showBottomButtons = false,
                    showBonusProgressBar = true,
                    showSolvedButtons = true
                )
            }

            dataSyncManager.incrementQuestionCounters()
            dataSyncManager.logSixQuestionsSolved()

            // Counters were incremented just above, so this read already includes the question
            // just solved. With a bonus frequency of 5 and a count of 3, the bar animates from 2
            // to 3 out of 5 over 1000 ms, passing each value to updateBonusProgress.
            val questionCount = dataSyncManager.getQuestionCount(QuestionAction.Bonus)
            animateValue(
                startValue = questionCount - 1,
                endValue = questionCount,
                fullValue = QuestionAction.Bonus.frequency,
                duration = 1000L,
                onRefresh = ::updateBonusProgress
            )

            // A bonus is granted once the solved-question counter reaches the bonus frequency
            val isBonusQuestion = questionCount == QuestionAction.Bonus.frequency

            // The bonus branch skips runCompletionChecks. Those checks run later, when the bonus
            // view is closed by OnBonusCollectClicked (inside the ad callback) or by
            // OnBonusNoThanksClicked. This keeps a second popup from opening over the bonus view.
            if (isBonusQuestion) {
                soundManager.playSound(SoundManager.SoundEffect.Bonus)

                // The bonus draw uses the same exclusive-upper-bound rule as the level reward, but
                // over RangeConfig.secondaryRange. The coins are added right away, before the
                // player chooses to collect or decline.
                val reward = Random.nextInt(
                    RangeConfig.secondaryRange.first,
                    RangeConfig.secondaryRange.second
                )
                dataSyncManager.addCoins(reward)

                withContext(Dispatchers.Main) {
                    mutableEntityState.value = mutableEntityState.value.copy(
                        showBonusView = true,
                        bonusRewardAmount = reward
                    )
                }

                updateLettersUi()
                saveQuestion()
                hideLoader()
            } else {
                // runCompletionChecks launches its own coroutine, so the letter refresh, save and
                // hideLoader below do not wait for its popups.
                runCompletionChecks()
                updateLettersUi()
                saveQuestion()
                hideLoader()
            }
        } else {
            // Plays the wrong sound and vibrates only when the stored vibration setting is on.
            soundManager.playSound(SoundManager.SoundEffect.Wrong)

            val vibrationEnabled = dataSyncManager.readVibrationEnabled()
            if (vibrationEnabled) {
                Utils.vibrate(application)
            }

            // Keeps the wrong letters on screen for one second before they are cleared.
            delay(1000)
            question.clearSolution(answerKey)
            // After clearing, letters revealed on a mistake are applied and saved, so the reveal
            // persists across reloads.
            question.revealLettersOnMistake(answerKey)
            updateLettersUi()
            saveQuestion()
            hideLoader()
        }
    }

    // Callback for animateValue. It writes each intermediate value into bonusProgress.
    private fun updateBonusProgress(value: Float) {
        mutableEntityState.value = mutableEntityState.value.copy(
            bonusProgress = value
        )
    }

    // Runs on every resume, not only the first time. The order matters: level, question and
    // answerKey must be set before anything that reads them, because the letter maps, the trivia
    // text, the font and the layout direction are all keyed by answerKey.
    private fun loadLevelData() {
        viewModelScope.launch {
            level = databaseManager.getLevelById(levelId)
            // find returns the element itself, so question is the same object held in
            // level.questions. Status changes made on question are therefore visible through
            // level. When no id matches, a default question is used instead.
            question = level.questions.find { it.id == questionId }
                ?: Question.createDefaultQuestion()

            // The question type comes from the global GameTypeHolder, not from the question.
            // Trivia maps to Trivia and every other game type to Image.
            val questionType = if (GameTypeHolder.gameType == GameType.Trivia) {
                QuestionType.Trivia
            } else {
                QuestionType.Image
            }

            // Passes dataSyncManager.userId as languageCode, along with the tutorial flag. The
            // returned string becomes answerKey for the rest of this instance.
            answerKey = question.initLettersAndReturnLanguage(
                languageCode = dataSyncManager.userId,
                isTutorial = isFromMainScreen
            )

            withContext(Dispatchers.Main) {
                applyQuestionType(questionType)
                applyLanguage()
                initSecondBtn()
            }
            runCoinRefresh()

            // Attaches the current question id and its answer string for answerKey to crash
            // reports. The answer key is blank when the map has no entry.
            Firebase.crashlytics.setCustomKey("currentQuestionId", questionId)
            Firebase.crashlytics.setCustomKey(
                "currentQuestionAnswer",
                question.answerStringMap[answerKey] ?: ""
            )

            // Picks the letter font by matching answerKey to a Language name, ignoring case, so
            // "en" matches EN. Any key that matches no Language falls back to the EN font.
            withContext(Dispatchers.Main) {
                val language = Language.values()
                    .firstOrNull { it.name.equals(answerKey, ignoreCase = true) }
                    ?: Language.EN
                mutableEntityState.value = mutableEntityState.value.copy(
                    letterFontFamily = language.fontFamily
                )
            }

            // Visibility is set here only if nothing was solved during this instance. A question
            // not yet solved gets the keyboard. One already stored as Solved gets the solved
            // buttons and the locked-level teaser. After an in-session solve, the visibility set
            // by processAnswerFlow is left untouched.
            if (solved.not()) {
                if (question.status != QuestionStatus.Solved) {
                    withContext(Dispatchers.Main) {
                        mutableEntityState.value = mutableEntityState.value.copy(
                            showKeyboardGrid = true,
                            showBottomButtons = true
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        mutableEntityState.value = mutableEntityState.value.copy(
                            showKeyboardGrid = false,
                            showBottomButtons = false,
                            showSolvedButtons = true
                        )
                    }
                    runLoadNextLevel()
                }
            }

            // Letters are refreshed on every load, whichever branch above ran.
            updateLettersUi()

            // An interstitial may be shown on every load, including each resume, whenever the
            // threshold check passes.
            val shouldShowAd = dataSyncManager.isInterstitialDue()
            if (shouldShowAd) {
                adsManager.showInterstitialAd()
            }
        }
    }

    // In tutorial mode it goes to Main, clearing the stack up to and including Main. On a
    // completed level, a solve during this session opens the level-completed dialog, and otherwise
    // the screen goes back. In all other cases it moves to the next unsolved question, or goes
    // back if none remains.
    private fun handleSolvedNextButton() {
        val isFromTutorial = isFromMainScreen

        if (isFromTutorial) {
            navigate(
                NavigateData(
                    route = NavDestination.Main.name,
                    popUpTo = NavDestination.Main.name,
                    inclusive = true
                )
            )
        } else {
            if (level.isCompleted()) {
                if (solved) {
                    runLevelCompletion()
                } else {
                    navigateBack()
                }
            } else {
                // indexOf returns -1 when the question is not in the list, for example the default
                // fallback; the search then starts at the first question.
                val currentIndex = level.questions.indexOf(question).coerceAtLeast(0)
                // The search returns a question id. An empty string means no unsolved question was
                // found from this index on.
                val nextQuestion = level.findNextUnsolvedQuestionIdFromIndex(currentIndex)

                val levelIdVal = level.id
                val questionIdVal: String

                if (nextQuestion.isNotEmpty()) {
                    questionIdVal = nextQuestion
                    // Opens the next question's route while popping the current question route
                    // inclusively, so the back stack holds only one question screen.
                    val questionRoute = QuestionScreenRoute.buildRoute(levelId = levelIdVal, questionId = questionIdVal)
                    navigate(
                        NavigateData(
                            route = questionRoute,
                            popUpTo = QuestionScreenRoute.route,
                            inclusive = true
                        )
                    )
                } else {
                    navigateBack()
                }
            }
        }
    }

    // RemoveAds clears the offer only in the purchase callback. Rating opens the store listing and
    // clears the offer at once. Vip opens the VIP dialog with the weekly plan's price. YtSubscribe
    // and Non do nothing.
    private fun handleSolvedSecondButton(type: OfferType) {
        when (type) {
            OfferType.RemoveAds -> {
                purchaseManager.removeAds {
                    soundManager.playSound(SoundManager.SoundEffect.Reward)
                    mutableEntityState.value = mutableEntityState.value.copy(
                        solvedSecondBtnData = SecondBtnData(
                            type = OfferType.Non
                        )
                    )
                }
            }

            OfferType.YtSubscribe -> {}

            OfferType.Rating -> {
                NavigationHelper.openAppStore(application, application.packageName)
                mutableEntityState.value = mutableEntityState.value.copy(
                    solvedSecondBtnData = SecondBtnData(
                        type = OfferType.Non
                    )
                )
            }

            OfferType.Vip -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                val productId = SubscriptionProduct.Vip.productId
                val planId = SubscriptionPlan.VipWeekly01.planId
                val inAppProduct = purchaseManager.getSubscriptionPlanPrice(productId, planId)
                val data = VipDialogData(level, inAppProduct)

                mutableEntityState.value = mutableEntityState.value.copy(
                    showVipDialog = true,
                    vipDialogData = data
                )
            }

            OfferType.Non -> {
                // No action
            }
        }
    }

    // Only reloads counts once indexing reports back through the callback. The caller has already
    // hidden the dialog.
    private fun handleWebIndexingGetCoins() {
        webIndexingManager.startIndexing {
            loadCounts()
        }
    }

    private fun handleWebIndexingNoThanks() {
        soundManager.playSound(SoundManager.SoundEffect.PopupClose)
        mutableEntityState.value = mutableEntityState.value.copy(
            showWebIndexingDialog = false
        )
        // Skipping the dialog is logged as a Firebase event after the dialog is hidden.
        analyticsEventsManager.logFirebaseEvent("web_indexing_skipped")
    }

    // Blocks the screen with a loader, then waits for the send result. single() expects exactly
    // one emission from the flow and throws otherwise. Success grants 50 coins, records that an
    // email was given and closes the dialog. Error swaps it for the error dialog. Both branches
    // hide the loader.
    private fun handleEmailDialogSend(email: String) {
        viewModelScope.launch {
            blockScreen(showLoader = true)
            val resource = userRepository.sendEmail(email).single()
            when (resource) {
                is OfferwallResult.Success -> {
                    dataSyncManager.addCoins(50)
                    dataSyncManager.setEmailProvided()

                    withContext(Dispatchers.Main) {
                        mutableEntityState.value = mutableEntityState.value.copy(
                            showEmailDialog = false
                        )
                    }

                    soundManager.playSound(SoundManager.SoundEffect.Reward)
                    hideLoader()
                }

                is OfferwallResult.Error -> {
                    withContext(Dispatchers.Main) {
                        mutableEntityState.value = mutableEntityState.value.copy(
                            showEmailDialog = false,
                            showEmailErrorDialog = true
                        )
                    }

                    hideLoader()
                }
            }
        }
    }

    // The bonus coins were already added when the question was solved. The rewarded ad carries
    // five times that amount, so a bonus of 20 sends 100. Closing the bonus view, refreshing
    // counts and the deferred completion checks all happen inside the ad callback.
    private fun handleBonusCollect() {
        val bonusAmount = entityState.value.bonusRewardAmount
        val rewardAmount = bonusAmount * 5
        val rewardedAdData = RewardedAdData(
            rewardedType = RewardedType.QuestionBonus,
            coinsAmount = rewardAmount
        )
        adsManager.showRewardedAd(rewardedAdData) {
            mutableEntityState.value = mutableEntityState.value.copy(
                showBonusView = false
            )
            loadCounts()
            runCompletionChecks()
        }
    }

    // After a subscription, counts are refreshed. The second button is cleared only when the
    // solved buttons are on screen.
    private fun handleVipDialogSubscribe() {
        purchaseManager.subscribeVip {
            loadCounts()
            if (entityState.value.showSolvedButtons) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    solvedSecondBtnData = SecondBtnData(
                        type = OfferType.Non
                    )
                )
            }
        }
    }

    private fun handleVideoDialogWatch() {
        // Runs in a coroutine because reading the rewarded-level counter suspends.
        viewModelScope.launch {
            val videoCount = dataSyncManager.readRewardedLevelCounter()
            // The reward tier, both coins and hints, is chosen from the current readRewardedLevelCounter
            // value.
            val selectedReward = getCurrentRewardedLevel(videoCount)
            val coinAmount = selectedReward.coins
            val hintAmount = selectedReward.hints
            val rewardedAdData = RewardedAdData(
                rewardedType = RewardedType.Rewarded,
                coinsAmount = coinAmount,
                hintsAmount = hintAmount
            )
            // In the ad callback, the video dialog is reopened with the counter's new value,
            // counts and hints are refreshed, and the coin animation plays only when the chosen
            // tier gives more than 0 coins.
            adsManager.showRewardedAd(rewardedAdData) {
                launchVideoReward()
                loadCounts()
                runCoinRefresh()
                if (rewardedAdData.coinsAmount > 0) {
                    coinAnimationViewModel.showCoinAnimation()
                }
            }
        }
    }

    // Spends a free hint first. Without one, it charges 50 coins. Without enough coins, it opens
    // the offer wall instead. For example, 0 hints and 40 coins goes to the offer wall, while 0
    // hints and 120 coins leaves 70 coins and reveals a letter. The coin balance is read before
    // the hint check so both decisions use the same snapshot.
    private suspend fun handleHintAction() {
        val ref = dataSyncManager.readHints()
        val intValue = dataSyncManager.readCoins()
        if (ref > 0) {
            val remaining = dataSyncManager.subtractHints(1)
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    hintCount = remaining
                )
            }
        } else {
            // Without hints left, a hint costs 50 coins
            if (intValue >= 50) {
                dataSyncManager.subtractCoins(50)
                loadCounts()
            } else {
                withContext(Dispatchers.Main) {
                    navigate(
                        NavigateData(
                            route = NavDestination.OfferWall.name
                        )
                    )
                }
                // This early return must still hide the loader that the OnHintClicked handler
                // showed, because processAnswerFlow is not reached on this path.
                hideLoader()
                return
            }
        }
        soundManager.playSound(SoundManager.SoundEffect.Hint)
        question.revealLetterHint(answerKey)
        updateLettersUi()

        // A revealed letter can complete the solution, so the answer check runs. It also hides the
        // loader on every path.
        processAnswerFlow()
    }

    // Opens the video dialog with the current rewarded-level counter, which VideoDialogData
    // receives.
    private fun launchVideoReward() {
        viewModelScope.launch {
            val value = dataSyncManager.readRewardedLevelCounter()
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showVideoDialog = true,
                    videoDialogData = VideoDialogData(value)
                )
            }
        }
    }

    // Levels whose type matches the VIP level type return to VipLevels, and all others return to
    // Main. inclusive is false, so the target screen stays on the stack.
    private fun exitLevel() {
        if (level.type == LevelType.Vip.type) {
            val data = NavigateBackData(
                backTo = NavDestination.VipLevels.name,
                inclusive = false
            )
            navigateBack(data)
        } else {
            navigateBack(
                NavigateBackData(
                    backTo = NavDestination.Main.name,
                    inclusive = false
                )
            )
        }
    }

    // The single entry point for screen events. Most branches play a sound, then change state or
    // navigate. The letter and hint branches change the question, and their coroutines call
    // processAnswerFlow.
    fun onUiEvent(event: UiEvent) {
        when (event) {
            UiEvent.OnBackClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                // In tutorial mode, back goes to Main, keeping Main on the stack. After a solve in
                // this session on a completed level, back opens the completion dialog instead of
                // leaving. Closing or collecting in that dialog then leaves through exitLevel.
                if (isFromMainScreen) {
                    navigate(
                        NavigateData(
                            route = NavDestination.Main.name,
                            popUpTo = NavDestination.Main.name,
                            inclusive = false
                        )
                    )
                } else if (solved) {
                    if (level.isCompleted()) {
                        runLevelCompletion()
                    } else {
                        navigateBack()
                    }
                } else {
                    navigateBack()
                }
            }

            UiEvent.OnClearClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Clear)
                // Removing letters can never complete an answer, so clear and undo skip
                // processAnswerFlow and nothing is saved here.
                question.clearSolution(answerKey)
                updateLettersUi()
            }

            UiEvent.OnUndoClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Undo)
                question.undoLastSolutionLetter(answerKey)
                updateLettersUi()
            }

            UiEvent.OnHintClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                viewModelScope.launch {
                    // blockScreen runs before the hint is processed. Every path through
                    // handleHintAction ends in hideLoader.
                    blockScreen()
                    handleHintAction()
                }
            }

            is UiEvent.OnKeyboardLetterClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                val letter = event.keyboardLetter
                val index = event.index

                viewModelScope.launch {
                    // The screen stays blocked while the letter is placed and the answer is
                    // checked. processAnswerFlow releases it, including after the one-second pause
                    // on a wrong answer.
                    blockScreen()
                    question.onKeyboardLetterClicked(
                        languageCode = answerKey,
                        keyboardLetter = letter,
                        keyboardLetterIndex = index
                    )
                    updateLettersUi()

                    processAnswerFlow()
                }
            }

            is UiEvent.OnSolutionLetterClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                // Tapping a solution letter only changes the input, so no answer check follows.
                question.onSolutionLetterClicked(
                    languageCode = answerKey,
                    solutionLetter = event.solutionLetter
                )
                updateLettersUi()
            }

            UiEvent.OnSolvedNextBtnClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                handleSolvedNextButton()
            }

            is UiEvent.OnSolvedSecondBtnClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                val secondButtonType = event.secondBtnType
                handleSolvedSecondButton(secondButtonType)
            }

            UiEvent.OnLevelCompletedDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                exitLevel()
            }

            UiEvent.OnLevelCompletedDialogCollectClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                val currentState = entityState.value
                // The dialog's stored reward is multiplied by 5 for the rewarded ad, so a reward
                // of 15 sends 75. The level is left only from the ad callback.
                val starAmount = currentState.levelCompletedDialogData.rewardAmount
                val starCount = starAmount * 5
                val rewardedAdData = RewardedAdData(
                    rewardedType = RewardedType.LevelCompleted,
                    coinsAmount = starCount
                )
                adsManager.showRewardedAd(rewardedAdData) {
                    exitLevel()
                }
            }

            UiEvent.OnLevelUnlockedDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showLevelUnlockedDialog = false
                )
            }

            UiEvent.OnLevelUnlockedDialogPlayNowClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                exitLevel()
            }

            UiEvent.OnBonusCollectClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                handleBonusCollect()
            }

            UiEvent.OnBonusNoThanksClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showBonusView = false
                )
                loadCounts()
                runCompletionChecks()
            }

            is UiEvent.OnEventClicked -> {
                when (event.eventType) {
                    EventType.Offerwall -> {
                        soundManager.playSound(SoundManager.SoundEffect.Click)
                        navigate(
                            NavigateData(
                                route = NavDestination.OfferWall.name
                            )
                        )
                    }

                    EventType.QuizRoyal -> {}

                    EventType.Video -> {
                        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                        launchVideoReward()
                    }

                    EventType.Wheel -> {
                        soundManager.playSound(SoundManager.SoundEffect.Click)
                        navigate(
                            NavigateData(
                                route = NavDestination.Wheel.name
                            )
                        )
                    }
                }
            }

            UiEvent.OnVideoDialogWatchClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                handleVideoDialogWatch()
            }

            UiEvent.OnVideoDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showVideoDialog = false
                )
            }

            UiEvent.OnVipDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showVipDialog = false
                )
            }

            UiEvent.OnVipDialogSubscribeClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                handleVipDialogSubscribe()
            }

            UiEvent.OnRatingDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showRatingDialog = false
                )
            }

            UiEvent.OnRatingDialogNegativeClicked -> {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showRatingDialog = false
                )
            }

            is UiEvent.OnRatingDialogPositiveClicked -> {
                // Only a rating of exactly 5 starts the in-app review, and the rating dialog stays
                // flagged until the review reports back. Any lower value, such as 4.5, just closes
                // the dialog.
                if (event.ratingValue == 5f) {
                    mutableEntityState.value = mutableEntityState.value.copy(
                        showReview = true
                    )
                } else {
                    mutableEntityState.value = mutableEntityState.value.copy(
                        showRatingDialog = false
                    )
                }
            }

            UiEvent.OnReviewSuccess -> {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showRatingDialog = false,
                    showReview = false
                )
            }

            // When the review flow fails, setRated(true) is recorded and the store listing opens
            // instead.
            UiEvent.OnReviewFailure -> {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showRatingDialog = false,
                    showReview = false
                )
                // The rated flag is stored before the store listing opens.
                viewModelScope.launch {
                    dataSyncManager.setRated(true)

                    NavigationHelper.openAppStore(application, application.packageName)
                }
            }

            UiEvent.OnWebIndexingDialogGetCoinsClicked -> {
                // The dialog is hidden before indexing starts. Counts are refreshed later by
                // handleWebIndexingGetCoins's callback.
                mutableEntityState.value = mutableEntityState.value.copy(
                    showWebIndexingDialog = false
                )
                handleWebIndexingGetCoins()
            }

            UiEvent.OnWebIndexingDialogNoThanksClicked -> {
                handleWebIndexingNoThanks()
            }

            is UiEvent.OnEmailDialogSendClicked -> {
                handleEmailDialogSend(event.email)
            }

            UiEvent.OnEmailDialogNegativeClicked -> {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showEmailDialog = false
                )
            }

            UiEvent.OnEmailErrorDialogDismiss -> {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showEmailErrorDialog = false
                )
            }

            UiEvent.OnOfferWallDialogDismiss -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showOfferWallDialog = false
                )
            }

            UiEvent.OnOfferWallDialogStart -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showOfferWallDialog = false
                )
                navigate(
                    NavigateData(
                        route = NavDestination.OfferWall.name
                    )
                )
            }
        }
    }

    // Route arguments are re-read and the level is reloaded on every resume. Returning from the
    // offer wall, the wheel or an ad therefore rebuilds the screen from stored data. The tutorial
    // flag counts only when it equals the string "1".
    override fun onResume(activity: Activity) {
        super.onResume(activity)

        levelId = QuestionScreenRoute.getLevelId(savedStateHandle)
        questionId = QuestionScreenRoute.getQuestionId(savedStateHandle)

        val isFromTutorialParam = QuestionScreenRoute.getIsTutorial(savedStateHandle)
        isFromMainScreen = isFromTutorialParam == "1"

        loadLevelData()
    }

    // Every action the screen can send. Parameterless actions are data objects, and those that
    // carry a payload are data classes.
    sealed class UiEvent {
        data object OnBackClicked : UiEvent()

        data object OnUndoClicked : UiEvent()

        data object OnHintClicked : UiEvent()

        data object OnClearClicked : UiEvent()

        data object OnSolvedNextBtnClicked : UiEvent()

        data object OnBonusCollectClicked : UiEvent()

        data object OnBonusNoThanksClicked : UiEvent()

        data object OnLevelCompletedDialogDismissed : UiEvent()

        data object OnLevelCompletedDialogCollectClicked : UiEvent()

        data object OnLevelUnlockedDialogDismissed : UiEvent()

        data object OnLevelUnlockedDialogPlayNowClicked : UiEvent()

        data object OnVideoDialogWatchClicked : UiEvent()

        data object OnVideoDialogDismissed : UiEvent()

        data object OnVipDialogDismissed : UiEvent()

        data object OnVipDialogSubscribeClicked : UiEvent()

        data object OnRatingDialogDismissed : UiEvent()

        data object OnRatingDialogNegativeClicked : UiEvent()

        data object OnReviewSuccess : UiEvent()

        data object OnReviewFailure : UiEvent()

        data object OnWebIndexingDialogGetCoinsClicked : UiEvent()

        data object OnWebIndexingDialogNoThanksClicked : UiEvent()

        data object OnEmailDialogNegativeClicked : UiEvent()

        data object OnEmailErrorDialogDismiss : UiEvent()

        data object OnOfferWallDialogDismiss : UiEvent()

        data object OnOfferWallDialogStart : UiEvent()

        data class OnEmailDialogSendClicked(
            val email: String
        ) : UiEvent()

        data class OnRatingDialogPositiveClicked(
            val ratingValue: Float
        ) : UiEvent()

        data class OnEventClicked(
            val eventType: EventType
        ) : UiEvent()

        data class OnSolvedSecondBtnClicked(
            val secondBtnType: OfferType
        ) : UiEvent()

        data class OnKeyboardLetterClicked(
            val keyboardLetter: KeyboardLetterModel,
            val index: Int
        ) : UiEvent()

        data class OnSolutionLetterClicked(
            val solutionLetter: SolutionLetterModel
        ) : UiEvent()
    }

    // An immutable snapshot of the screen, replaced whole through copy. Letters are exposed as
    // SnapshotStateLists rebuilt by updateLettersUi. The default font is the EN one and the
    // default layout is left-to-right until loadLevelData resolves the language.
    data class UiState(
        val level: Level = Level.createDefaultLevel(),
        val solutionLetters: SnapshotStateList<SolutionLetterModel> = SnapshotStateList(),
        val keyboardLetters: SnapshotStateList<KeyboardLetterModel> = SnapshotStateList(),
        val isSolutionEmpty: Boolean = true,
        val questionImageImageUrl: String = "",
        val questionImageShowMask: Boolean = false,
        val questionTriviaImageUrl: String = "",
        val questionTriviaText: String = "",
        val questionType: QuestionType = QuestionType.Image,
        val hintCount: Int = 0,
        val letterFontFamily: FontFamily = Language.EN.fontFamily,
        val layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        val showKeyboardGrid: Boolean = false,
        val showBottomButtons: Boolean = false,
        val showBonusView: Boolean = false,
        val showBonusProgressBar: Boolean = false,
        val showNextLevelToUnlock: Boolean = false,
        val showSolvedButtons: Boolean = false,
        val bonusProgress: Float = 0f,
        val nextLevelToUnlockName: String = "",
        val nextLevelToUnlockStars: Int = 0,
        val solvedSecondBtnData: SecondBtnData = SecondBtnData(),
        val bonusRewardAmount: Int = 0,
        val showLevelCompletedDialog: Boolean = false,
        val levelCompletedDialogData: LevelCompletedDialogData = LevelCompletedDialogData(),
        val showLevelUnlockedDialog: Boolean = false,
        val levelUnlockedDialogData: LevelUnlockedDialogData = LevelUnlockedDialogData(),
        val showVideoDialog: Boolean = false,
        val videoDialogData: VideoDialogData = VideoDialogData(),
        val showVipDialog: Boolean = false,
        val vipDialogData: VipDialogData = VipDialogData(),
        val showRatingDialog: Boolean = false,
        val showReview: Boolean = false,
        val showRatingForCoinsDialog: Boolean = false,
        val showWebIndexingDialog: Boolean = false,
        val showEmailDialog: Boolean = false,
        val showEmailErrorDialog: Boolean = false,
        val showOfferWallDialog: Boolean = false
    )
}
