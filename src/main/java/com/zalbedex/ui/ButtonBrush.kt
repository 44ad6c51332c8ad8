/*
 * Pairs swatches into two-stop gradients for buttons, screen backgrounds and progress bars, and
 * ButtonStyle and ProgressStyle each pick one entry. Every read of horizontalBrush or
 * verticalBrush builds a new Brush, which is not cached.
 */
package com.zalbedex.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

enum class ButtonBrush(val startColor: Color, val endColor: Color) {
    GreenBtn(AppColors.swatch09, AppColors.swatch10),
    BlueBtn(AppColors.swatch01, AppColors.swatch02),
    YellowBtn(AppColors.swatch05, AppColors.swatch06),
    RedBtn(AppColors.swatch13, AppColors.swatch14),
    GreyBtn(AppColors.swatch17, AppColors.swatch18),
    PinkBtn(AppColors.swatch21, AppColors.swatch22),

    LetterIdleBtn(AppColors.swatch25, AppColors.swatch26),
    LetterCorrectBtn(AppColors.swatch29, AppColors.swatch30),
    LetterTriedInSolutionBtn(AppColors.swatch33, AppColors.swatch34),
    LetterWrong(AppColors.swatch37, AppColors.swatch38),

    VipLevelsBg(AppColors.swatch64, AppColors.swatch65),
    /**
     * VipLevelBg reaches tint5 and tint6 through swatch53 and swatch54, so it draws the same as
     * UnlockLevelBg.
     */
    UnlockLevelBg(PaletteColors.tint5, PaletteColors.tint6),
    LockedLevelBg(PaletteColors.tint7, PaletteColors.tint8),
    VipLevelBg(AppColors.swatch53, AppColors.swatch54),

    EventsBg(AppColors.swatch45, AppColors.swatch46),
    DefaultDialogBg(AppColors.swatch49, AppColors.swatch50),
    MarketNormalBg(AppColors.swatch58, AppColors.swatch59),
    MarketRemoveAdsBg(AppColors.swatch60, AppColors.swatch61),
    MarketVipBg(AppColors.swatch62, AppColors.swatch63),
    WheelScreenBg(AppColors.swatch66, AppColors.swatch67),

    /**
     * Both stops are swatch41, which is tint1, so this brush fills one flat colour.
     */
    DefaultBg(AppColors.swatch41, AppColors.swatch41),
    SplashScreenBg(AppColors.swatch47, AppColors.swatch48),

    QuestionBottomBtns(AppColors.swatch51, AppColors.swatch52),

    LevelProgress(AppColors.swatch72, AppColors.swatch73),

    VideoProgress(AppColors.swatch75, AppColors.swatch76),

    QuestionBonusProgress(AppColors.swatch81, AppColors.swatch82),

    SplashProgress(AppColors.swatch78, AppColors.swatch79),
    ;

    /**
     * startColor sits at the left edge and endColor at the right, spread across the area drawn.
     */
    val horizontalBrush: Brush
        get() = Brush.horizontalGradient(listOf(startColor, endColor))

    /**
     * This uses the same two stops as horizontalBrush, in the same order, and only the
     * direction differs.
     */
    val verticalBrush: Brush
        get() = Brush.verticalGradient(listOf(startColor, endColor))
}
