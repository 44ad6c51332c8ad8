/*
 * Draws the screen where a question is answered by tapping keyboard letters into a solution grid,
 * using Jetpack Compose and ConstraintLayout. QuestionScreen first composes every dialog whose
 * flag is set in UiState, then a top bar, then hands the rest of the space to Portrait or
 * Landscape depending on orientation. Both layouts arrange QuestionContent, SolutionGrid,
 * KeyboardGrid, SolvedLayout and BottomButtons. The keyboard and bottom buttons give way to
 * SolvedLayout once showSolvedButtons is true. Data only flows one way: every value is read from
 * UiState or BaseUiState, every tap goes back out as a UiEvent or BaseUiEvent through the
 * callbacks, and no state is held in these functions.
 */
package com.zalbedex.ui.screens.question

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.data.enums.EventType
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.QuestionType
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.db.model.SolutionLetterModel
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.dialogs.EmailDialog
import com.zalbedex.ui.dialogs.LevelCompletedDialog
import com.zalbedex.ui.dialogs.LevelUnlockedDialog
import com.zalbedex.ui.dialogs.OfferWallDialog
import com.zalbedex.ui.dialogs.RatingDialog
import com.zalbedex.ui.dialogs.SimpleDialog
import com.zalbedex.ui.dialogs.VideoDialog
import com.zalbedex.ui.dialogs.VipDialog
import com.zalbedex.ui.dialogs.WebIndexingDialog
import com.zalbedex.ui.views.BonusProgressBar
import com.zalbedex.ui.views.BonusView
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.Event
import com.zalbedex.ui.views.ImageBox
import com.zalbedex.ui.views.KeyboardGrid
import com.zalbedex.ui.views.NextLevelToUnlock
import com.zalbedex.ui.views.ReviewView
import com.zalbedex.ui.views.OfferType
import com.zalbedex.ui.views.SecondBtnData
import com.zalbedex.ui.views.SolutionGrid
import com.zalbedex.ui.views.SolvedQuestionButtons
import com.zalbedex.ui.views.TopBar
import com.zalbedex.ui.views.TriviaBox
import com.zalbedex.utils.DialogDataFactory
import com.zalbedex.utils.Utils
import com.zalbedex.utils.percentOfDp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import app.helpers.LocalizedStrings
import resources.AppDrawables as Drawables

/**
 * Lays the question beside the answer area, for any orientation other than portrait. The two sides
 * sit in a horizontal chain, and the answer side stacks its pieces vertically above the bottom
 * buttons.
 */
