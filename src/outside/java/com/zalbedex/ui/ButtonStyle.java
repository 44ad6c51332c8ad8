/*
 * Binds each button color to its ButtonBrush gradient plus a primary and a secondary color, all
 * fixed when the enum initializes. The swatches come from the same AppColors group of four that
 * holds the brush's ends. For example, Blue takes BlueBtn, built from swatch01 and swatch02, then
 * swatch03 as its primary and swatch04 as its secondary color.
 */
package com.zalbedex.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonStyle {
    Green (ButtonBrush.GreenBtn, AppColors.getSwatch11(), AppColors.getSwatch12()),
    Blue (ButtonBrush.BlueBtn, AppColors.getSwatch03(), AppColors.getSwatch04()),
    Yellow (ButtonBrush.YellowBtn, AppColors.getSwatch07(), AppColors.getSwatch08()),
    Red (ButtonBrush.RedBtn, AppColors.getSwatch15(), AppColors.getSwatch16()),
    Grey (ButtonBrush.GreyBtn, AppColors.getSwatch19(), AppColors.getSwatch20()),
    Pink (ButtonBrush.PinkBtn, AppColors.getSwatch23(), AppColors.getSwatch24()),
    LetterIdle (ButtonBrush.LetterIdleBtn, AppColors.getSwatch27(), AppColors.getSwatch28()),
    LetterCorrect (ButtonBrush.LetterCorrectBtn, AppColors.getSwatch31(), AppColors.getSwatch32()),
    LetterTriedInSolution (ButtonBrush.LetterTriedInSolutionBtn, AppColors.getSwatch35(), AppColors.getSwatch36()),
    LetterWrong (ButtonBrush.LetterWrong, AppColors.getSwatch39(), AppColors.getSwatch40()),
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final ButtonBrush brush;
    private final long primaryColor;
    private final long secondaryColor;

    /**
     * Referencing a ButtonBrush constant here initializes ButtonBrush, and through it AppColors,
     * before any ButtonStyle constant is built.
     */
    ButtonStyle(ButtonBrush brush, long primaryColor, long secondaryColor) {
        this.brush = brush;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public final long getPrimaryColor() {
        return this.primaryColor;
    }

    public final ButtonBrush getBrush() {
        return this.brush;
    }

    public final long getSecondaryColor() {
        return this.secondaryColor;
    }
}
