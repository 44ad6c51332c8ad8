/*
 * Fixed colour swatches that ButtonBrush pairs into gradients and that ButtonStyle and
 * ProgressStyle use as solid colours. Some swatches repeat another's value or alias a
 * PaletteColors tint, so entries with different names can draw the same colour.
 */
package com.zalbedex.ui

import androidx.compose.ui.graphics.Color

/**
 * Swatches are numbered in runs of four: GreenBtn takes swatch09 and swatch10, and the Green style
 * takes swatch11 and swatch12.
 */
object AppColors {
    val swatch01 = Color(4285923327L)
    val swatch02 = Color(4282033399L)
    val swatch03 = Color(4281041342L)
    val swatch04 = Color(4280049275L)
    val swatch05 = Color(4294770432L)
    val swatch06 = Color(4293578075L)
    val swatch07 = Color(4290744320L)
    val swatch08 = Color(4286273794L)
    val swatch09 = Color(4290177621L)
    val swatch10 = Color(4282760205L)
    val swatch11 = Color(4282549504L)
    val swatch12 = Color(4281826327L)
    /**
     * swatch13 to swatch15 have the same values as swatch37 to swatch39, so Red and LetterWrong
     * share a gradient and a primary colour and differ only in secondary (swatch16 against
     * swatch40).
     */
    val swatch13 = Color(4294931829L)
    val swatch14 = Color(4294392378L)
    val swatch15 = Color(4290652971L)
    val swatch16 = Color(4294967295L)
    val swatch17 = Color(4287404209L)
    val swatch18 = Color(4287798448L)
    val swatch19 = Color(4284311161L)
    val swatch20 = Color(4283385671L)
    val swatch21 = Color(4293547447L)
    val swatch22 = Color(4290514288L)
    val swatch23 = Color(4286906453L)
    val swatch24 = Color(4285992810L)
    /**
     * Each letter brush gets two equal stops (25 and 26, 29 and 30, 33 and 34), so its gradient
     * draws one flat colour.
     */
    val swatch25 = Color(4293915390L)
    val swatch26 = Color(4293915390L)
    val swatch27 = Color(4288059807L)
    /**
     * swatch28, swatch32, swatch36 and swatch40 hold one value.
     */
    val swatch28 = Color(4278190080L)
    val swatch29 = Color(4284204315L)
    val swatch30 = Color(4284204315L)
    val swatch31 = Color(4282151949L)
    val swatch32 = Color(4278190080L)
    val swatch33 = Color(4294960128L)
    val swatch34 = Color(4294960128L)
    val swatch35 = Color(4289370115L)
    val swatch36 = Color(4278190080L)
    val swatch37 = Color(4294931829L)
    val swatch38 = Color(4294392378L)
    val swatch39 = Color(4290652971L)
    val swatch40 = Color(4278190080L)
    /**
     * Changing a PaletteColors tint changes every swatch that aliases it.
     */
    val swatch41 = PaletteColors.tint1
    val swatch42 = PaletteColors.tint2
    val swatch43 = PaletteColors.tint1
    val swatch44 = PaletteColors.tint2
    val swatch45 = PaletteColors.tint1
    val swatch46 = PaletteColors.tint2
    val swatch47 = PaletteColors.tint1
    val swatch48 = PaletteColors.tint2
    val swatch49 = PaletteColors.tint1
    val swatch50 = PaletteColors.tint2
    val swatch51 = PaletteColors.tint2
    val swatch52 = PaletteColors.tint2
    val swatch53 = PaletteColors.tint5
    val swatch54 = PaletteColors.tint6
    val swatch55 = PaletteColors.tint2
    val swatch56 = PaletteColors.tint1
    val swatch57 = PaletteColors.tint2
    val swatch58 = Color(4293517055L)
    val swatch59 = Color(4293517055L)
    val swatch60 = Color(4294151822L)
    val swatch61 = Color(4292491577L)
    val swatch62 = Color(4294305881L)
    val swatch63 = Color(4294952752L)
    val swatch64 = Color(4294958160L)
    val swatch65 = Color(4294945536L)
    val swatch66 = Color(4289302236L)
    val swatch67 = Color(4280942716L)
    val swatch68 = Color(4292276735L)
    val swatch69 = Color(4280765338L)
    val swatch70 = Color.Black
    val swatch71 = Color(4293377092L)
    /**
     * swatch75 and swatch76 repeat swatch72 and swatch73, so LevelProgress and VideoProgress share
     * one gradient.
     */
    val swatch72 = Color(4294962220L)
    val swatch73 = Color(4294690836L)
    val swatch74 = PaletteColors.tint1
    val swatch75 = Color(4294962220L)
    val swatch76 = Color(4294690836L)
    val swatch77 = PaletteColors.tint1
    val swatch78 = Color(4294951980L)
    val swatch79 = Color(4294691604L)
    val swatch80 = PaletteColors.tint2
    val swatch81 = Color(4281138687L)
    val swatch82 = Color(4281138687L)
    val swatch83 = PaletteColors.tint2
}
