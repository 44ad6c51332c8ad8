/*
 * Draws a list of keyboard letters as a centered grid of at most two rows of equally sized letter
 * boxes, and reports each tap with the letter and its position in the list. GridSizing splits the
 * letter count into the two row sizes. It also computes one box width from the screen width, the
 * spacing and the row padding. The first row takes indices 0 until first and the second row
 * continues from first, so a tap reports the letter's own index in keyboardLetters.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.utils.GridSizing
import com.zalbedex.utils.Logger
import com.zalbedex.utils.Utils
import com.zalbedex.data.enums.Language
import ir.kaaveh.sdpcompose.sdp

@Composable
fun KeyboardGrid(
    modifier: Modifier = Modifier,
    keyboardLetters: List<KeyboardLetterModel>,
    fontFamily: FontFamily,
    onKeyBoardLetterClicked: (KeyboardLetterModel, Int) -> Unit
) {
    // One gap value serves as both the vertical spacing between rows and the horizontal spacing
    // between boxes, and it also feeds the width calculation.
    val columnPadding: Dp = 3.sdp

    // first = number of letters in the first row, second = number in the second row
    val gridParams = GridSizing.calculateRowCounts(keyboardLetters.size)

    val screenWidth = Utils.getComposableScreenWidth()

    // Screens at least 600dp wide get the smaller 24.sdp row padding, and narrower screens get
    // 32.sdp.
    val rowPadding: Dp = if (screenWidth >= 600.dp)
        24.sdp
    else
        32.sdp

    // The width is computed once, so every box in both rows has the same size.
    val itemWidth = GridSizing.calculateItemWidth(
        screenWidth,
        columnPadding,
        gridParams,
        rowPadding
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(columnPadding, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // First row (N items)
        Row(
            horizontalArrangement = Arrangement.spacedBy(columnPadding)
        ) {
            // First-row indices run from 0 until gridParams.first, so keyboardLetters must hold at
            // least that many entries.
            repeat(gridParams.first) { index ->
                KeyboardLetterBox(
                    modifier = modifier,
                    keyboardLetter = keyboardLetters[index],
                    boxSize = itemWidth,
                    fontFamily = fontFamily,
                    onClicked = {
                        onKeyBoardLetterClicked(keyboardLetters[index], index)
                    }
                )
            }
        }

        // Second row (M items)
        if (gridParams.second > 0) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(columnPadding)
            ) {
                // Second-row indices continue after the first row. With a split of 5 and 4,
                // offsets 0..3 map to list indices 5..8, so first plus second must not exceed
                // keyboardLetters.size.
                val start = gridParams.first
                repeat(gridParams.second) { offset ->
                    val index = start + offset
                    KeyboardLetterBox(
                        modifier = modifier,
                        keyboardLetter = keyboardLetters[index],
                        boxSize = itemWidth,
                        fontFamily = fontFamily,
                        onClicked = {
                            Logger.log("$")
                            onKeyBoardLetterClicked(keyboardLetters[index], index)
                        }
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun KeyboardGridPreview() {
    // The preview passes an empty list, so what it shows depends on the row counts GridSizing
    // returns for zero letters.
    KeyboardGrid(
        keyboardLetters = emptyList(),
        fontFamily = Language.EN.fontFamily,
        onKeyBoardLetterClicked = { _: KeyboardLetterModel, _ -> }
    )
}
