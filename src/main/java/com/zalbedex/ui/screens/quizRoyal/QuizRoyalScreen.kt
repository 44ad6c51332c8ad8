/*
 * Builds the Quiz Royal screen in Compose: a top bar pinned to the top and a content area that
 * fills the rest of the screen. The content switches between a portrait layout, which stacks
 * everything vertically, and a landscape layout, which puts two columns side by side, based on the
 * current orientation. Both layouts read the same UiState fields and send solution, keyboard and
 * bottom-button taps through onEvent, while top-bar taps go through onBaseEvent. QuestionImage is
 * shared by both layouts and flanks a square image with time and score columns. None of these
 * composables keep state of their own; everything shown comes from the passed-in state objects.
 */
package com.zalbedex.ui.screens.quizRoyal

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.BottomButtonType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.views.BottomButtons
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.ImageBox
import com.zalbedex.ui.views.KeyboardGrid
import com.zalbedex.ui.views.SolutionGrid
import com.zalbedex.ui.views.TopBar
import com.zalbedex.utils.Utils
import com.zalbedex.utils.percentOfDp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun QuizRoyalScreen(
    uiState: QuizRoyalViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // contentRef is later tied to topBarRef's bottom, so the content starts where the top bar
        // ends, whatever the bar's height.
        val (topBarRef, contentRef) = createRefs()
        // Rebuilt on every recomposition from the base state's coin and star strings, with Back as
        // the top bar's button.
        val topBarData = TopBarData(baseUiState.coinsString, baseUiState.starsString, TopBarButton.Back)

        TopBar(
            modifier = Modifier.constrainAs(topBarRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            data = topBarData,
            onClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked) }
        ) {
            // The trailing lambda is the top bar's coins action.
            onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked)
        }

        // Reading the orientation from LocalConfiguration makes a rotation recompose this branch,
        // and any orientation other than portrait falls through to Landscape.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Portrait(
                Modifier.constrainAs(contentRef) {
                    top.linkTo(topBarRef.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints makes the content take exactly the space between the top
                    // bar and the parent bottom, instead of its own wrapped size.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                uiState,
                onEvent
            )
        } else {
            Landscape(
                Modifier.constrainAs(contentRef) {
                    top.linkTo(topBarRef.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                uiState,
                onEvent
            )
        }
    }
}

@Composable
private fun Landscape(
    modifier: Modifier,
    uiState: QuizRoyalViewModel.UiState,
    onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
) {
    // Landscape uses 50.sdp where Portrait uses 60.sdp; the same value fixes the button row's
    // height and is passed to BottomButtons as their size.
    val buttonsSize = 50.sdp

    ConstraintLayout(modifier = modifier) {
        val (questionRef, controlsRef) = createRefs()

        // Question on one side, keyboard and buttons on the other
        constrain(createHorizontalChain(questionRef, controlsRef, chainStyle = ChainStyle.Packed)) {
            // With a packed chain anchored to both parent edges, the question column and the
            // controls column sit next to each other as a centered group.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        ConstraintLayout(
            modifier = Modifier.constrainAs(questionRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            val (imageRef, solutionRef) = createRefs()

            // Packing image and solution into a vertical chain keeps them adjacent and centers the
            // pair vertically within the question column.
            constrain(createVerticalChain(imageRef, solutionRef, chainStyle = ChainStyle.Packed)) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }

            QuestionImage(
                Modifier.constrainAs(imageRef) { centerHorizontallyTo(parent) },
                uiState.imageUrl,
                uiState.showMask,
                uiState.time,
                uiState.score
            )

            SolutionGrid(
                Modifier.constrainAs(solutionRef) { centerHorizontallyTo(parent) },
                uiState.solutionLetters,
                uiState.letterFontFamily,
                uiState.layoutDirection
            ) {
                onEvent(QuizRoyalViewModel.UiEvent.OnSolutionLetterClicked(it))
            }
        }

        ConstraintLayout(
            modifier = Modifier.constrainAs(controlsRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            val (keyboardRef, buttonsRef) = createRefs()

            KeyboardGrid(
                Modifier.constrainAs(keyboardRef) {
                    top.linkTo(parent.top)
                    // Constraining the keyboard between the column top and the buttons' top
                    // centers it in the space left above the buttons.
                    bottom.linkTo(buttonsRef.top)
                    centerHorizontallyTo(parent)
                },
                uiState.keyboardLetters,
                uiState.letterFontFamily
            ) { letter, index ->
                onEvent(QuizRoyalViewModel.UiEvent.OnKeyboardLetterClicked(letter, index))
            }

            BottomButtons(
                Modifier.constrainAs(buttonsRef) {
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                    height = Dimension.value(buttonsSize)
                },
                listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Skip),
                buttonsSize,
                true,
                uiState.isSolutionEmpty
            ) {
                // The BottomButtonType reported by BottomButtons is wrapped unchanged into
                // OnBottomButtonClicked.
                onEvent(QuizRoyalViewModel.UiEvent.OnBottomButtonClicked(it))
            }
        }
    }
}

