/*
 * Gives each button look a ButtonBrush gradient and two solid colours, taken from the AppColors
 * swatches numbered just after that gradient's pair.
 */
package com.zalbedex.ui

import androidx.compose.ui.graphics.Color

enum class ButtonStyle(val brush: ButtonBrush, val primaryColor: Color, val secondaryColor: Color) {
    Green(ButtonBrush.GreenBtn, AppColors.swatch11, AppColors.swatch12),
    Blue(ButtonBrush.BlueBtn, AppColors.swatch03, AppColors.swatch04),
    Yellow(ButtonBrush.YellowBtn, AppColors.swatch07, AppColors.swatch08),
    Red(ButtonBrush.RedBtn, AppColors.swatch15, AppColors.swatch16),
    Grey(ButtonBrush.GreyBtn, AppColors.swatch19, AppColors.swatch20),
    Pink(ButtonBrush.PinkBtn, AppColors.swatch23, AppColors.swatch24),
    /**
     * The four letter styles share one secondaryColor value, while their gradients and primary
     * colours differ.
     */
    LetterIdle(ButtonBrush.LetterIdleBtn, AppColors.swatch27, AppColors.swatch28),
    LetterCorrect(ButtonBrush.LetterCorrectBtn, AppColors.swatch31, AppColors.swatch32),
    LetterTriedInSolution(ButtonBrush.LetterTriedInSolutionBtn, AppColors.swatch35, AppColors.swatch36),
    LetterWrong(ButtonBrush.LetterWrong, AppColors.swatch39, AppColors.swatch40),
    ;
}