@Composable
private fun Landscape(
    modifier: Modifier,
    uiState: QuestionViewModel.UiState,
    onEvent: (QuestionViewModel.UiEvent) -> Unit
) {
    // This height is used both as the constraint height and as the BottomButtons argument, so the
    // buttons and their slot always match. Portrait uses 60.sdp instead.
    val bottomButtonsHeight = 50.sdp

    // The outer layout takes the modifier from QuestionScreen, which stretches it between the top
    // bar and the screen bottom.
    ConstraintLayout(modifier = modifier) {
        val (questionLayout, answerLayout) = createRefs()

        // A packed horizontal chain places the two columns side by side with no gap and centres
        // the pair between the parent's start and end.
        constrain(createHorizontalChain(questionLayout, answerLayout, chainStyle = ChainStyle.Packed)) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // The question column is linked to both the top and the bottom of the parent, and it keeps
        // its own height, so it sits vertically centred.
        ConstraintLayout(
            modifier = Modifier.constrainAs(questionLayout) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            val question = createRef()

            // centerTo places the question in the middle of this inner layout. Its events are
            // wrapped in OnEventClicked, just as in Portrait.
            QuestionContent(
                modifier = Modifier.constrainAs(question) {
                    centerTo(parent)
                },
                questionType = uiState.questionType,
                questionTriviaText = uiState.questionTriviaText,
                questionTriviaImageUrl = uiState.questionTriviaImageUrl,
                questionImageImageUrl = uiState.questionImageImageUrl,
                isSolved = uiState.questionImageShowMask,
                onEventClicked = { onEvent(QuestionViewModel.UiEvent.OnEventClicked(it)) }
            )
        }

        // The answer column is constrained like the question column, but it also fills the full
        // height, so that BottomButtons can pin to its bottom edge.
        ConstraintLayout(
            modifier = Modifier.constrainAs(answerLayout) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Without fillToConstraints this column would wrap its content, and the bottom
                // buttons would then sit right under the chain rather than at the screen bottom.
                height = Dimension.fillToConstraints
            }
        ) {
            val (solutionGrid, keyboard, solvedLayout, bottomButtons) = createRefs()

            // The chain packs the grid, keyboard and solved layout together and centres them
            // between the top and the top of the bottom buttons. A member set to Gone drops out of
            // the chain, so only the keyboard or only the solved layout takes part at any time.
            // While the bottom buttons are Gone, ConstraintLayout treats them as a point at the
            // parent's bottom, so the chain then spans the whole height.
            constrain(createVerticalChain(solutionGrid, keyboard, solvedLayout, chainStyle = ChainStyle.Packed)) {
                top.linkTo(parent.top)
                bottom.linkTo(bottomButtons.top)
            }

            SolutionGrid(
                Modifier.constrainAs(solutionGrid) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                uiState.solutionLetters,
                uiState.letterFontFamily,
                uiState.layoutDirection,
                { onEvent(QuestionViewModel.UiEvent.OnSolutionLetterClicked(it)) }
            )

            // The index is passed along with the letter, so the event can tell apart two keys that
            // show the same letter.
            KeyboardGrid(
                Modifier.constrainAs(keyboard) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // This is the exact opposite of the SolvedLayout visibility below, so exactly
                    // one of the two is visible.
                    visibility = if (uiState.showSolvedButtons) Visibility.Gone else Visibility.Visible
                },
                uiState.keyboardLetters,
                uiState.letterFontFamily,
                { letter, index -> onEvent(QuestionViewModel.UiEvent.OnKeyboardLetterClicked(letter, index)) }
            )

            // secondBtnData is taken from uiState here, and SolvedLayout also receives the whole
            // uiState for its other fields.
            SolvedLayout(
                modifier = Modifier.constrainAs(solvedLayout) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    visibility = if (uiState.showSolvedButtons) Visibility.Visible else Visibility.Gone
                },
                uiState = uiState,
                secondBtnData = uiState.solvedSecondBtnData,
                onNextBtnClicked = { onEvent(QuestionViewModel.UiEvent.OnSolvedNextBtnClicked) },
                onSecondBtnClicked = { onEvent(QuestionViewModel.UiEvent.OnSolvedSecondBtnClicked(it)) },
                onBonusCollectClicked = { onEvent(QuestionViewModel.UiEvent.OnBonusCollectClicked) },
                onBonusNoThanksClicked = { onEvent(QuestionViewModel.UiEvent.OnBonusNoThanksClicked) }
            )

            // The bottom buttons hide together with the keyboard once the question is solved.
            BottomButtons(
                Modifier.constrainAs(bottomButtons) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.value(bottomButtonsHeight)
                    visibility = if (uiState.showSolvedButtons) Visibility.Gone else Visibility.Visible
                },
                listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Hint),
                bottomButtonsHeight,
                uiState.showBottomButtons,
                uiState.isSolutionEmpty,
                uiState.hintCount,
                BottomButtonAdapter(onEvent)
            )
        }
    }
}

/**
 * Stacks every part in a single vertical column above the bottom buttons, and is used only when
 * the orientation is portrait.
 */
