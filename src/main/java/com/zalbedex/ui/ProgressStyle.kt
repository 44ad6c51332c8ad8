/*
 * Gives each progress bar a gradient and one solid colour. Level and Video come out identical,
 * because both colours are tint1.
 */
package com.zalbedex.ui

import androidx.compose.ui.graphics.Color

enum class ProgressStyle(val brush: ButtonBrush, val color: Color) {
    Level(ButtonBrush.LevelProgress, AppColors.swatch74),
    Video(ButtonBrush.VideoProgress, AppColors.swatch77),
    Splash(ButtonBrush.SplashProgress, AppColors.swatch80),
    QuestionBonus(ButtonBrush.QuestionBonusProgress, AppColors.swatch83),
    ;
}
