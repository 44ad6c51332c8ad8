package com.zalbedex.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalbedex.db.model.SolutionLetterModel
import kotlin.math.max
import kotlin.math.min

/**
 * Row counts and box sizes for the letter keyboard and the solution grid.
 */
object GridSizing {
    private const val KEYBOARD_FIRST_ROW_MIN = 7

    /**
     * Keys in the first and second keyboard row. Up to seven keys stay in one row; more are split
     * with the first row taking at least seven and at least half: 12 gives 7 and 5, 16 gives 8 and 8.
     */
    fun calculateRowCounts(count: Int): Pair<Int, Int> {
        val first = min(count, max(KEYBOARD_FIRST_ROW_MIN, (count + 1) / 2))
        return first to (count - first)
    }

    /**
     * Width of one key so that the longer row, with [gap] between keys and [rowPadding] on each
     * side, fills the screen width.
     */
    fun calculateItemWidth(screenWidth: Dp, gap: Dp, rowCounts: Pair<Int, Int>, rowPadding: Dp): Dp {
        val perRow = max(1, max(rowCounts.first, rowCounts.second))
        return (screenWidth - rowPadding * 2 - gap * (perRow - 1)) / perRow
    }

    /**
     * Splits the answer into two rows at the spacer nearest its middle (the spacer ends the first
     * row). An answer with no spacer stays in the first row and the second is empty.
     */
    fun splitRows(letters: List<SolutionLetterModel>): Pair<List<SolutionLetterModel>, List<SolutionLetterModel>> {
        val middle = letters.size / 2
        val splitIndex = letters.indices.filter { letters[it].isSpacer }
            .minByOrNull { kotlin.math.abs(it - middle) }
            ?: return letters to emptyList()
        return letters.subList(0, splitIndex + 1) to letters.subList(splitIndex + 1, letters.size)
    }

    /**
     * Size of one solution box: [rowLength] boxes with [spacerWidth] between and around them fit
     * the screen width, never larger than [maxSize].
     */
    fun calculateLetterSize(screenWidth: Dp, spacerWidth: Dp, rowLength: Int, maxSize: Dp): Dp {
        if (rowLength <= 0) return maxSize
        val fitted = (screenWidth - spacerWidth * (rowLength + 1)) / rowLength
        return if (fitted < maxSize) max(fitted.value, 0f).dp else maxSize
    }
}
