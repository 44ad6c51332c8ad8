/*
 * Names the app's two-color gradients, each a start and end color taken from AppColors or
 * PaletteColors when the enum initializes. Callers read the raw colors or ask for a horizontal or
 * vertical brush. Each brush call builds a new value from the two stops in start-then-end order.
 * ButtonStyle and ProgressStyle hold references to these constants instead of keeping their own
 * gradients.
 */
package com.zalbedex.ui;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import w0.j1_2;
import w0.u1_2;

public enum ButtonBrush {
    GreenBtn(AppColors.getSwatch09(), AppColors.getSwatch10()),
    BlueBtn(AppColors.getSwatch01(), AppColors.getSwatch02()),
    YellowBtn(AppColors.getSwatch05(), AppColors.getSwatch06()),
    RedBtn(AppColors.getSwatch13(), AppColors.getSwatch14()),
    GreyBtn(AppColors.getSwatch17(), AppColors.getSwatch18()),
    PinkBtn(AppColors.getSwatch21(), AppColors.getSwatch22()),

    LetterIdleBtn(AppColors.getSwatch25(), AppColors.getSwatch26()),
    LetterCorrectBtn(AppColors.getSwatch29(), AppColors.getSwatch30()),
    LetterTriedInSolutionBtn(AppColors.getSwatch33(), AppColors.getSwatch34()),
    LetterWrong(AppColors.getSwatch37(), AppColors.getSwatch38()),

    VipLevelsBg(AppColors.getSwatch64(), AppColors.getSwatch65()),
    UnlockLevelBg(PaletteColors.getTint5(), PaletteColors.getTint6()),
    LockedLevelBg(PaletteColors.getTint7(), PaletteColors.getTint8()),
    VipLevelBg(AppColors.getSwatch53(), AppColors.getSwatch54()),

    EventsBg(AppColors.getSwatch45(), AppColors.getSwatch46()),
    DefaultDialogBg(AppColors.getSwatch49(), AppColors.getSwatch50()),
    MarketNormalBg(AppColors.getSwatch58(), AppColors.getSwatch59()),
    MarketRemoveAdsBg(AppColors.getSwatch60(), AppColors.getSwatch61()),
    MarketVipBg(AppColors.getSwatch62(), AppColors.getSwatch63()),
    WheelScreenBg(AppColors.getSwatch66(), AppColors.getSwatch67()),

    DefaultBg(AppColors.getSwatch41(), AppColors.getSwatch41()),
    SplashScreenBg(AppColors.getSwatch47(), AppColors.getSwatch48()),

    QuestionBottomBtns(AppColors.getSwatch51(), AppColors.getSwatch52()),

    LevelProgress(AppColors.getSwatch72(), AppColors.getSwatch73()),

    VideoProgress(AppColors.getSwatch75(), AppColors.getSwatch76()),

    QuestionBonusProgress(AppColors.getSwatch81(), AppColors.getSwatch82()),

    SplashProgress(AppColors.getSwatch78(), AppColors.getSwatch79()),
    ;

    private final long endColor;
    private final long startColor;
    private static final EnumEntries getEntries = EnumEntriesKt.enumEntries(ButtonBrush.values());

    /**
     * Arguments come in start-then-end order, the reverse of the field declarations, so the first
     * swatch listed in each constant is startColor.
     */
    ButtonBrush(long startColor, long endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public final long getEndColor() {
        return endColor;
    }

    /**
     * Wraps both longs with u1_2.k into a two-element list and passes it to j1_2.a_2.b with fixed
     * trailing arguments. For DefaultBg, whose ends are both swatch41, the list holds one color
     * twice.
     */
    public final j1_2 getHorizontalBrush() {
        return j1_2.a_2.b(j1_2.b, CollectionsKt.listOf(new u1_2[]{u1_2.k(startColor), u1_2.k(endColor)}), 0.0F, 0.0F, 0, 14, null);
    }

    public final long getStartColor() {
        return startColor;
    }

    /**
     * Builds the same list as getHorizontalBrush but passes it to j1_2.a_2.g, so the two brushes
     * differ only in which factory builds them.
     */
    public final j1_2 getVerticalBrush() {
        return j1_2.a_2.g(j1_2.b, CollectionsKt.listOf(new u1_2[]{u1_2.k(startColor), u1_2.k(endColor)}), 0.0F, 0.0F, 0, 14, null);
    }
}