@Composable
private fun Portrait(
    modifier: Modifier,
    uiState: QuestionViewModel.UiState,
    onEvent: (QuestionViewModel.UiEvent) -> Unit
) {
    // The bottom strip is taller than in landscape because it spans the full screen width. The
    // value is passed to both the constraint and BottomButtons.
    val bottomButtonsHeight = 60.sdp

    ConstraintLayout(modifier = modifier) {
        val (question, solutionGrid, keyboard, bottomButtons, solvedLayout) = createRefs()

        // A single packed chain stacks the question, the solution grid and either the keyboard or
        // the solved layout, centred between the top and the bottom buttons. Gone members leave
        // the chain, exactly as in Landscape.
        constrain(
            createVerticalChain(question, solutionGrid, keyboard, solvedLayout, chainStyle = ChainStyle.Packed)
        ) {
            top.linkTo(parent.top)
            bottom.linkTo(bottomButtons.top)
        }

        // Here the question is centred horizontally only; its vertical place comes from the chain.
        QuestionContent(
            modifier = Modifier.constrainAs(question) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            questionType = uiState.questionType,
            questionTriviaText = uiState.questionTriviaText,
            questionTriviaImageUrl = uiState.questionTriviaImageUrl,
            questionImageImageUrl = uiState.questionImageImageUrl,
            isSolved = uiState.questionImageShowMask,
            onEventClicked = { onEvent(QuestionViewModel.UiEvent.OnEventClicked(it)) }
        )

        SolutionGrid(
            Modifier.constrainAs(solutionGrid) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            uiState.solutionLetters,
            uiState.letterFontFamily,
            uiState.layoutDirection,
            { onEvent(QuestionViewModel.UiEvent.OnSolutionLetterClicked(it)) }
        )

        KeyboardGrid(
            Modifier.constrainAs(keyboard) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Keyboard and bottom buttons are Gone while showSolvedButtons is true, and
                // SolvedLayout is Gone otherwise, so the chain holds three visible members either
                // way.
                visibility = if (uiState.showSolvedButtons) Visibility.Gone else Visibility.Visible
            },
            uiState.keyboardLetters,
            uiState.letterFontFamily,
            { letter, index -> onEvent(QuestionViewModel.UiEvent.OnKeyboardLetterClicked(letter, index)) }
        )

        SolvedLayout(
            modifier = Modifier.constrainAs(solvedLayout) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                visibility = if (uiState.showSolvedButtons) Visibility.Visible else Visibility.Gone
            },
            uiState = uiState,
            secondBtnData = uiState.solvedSecondBtnData,
            onNextBtnClicked = { onEvent(QuestionViewModel.UiEvent.OnSolvedNextBtnClicked) },
            onSecondBtnClicked = { onEvent(QuestionViewModel.UiEvent.OnSolvedSecondBtnClicked(it)) },
            onBonusCollectClicked = { onEvent(QuestionViewModel.UiEvent.OnBonusCollectClicked) },
            onBonusNoThanksClicked = { onEvent(QuestionViewModel.UiEvent.OnBonusNoThanksClicked) }
        )

        BottomButtons(
            Modifier.constrainAs(bottomButtons) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // The fixed height comes from bottomButtonsHeight, while the chain above absorbs
                // any remaining space.
                height = Dimension.value(bottomButtonsHeight)
                visibility = if (uiState.showSolvedButtons) Visibility.Gone else Visibility.Visible
            },
            listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Hint),
            bottomButtonsHeight,
            uiState.showBottomButtons,
            uiState.isSolutionEmpty,
            uiState.hintCount,
            BottomButtonAdapter(onEvent)
        )
    }
}

/**
 * Shows the question itself, either a trivia box or an image box, with a row of two event buttons
 * beneath it. The sizes are derived from the screen dimensions.
 */
