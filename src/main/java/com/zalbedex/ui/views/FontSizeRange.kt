/*
 * Checks a font size range when it is built: min must be strictly below max, and the step, 1.sp by
 * default, must be positive.
 */
package com.zalbedex.ui.views

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class FontSizeRange(
    val minSize: TextUnit,
    val maxSize: TextUnit,
    val stepSize: TextUnit = DefaultStep
) {
    init {
        require(minSize < maxSize) { "min should be less than max, $this" }
        require(stepSize.value > 0) { "step should be greater than 0, $this" }
    }

    companion object {
        private val DefaultStep = 1.sp
    }
}