@Composable
private fun Portrait(
    modifier: Modifier,
    uiState: QuizRoyalViewModel.UiState,
    onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
) {
    val buttonsSize = 60.sdp

    ConstraintLayout(modifier = modifier) {
        val (imageRef, solutionRef, keyboardRef, buttonsRef) = createRefs()

        // Image, solution and keyboard are stacked above the bottom buttons
        constrain(createVerticalChain(imageRef, solutionRef, keyboardRef, chainStyle = ChainStyle.Packed)) {
            top.linkTo(parent.top)
            // Ending the chain at buttonsRef.top rather than the parent bottom centers the packed
            // stack in the space above the buttons, so the two do not overlap.
            bottom.linkTo(buttonsRef.top)
        }

        QuestionImage(
            Modifier.constrainAs(imageRef) { centerHorizontallyTo(parent) },
            uiState.imageUrl,
            uiState.showMask,
            uiState.time,
            uiState.score
        )

        SolutionGrid(
            Modifier.constrainAs(solutionRef) { centerHorizontallyTo(parent) },
            uiState.solutionLetters,
            uiState.letterFontFamily,
            uiState.layoutDirection
        ) {
            // The value reported by SolutionGrid is forwarded as it is; this screen does no lookup
            // of its own.
            onEvent(QuizRoyalViewModel.UiEvent.OnSolutionLetterClicked(it))
        }

        // Both the letter and its index are forwarded, so two keys with the same letter still
        // produce different events.
        KeyboardGrid(
            Modifier.constrainAs(keyboardRef) { centerHorizontallyTo(parent) },
            uiState.keyboardLetters,
            uiState.letterFontFamily
        ) { letter, index ->
            onEvent(QuizRoyalViewModel.UiEvent.OnKeyboardLetterClicked(letter, index))
        }

        BottomButtons(
            Modifier.constrainAs(buttonsRef) {
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
                height = Dimension.value(buttonsSize)
            },
            listOf(BottomButtonType.Clear, BottomButtonType.Undo, BottomButtonType.Skip),
            buttonsSize,
            true,
            uiState.isSolutionEmpty
        ) {
            onEvent(QuizRoyalViewModel.UiEvent.OnBottomButtonClicked(it))
        }
    }
}

@Composable
fun QuestionImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    isImageBlurred: Boolean,
    time: Int,
    score: Int,
) {
    val screenWidth = Utils.getComposableScreenWidth()
    // Portrait on a screen 600.dp or wider gets 120.sdp, narrower portrait gets 150.sdp, and
    // landscape gets 80.sdp. With a 300.dp screen, the 70 percent cap below is 210.dp, and
    // whichever of 210.dp and the preferred size is smaller becomes the image size.
    val preferredSize = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        if (screenWidth >= 600.dp) 120.sdp else 150.sdp
    } else {
        80.sdp
    }
    // The image never takes more than 70% of the screen width
    val imageSize = minOf(screenWidth.percentOfDp(70.0), preferredSize)

    ConstraintLayout(modifier = modifier) {
        val (imageRef, timeRef, scoreRef) = createRefs()

        ImageBox(
            Modifier.constrainAs(imageRef) {
                centerTo(parent)
                // Width and height both use imageSize, so the image is always square.
                width = Dimension.value(imageSize)
                height = Dimension.value(imageSize)
            },
            imageUrl,
            isImageBlurred
        )

        // Sizes use ssp, so the labels and values scale with the screen like the sdp dimensions
        // around them.
        val timeLabelSize = 12.ssp
        val timeValueSize = 28.ssp
        val scoreLabelSize = 12.ssp
        val scoreValueSize = 28.ssp

        Column(
            modifier = Modifier.constrainAs(timeRef) {
                // The time column's end is attached to the image's start, and its top and bottom
                // to the image's edges, so it sits centered against the image's left side.
                end.linkTo(imageRef.start)
                top.linkTo(imageRef.top)
                bottom.linkTo(imageRef.bottom)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DefaultText(text = "Time:", fontSize = timeLabelSize)
            DefaultText(text = time.toString(), fontSize = timeValueSize)
        }

        Column(
            modifier = Modifier.constrainAs(scoreRef) {
                // Mirrors the time column: the score column's start is attached to the image's
                // end, so it sits centered against the image's right side.
                start.linkTo(imageRef.end)
                top.linkTo(imageRef.top)
                bottom.linkTo(imageRef.bottom)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DefaultText(text = "Score:", fontSize = scoreLabelSize)
            DefaultText(text = score.toString(), fontSize = scoreValueSize)
        }
    }
}

/**
 * Renders the screen with default-constructed states and no-op callbacks, so taps in this preview
 * do nothing.
 */
@Composable
fun QuizRoyalScreenPreview() {
    QuizRoyalScreen(
        QuizRoyalViewModel.UiState(),
        BaseScreenViewModel.BaseUiState(),
        {},
        {}
    )
}