@Composable
fun QuestionContent(
    modifier: Modifier = Modifier,
    questionType: QuestionType,
    questionTriviaText: String,
    questionTriviaImageUrl: String,
    questionImageImageUrl: String,
    isSolved: Boolean,
    onEventClicked: (EventType) -> Unit
) {
    // Both sizes are read on each composition, so the boxes are resized whenever a configuration
    // change recomposes the screen.
    val screenWidth = Utils.getComposableScreenWidth()
    val screenHeight = Utils.getComposableScreenHeight()

    // The button labels are looked up by the keys "spin" and "coins" and shown on the wheel and
    // video event buttons.
    val spinText = LocalizedStrings.getString("spin")
    val coinsText = LocalizedStrings.getString("coins")

    val questionHeight: Dp
    val questionWidth: Dp
    val eventHeight: Dp
    // This branch checks for landscape, and any other value gets the portrait sizes.
    // QuestionScreen, by contrast, checks for portrait when choosing the layout. In landscape the
    // box takes a smaller share of the width and a larger share of the height, and the event
    // buttons grow.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        questionHeight = screenHeight.percentOfDp(40.0)
        questionWidth = screenWidth.percentOfDp(40.0)
        eventHeight = screenHeight.percentOfDp(20.0)
    } else {
        questionHeight = screenHeight.percentOfDp(25.0)
        questionWidth = screenWidth.percentOfDp(80.0)
        eventHeight = screenHeight.percentOfDp(8.0)
    }

    // The column fills the available width and centres its children, with an 8.sdp gap between the
    // question box and the event row.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Image questions are shown square, trivia questions use the wider box
        Box(
            modifier = Modifier
                .then(
                    if (questionType == QuestionType.Image) Modifier.width(questionHeight)
                    else Modifier.width(questionWidth)
                )
                .height(questionHeight),
            contentAlignment = Alignment.Center
        ) {
            // If questionType is neither Trivia nor Image, the box is left empty but still keeps
            // its size.
            if (questionType == QuestionType.Trivia) {
                TriviaBox {
                    // The column takes 90% of the TriviaBox height, minus 16.sdp of padding on
                    // each side.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight(0.9f)
                            .fillMaxWidth()
                            .padding(16.sdp),
                        verticalArrangement = Arrangement.spacedBy(4.sdp, Alignment.CenterVertically)
                    ) {
                        // The weight decides the text's share of the column height. With an image,
                        // the text gets 0.4 of the space and the image 0.6, that is 40% and 60%.
                        // Without an image, the text takes all of it.
                        DefaultText(
                            Modifier
                                .fillMaxWidth()
                                .weight(if (questionTriviaImageUrl.isNotEmpty()) 0.4f else 1.0f),
                            questionTriviaText,
                            16.ssp,
                            Color.Black,
                            Color.Transparent
                        )

                        // An empty URL is treated as meaning there is no image, so no request is
                        // built and the text keeps the full height.
                        if (questionTriviaImageUrl.isNotEmpty()) {
                            // With the disk cache disabled, Coil neither reads the image from disk
                            // nor writes it there, so each new painter loads it again unless it is
                            // still in the memory cache.
                            val request = ImageRequest.Builder(LocalContext.current)
                                .data(questionTriviaImageUrl)
                                .diskCachePolicy(CachePolicy.DISABLED)
                                .build()
                            // The painter is given Crop while the Image itself draws with
                            // FillWidth. The image is stretched to the full column width inside
                            // its 0.6 share.
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = request,
                                    contentScale = ContentScale.Crop
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(0.6f),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                    }
                }
            } else if (questionType == QuestionType.Image) {
                // The isSolved value comes from questionImageShowMask and is passed straight to
                // ImageBox.
                ImageBox(
                    Modifier.fillMaxSize(),
                    questionImageImageUrl,
                    isSolved
                )
            }
        }

        // The two event buttons share eventHeight. The first sends EventType.Wheel and the second
        // sends EventType.Video.
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Event(
                Modifier,
                eventHeight,
                spinText,
                ButtonStyle.Blue,
                Drawables.eventWheel,
                { onEventClicked(EventType.Wheel) }
            )
            Event(
                Modifier,
                eventHeight,
                coinsText,
                ButtonStyle.Green,
                Drawables.eventVideo,
                { onEventClicked(EventType.Video) }
            )
        }
    }
}

/**
 * The entry point for this screen. It maps UiState flags to dialogs, shows a top bar with coins,
 * stars and level, and places the orientation-specific layout below it. All user input leaves
 * through onEvent, except a tap on the coins, which goes through onBaseEvent.
 */
