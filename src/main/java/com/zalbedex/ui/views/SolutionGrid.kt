/*
 * Lays out the solution letters as two centred rows. The letter list is split into two rows, and
 * one box size is computed from the screen width and the longer row's length. Each letter becomes
 * a clickable SolutionLetterBox, and spacer entries become fixed gaps. The whole grid is forced
 * into the given layout direction, so right-to-left languages lay out in mirror order.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.zalbedex.db.model.SolutionLetterModel
import com.zalbedex.utils.ForceLayoutDirection
import com.zalbedex.utils.GridSizing
import com.zalbedex.utils.Utils
import ir.kaaveh.sdpcompose.sdp
import kotlin.math.max
import com.zalbedex.data.enums.Language

@Composable
fun SolutionGrid(
    modifier: Modifier = Modifier,
    solutionLetters: List<SolutionLetterModel>,
    fontFamily: FontFamily,
    layoutDirection: LayoutDirection,
    onSolutionLetterClicked: (SolutionLetterModel) -> Unit
) {

    val rows = GridSizing.splitRows(solutionLetters)

    val totalWidth = Utils.getComposableScreenWidth()

    // The longer of the two rows sets the size, so both rows use the same box size. For rows of 7
    // and 4 entries, rowLength is 7.
    val rowLength = max(rows.first.size, rows.second.size)

    val spacerWidth: Dp = 2.sdp

    // Screens at least 600.dp wide pass the smaller 18.sdp base size; narrower screens pass
    // 25.sdp. Because sdp units scale with the screen, the base is scaled too.
    val sizeBox = if (totalWidth >= 600.dp) 18.sdp else 25.sdp

    val size: Dp = GridSizing.calculateLetterSize(Utils.getComposableScreenWidth(), spacerWidth, rowLength, sizeBox)

    ForceLayoutDirection(layoutDirection) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(spacerWidth, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The first row is emitted above the second, each centred horizontally with 2.sdp
            // between items.
            listOf(rows.first, rows.second).forEach { rowList ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(
                        spacerWidth,
                        Alignment.CenterHorizontally
                    )
                ) {
                    // Spacer entries add an 8.sdp gap between words, and spacedBy also puts 2.sdp
                    // on each side of it. For [A, B, spacer, C] that gives 12.sdp between B and C.
                    // A spacer in the last position is dropped, so it adds no trailing width.
                    rowList.forEachIndexed { index, letter ->
                        if (letter.isSpacer.not()) {
                            SolutionLetterBox(
                                solutionLetter = letter,
                                size = size,
                                fontFamily = fontFamily,
                                onClicked = {
                                    onSolutionLetterClicked(letter)
                                }
                            )
                        } else if (index != rowList.lastIndex) {
                            Spacer(Modifier.size(8.sdp))
                        }
                    }
                }
            }
        }
    }

}

/**
 * Preview with no letters, English font and left-to-right direction.
 */
@Composable
@Preview
fun SolutionGridPreview() {
    SolutionGrid(
        solutionLetters = listOf(),
        fontFamily = Language.EN.fontFamily,
        layoutDirection = LayoutDirection.Ltr,
        onSolutionLetterClicked = {}
    )
}
