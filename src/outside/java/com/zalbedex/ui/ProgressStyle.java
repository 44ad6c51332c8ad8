/*
 * Pairs each progress bar kind with a ButtonBrush gradient and one solid color, both read from the
 * AppColors group of three that holds that gradient's ends.
 */
package com.zalbedex.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProgressStyle {
    /**
     * Level and Video resolve to equal colors, because their swatches share the same literals and
     * the same tint.
     */
    Level(ButtonBrush.LevelProgress, AppColors.getSwatch74()),
    Video(ButtonBrush.VideoProgress, AppColors.getSwatch77()),
    Splash(ButtonBrush.SplashProgress, AppColors.getSwatch80()),
    QuestionBonus(ButtonBrush.QuestionBonusProgress, AppColors.getSwatch83()),
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final ButtonBrush brush;
    private final long color;

    ProgressStyle(ButtonBrush brush, long color) {
        this.brush = brush;
        this.color = color;
    }

    public final long getColor() {
        return this.color;
    }

    public final ButtonBrush getBrush() {
        return this.brush;
    }
}