@Composable
fun QuestionScreen(
    uiState: QuestionViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (QuestionViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit
) {
    // The configuration is read once here and decides between Portrait and any other orientation
    // further down.
    val configuration = LocalConfiguration.current

    // System back and the top bar's back button both send OnBackClicked, so a single event handles
    // both ways of leaving.
    BackHandler {
        onEvent(QuestionViewModel.UiEvent.OnBackClicked)
    }

    // Each dialog is tied to its own flag and uses a separate if, so several dialogs can be
    // composed at once if several flags are set. A dialog stays up until the ViewModel clears its
    // flag after one of the events.
    if (uiState.showLevelCompletedDialog) {
        LevelCompletedDialog(
            uiState.levelCompletedDialogData,
            { onEvent(QuestionViewModel.UiEvent.OnLevelCompletedDialogCollectClicked) },
            { onEvent(QuestionViewModel.UiEvent.OnLevelCompletedDialogDismissed) }
        )
    }

    // The first and third callbacks both send OnLevelUnlockedDialogDismissed; only the second
    // sends the play-now event.
    if (uiState.showLevelUnlockedDialog) {
        LevelUnlockedDialog(
            uiState.levelUnlockedDialogData,
            { onEvent(QuestionViewModel.UiEvent.OnLevelUnlockedDialogDismissed) },
            { onEvent(QuestionViewModel.UiEvent.OnLevelUnlockedDialogPlayNowClicked) },
            { onEvent(QuestionViewModel.UiEvent.OnLevelUnlockedDialogDismissed) }
        )
    }

    if (uiState.showVideoDialog) {
        VideoDialog(
            uiState.videoDialogData,
            { onEvent(QuestionViewModel.UiEvent.OnVideoDialogWatchClicked) },
            { onEvent(QuestionViewModel.UiEvent.OnVideoDialogDismissed) }
        )
    }

    if (uiState.showVipDialog) {
        VipDialog(
            data = uiState.vipDialogData,
            onSubscribeClicked = { onEvent(QuestionViewModel.UiEvent.OnVipDialogSubscribeClicked) },
            onDismiss = { onEvent(QuestionViewModel.UiEvent.OnVipDialogDismissed) }
        )
    }

    if (uiState.showRatingDialog) {
        // The positive callback carries the chosen rating into the event, while the negative and
        // dismiss callbacks carry nothing.
        RatingDialog(
            { rating -> onEvent(QuestionViewModel.UiEvent.OnRatingDialogPositiveClicked(rating)) },
            { onEvent(QuestionViewModel.UiEvent.OnRatingDialogNegativeClicked) },
            { onEvent(QuestionViewModel.UiEvent.OnRatingDialogDismissed) }
        )
    }

    if (uiState.showWebIndexingDialog) {
        WebIndexingDialog(
            onGetCoinsClicked = { onEvent(QuestionViewModel.UiEvent.OnWebIndexingDialogGetCoinsClicked) },
            onNoThanksClicked = { onEvent(QuestionViewModel.UiEvent.OnWebIndexingDialogNoThanksClicked) }
        )
    }

    if (uiState.showEmailDialog) {
        // The send callback passes its value through as the OnEmailDialogSendClicked payload.
        EmailDialog(
            onSendClicked = { onEvent(QuestionViewModel.UiEvent.OnEmailDialogSendClicked(it)) },
            onNegativeClicked = { onEvent(QuestionViewModel.UiEvent.OnEmailDialogNegativeClicked) }
        )
    }

    if (uiState.showEmailErrorDialog) {
        // onDismissRequest sends no event, so the flag stays set and the dialog remains until one
        // of its two buttons sends OnEmailErrorDialogDismiss.
        SimpleDialog(
            simpleDialogData = DialogDataFactory.simpleDialogData(),
            onPositiveClicked = { onEvent(QuestionViewModel.UiEvent.OnEmailErrorDialogDismiss) },
            onNegativeClicked = { onEvent(QuestionViewModel.UiEvent.OnEmailErrorDialogDismiss) },
            onDismissRequest = {}
        )
    }

    if (uiState.showOfferWallDialog) {
        OfferWallDialog(
            onStartClicked = { onEvent(QuestionViewModel.UiEvent.OnOfferWallDialogStart) },
            onDismiss = { onEvent(QuestionViewModel.UiEvent.OnOfferWallDialogDismiss) }
        )
    }

    // ReviewView is composed for as long as showReview is true and reports the outcome through
    // OnReviewSuccess or OnReviewFailure.
    if (uiState.showReview) {
        ReviewView(
            { onEvent(QuestionViewModel.UiEvent.OnReviewSuccess) },
            { onEvent(QuestionViewModel.UiEvent.OnReviewFailure) }
        )
    }

    // The outer layout holds the top bar at the top and gives all the remaining height to the
    // content.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (topBar, content) = createRefs()

        TopBar(
            Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            TopBarData(baseUiState.coinsString, baseUiState.starsString, TopBarButton.Back, uiState.level),
            { onEvent(QuestionViewModel.UiEvent.OnBackClicked) },
            { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked) }
        )

        // Only ORIENTATION_PORTRAIT selects Portrait. Landscape, and any other value, falls
        // through to Landscape.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Portrait(
                modifier = Modifier.constrainAs(content) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                },
                uiState = uiState,
                onEvent = onEvent
            )
        } else {
            Landscape(
                modifier = Modifier.constrainAs(content) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                },
                uiState = uiState,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Builds a fixed sample state and renders QuestionScreen with callbacks that do nothing.
 */
@Composable
fun QuestionScreenPreview() {
    // The entries have the same character in both text fields, and all are Empty and Idle with -1
    // in the two integer fields. The " " entry is the only one with its boolean set to true.
    val solutionLetters = listOf(
        SolutionLetterModel("B", "B", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("U", "U", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("R", "R", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel(" ", " ", SolutionLetterStatus.Empty, -1, -1, true, LetterState.Idle),
        SolutionLetterModel("G", "G", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("E", "E", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("R", "R", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("K", "K", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("I", "I", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("N", "N", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle),
        SolutionLetterModel("G", "G", SolutionLetterStatus.Empty, -1, -1, false, LetterState.Idle)
    )
    // Sixteen KeyboardLetterModel entries, built with only a letter each.
    val keyboardLetters = listOf(
        KeyboardLetterModel("C"),
        KeyboardLetterModel("D"),
        KeyboardLetterModel("X"),
        KeyboardLetterModel("B"),
        KeyboardLetterModel("L"),
        KeyboardLetterModel("P"),
        KeyboardLetterModel("Y"),
        KeyboardLetterModel("M"),
        KeyboardLetterModel("F"),
        KeyboardLetterModel("W"),
        KeyboardLetterModel("Q"),
        KeyboardLetterModel("Z"),
        KeyboardLetterModel("K"),
        KeyboardLetterModel("R"),
        KeyboardLetterModel("E"),
        KeyboardLetterModel("N")
    )

    // Only the letters, the trivia text and the type are set; every other UiState field keeps its
    // default. Because the trivia image URL is not given, the text takes the whole trivia box.
    QuestionScreen(
        uiState = QuestionViewModel.UiState(
            solutionLetters = solutionLetters.toMutableStateList(),
            keyboardLetters = keyboardLetters.toMutableStateList(),
            questionTriviaText = "In Greek mythology, who opened pandora's box?",
            questionType = QuestionType.Trivia
        ),
        baseUiState = BaseScreenViewModel.BaseUiState(),
        onEvent = {},
        onBaseEvent = {}
    )
}

/**
 * Shown in place of the keyboard after a solve. It stacks a bonus progress bar, a next-level row
 * and the solved-question buttons from the top down, and it can lay a bonus view over all three.
 */
@Composable
fun SolvedLayout(
    modifier: Modifier = Modifier,
    uiState: QuestionViewModel.UiState,
    secondBtnData: SecondBtnData,
    onNextBtnClicked: () -> Unit,
    onSecondBtnClicked: (OfferType) -> Unit,
    onBonusCollectClicked: () -> Unit,
    onBonusNoThanksClicked: () -> Unit
) {
    // All three gaps are 10.sdp: the outer top and bottom padding, the gap above the next-level
    // row and the gap above the buttons.
    val verticalPadding = 10.sdp
    val nextLevelTopMargin = 10.sdp
    val buttonsTopMargin = 10.sdp

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = verticalPadding, bottom = verticalPadding)
    ) {
        val (progressBar, nextLevel, buttons, bonusView) = createRefs()

        BonusProgressBar(
            Modifier.constrainAs(progressBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Invisible rather than Gone keeps the bar's space. The next-level row and the
                // buttons below it therefore stay in the same place whether or not the bar shows.
                visibility = if (uiState.showBonusProgressBar) Visibility.Visible else Visibility.Invisible
            },
            uiState.bonusProgress
        )

        NextLevelToUnlock(
            Modifier.constrainAs(nextLevel) {
                // The row hangs below the progress bar with a 10.sdp margin. Because it is also
                // Invisible rather than Gone when hidden, the buttons keep their position.
                top.linkTo(progressBar.bottom, nextLevelTopMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                visibility = if (uiState.showNextLevelToUnlock) Visibility.Visible else Visibility.Invisible
            },
            uiState.nextLevelToUnlockName,
            uiState.nextLevelToUnlockStars
        )

        // showSolvedButtons is passed in as a parameter, since this child's visibility is not set
        // through its constraints. The two lambdas only forward to the callbacks given to
        // SolvedLayout.
        SolvedQuestionButtons(
            Modifier.constrainAs(buttons) {
                top.linkTo(nextLevel.bottom, buttonsTopMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            uiState.showSolvedButtons,
            secondBtnData,
            { onNextBtnClicked() },
            { onSecondBtnClicked(it) }
        )

        // This is linked to all four parent edges, so it overlays the progress bar, the next-level
        // row and the buttons rather than stacking below them. Being declared last, it is drawn
        // over them; it is gone while no bonus is offered.
        BonusView(
            Modifier.constrainAs(bonusView) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // showBonusView sets this view's visibility and is also passed as a parameter, so
                // both follow the same flag.
                visibility = if (uiState.showBonusView) Visibility.Visible else Visibility.Gone
            },
            uiState.bonusRewardAmount,
            uiState.showBonusView,
            { onBonusCollectClicked() },
            { onBonusNoThanksClicked() }
        )
    }
}
