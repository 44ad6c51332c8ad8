/*
 * Turns a KeyboardLetterModel into a LetterBox in keyboard input mode. It passes the letter and
 * its state, flags whether the status is Unselected, and forwards taps to onClicked.
 */
package com.zalbedex.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalbedex.data.enums.KeyboardLetterStatus
import com.zalbedex.data.enums.Language
import com.zalbedex.db.model.KeyboardLetterModel

@Composable
fun KeyboardLetterBox(
    modifier: Modifier = Modifier,
    keyboardLetter: KeyboardLetterModel,
    boxSize: Dp,
    fontFamily: FontFamily,
    onClicked: () -> Unit
) {
    // Only the Unselected status yields true, and every other status passes false.
    val isUnselected = keyboardLetter.status == KeyboardLetterStatus.Unselected
    // The arguments are positional, so their order must match LetterBox's parameter list exactly.
    LetterBox(
        modifier,
        keyboardLetter.letter,
        keyboardLetter.state,
        InputMode.Keyboard,
        boxSize,
        fontFamily,
        isUnselected,
        true,
        { onClicked() }
    )
}

@Preview
@Composable
fun KeyboardLetterBoxPreview() {
    // The preview builds a model from just a letter and relies on the model's other defaults.
    KeyboardLetterBox(
        keyboardLetter = KeyboardLetterModel("E"),
        boxSize = 60.dp,
        fontFamily = Language.EN.fontFamily,
        onClicked = {}
    )
}
