/*
 * Turns a single SolutionLetterModel into a LetterBox in solution mode. Its status decides whether
 * the box shows as selected, and its letter state decides whether the box accepts taps.
 */
package com.zalbedex.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalbedex.data.enums.Language
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.db.model.SolutionLetterModel

@Composable
fun SolutionLetterBox(
    modifier: Modifier = Modifier,
    solutionLetter: SolutionLetterModel,
    size: Dp,
    fontFamily: FontFamily,
    onClicked: () -> Unit
) {
    // Only letters with Filled status are drawn as selected.
    val isHighlighted = solutionLetter.status == SolutionLetterStatus.Filled
    // Any state other than Correct makes the box clickable, so letters already marked correct
    // ignore taps.
    val isError = solutionLetter.state != LetterState.Correct

    LetterBox(
        modifier = modifier,
        letter = solutionLetter.currentLetter,
        letterState = solutionLetter.state,
        letterType = InputMode.Solution,
        size = size,
        fontFamily = fontFamily,
        selected = isHighlighted,
        clickable = isError,
        onClicked = remember(onClicked) { { onClicked() } }
    )
}

/**
 * Preview with a fixed 40.dp box instead of the size that SolutionGrid computes.
 */
@Composable
@Preview
fun SolutionLetterBoxPreview() {
    SolutionLetterBox(
        solutionLetter = SolutionLetterModel(
            "E",
            "A",
            isSpacer = false
        ),
        size = 40.dp,
        fontFamily = Language.EN.fontFamily,
        onClicked = {}
    )
}
