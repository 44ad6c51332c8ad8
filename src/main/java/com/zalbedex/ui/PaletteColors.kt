/*
 * Base tints that AppColors swatches alias and that ButtonBrush uses directly for level
 * backgrounds.
 */
package com.zalbedex.ui

import androidx.compose.ui.graphics.Color

object PaletteColors {
    val tint1 = Color(4282984835L)
    val tint2 = Color(4285805773L)
    val tint3 = Color(4281146192L)
    val tint4 = Color(4289764863L)
    val tint5 = Color(4291340031L)
    val tint6 = Color(4289160191L)
    val tint7 = Color(4286013850L)
    val tint8 = Color(4285022618L)
}
