/*
 * Holds the app's fixed colors as private static longs. Each is either the result of w1_2.d on a
 * literal or a copy of a PaletteColors tint, and one comes from u1_2.b.a(). All are set once when
 * the class initializes and are read only through the getters. Swatches 01 to 40 form ten groups
 * of four used by the button styles. ButtonBrush backgrounds read from 41 to 67, and 72 to 83 form
 * three-swatch progress groups. ButtonBrush, ButtonStyle and ProgressStyle read these values in
 * their constant constructors, so editing a swatch here recolors those constants.
 */
package com.zalbedex.ui;

import w0.u1_2;
import w0.w1_2;

/**
 * Static initialization calls PaletteColors getters, which initializes PaletteColors first, so
 * each copied tint is already set when it is read here.
 */
public abstract class AppColors {
    /**
     * Blue group. 01 and 02 are the start and end of ButtonBrush.BlueBtn; 03 and 04 are the
     * primary and secondary colors of ButtonStyle.Blue.
     */
    private static final long swatch01 = w1_2.d(4285923327L);
    private static final long swatch02 = w1_2.d(4282033399L);
    private static final long swatch03 = w1_2.d(4281041342L);
    private static final long swatch04 = w1_2.d(4280049275L);
    /**
     * Yellow group, same layout: 05 and 06 for YellowBtn's gradient, 07 and 08 for
     * ButtonStyle.Yellow.
     */
    private static final long swatch05 = w1_2.d(4294770432L);
    private static final long swatch06 = w1_2.d(4293578075L);
    private static final long swatch07 = w1_2.d(4290744320L);
    private static final long swatch08 = w1_2.d(4286273794L);
    /**
     * Green group: 09 and 10 for GreenBtn, 11 and 12 for ButtonStyle.Green. Green is declared
     * first in both enums even though its swatches sit third here.
     */
    private static final long swatch09 = w1_2.d(4290177621L);
    private static final long swatch10 = w1_2.d(4282760205L);
    private static final long swatch11 = w1_2.d(4282549504L);
    private static final long swatch12 = w1_2.d(4281826327L);
    /**
     * Red group, 13 to 16. The literals of 13, 14 and 15 repeat in 37, 38 and 39, so Red and
     * LetterWrong share the same gradient and primary color, while 16 and 40 differ.
     */
    private static final long swatch13 = w1_2.d(4294931829L);
    private static final long swatch14 = w1_2.d(4294392378L);
    private static final long swatch15 = w1_2.d(4290652971L);
    private static final long swatch16 = w1_2.d(4294967295L);
    /**
     * Grey group, 17 to 20, for GreyBtn and ButtonStyle.Grey.
     */
    private static final long swatch17 = w1_2.d(4287404209L);
    private static final long swatch18 = w1_2.d(4287798448L);
    private static final long swatch19 = w1_2.d(4284311161L);
    private static final long swatch20 = w1_2.d(4283385671L);
    /**
     * Pink group, 21 to 24, for PinkBtn and ButtonStyle.Pink.
     */
    private static final long swatch21 = w1_2.d(4293547447L);
    private static final long swatch22 = w1_2.d(4290514288L);
    private static final long swatch23 = w1_2.d(4286906453L);
    private static final long swatch24 = w1_2.d(4285992810L);
    /**
     * LetterIdle group. 25 and 26 use one literal, so LetterIdleBtn's gradient has the same start
     * and end value.
     */
    private static final long swatch25 = w1_2.d(4293915390L);
    private static final long swatch26 = w1_2.d(4293915390L);
    private static final long swatch27 = w1_2.d(4288059807L);
    private static final long swatch28 = w1_2.d(4278190080L);
    /**
     * LetterCorrect group. 29 and 30 also repeat one literal, so LetterCorrectBtn's start and end
     * colors are equal.
     */
    private static final long swatch29 = w1_2.d(4284204315L);
    private static final long swatch30 = w1_2.d(4284204315L);
    private static final long swatch31 = w1_2.d(4282151949L);
    private static final long swatch32 = w1_2.d(4278190080L);
    /**
     * LetterTriedInSolution group. 33 and 34 share a literal, so this gradient also has identical
     * ends.
     */
    private static final long swatch33 = w1_2.d(4294960128L);
    private static final long swatch34 = w1_2.d(4294960128L);
    private static final long swatch35 = w1_2.d(4289370115L);
    private static final long swatch36 = w1_2.d(4278190080L);
    /**
     * LetterWrong group, 37 to 40, reusing the Red literals for its first three swatches.
     */
    private static final long swatch37 = w1_2.d(4294931829L);
    private static final long swatch38 = w1_2.d(4294392378L);
    private static final long swatch39 = w1_2.d(4290652971L);
    /**
     * 28, 32, 36 and 40 all use the same literal, so every letter style has the same secondary
     * color; changing only one of them makes that style differ from the rest.
     */
    private static final long swatch40 = w1_2.d(4278190080L);
    /**
     * From here on, most values copy PaletteColors tint1 or tint2. DefaultBg uses 41 for both
     * ends. EventsBg (45, 46), SplashScreenBg (47, 48) and DefaultDialogBg (49, 50) each run from
     * tint1 to tint2, so those three gradients are equal.
     */
    private static final long swatch41 = PaletteColors.getTint1();
    private static final long swatch42 = PaletteColors.getTint2();
    private static final long swatch43 = PaletteColors.getTint1();
    private static final long swatch44 = PaletteColors.getTint2();
    private static final long swatch45 = PaletteColors.getTint1();
    private static final long swatch46 = PaletteColors.getTint2();
    private static final long swatch47 = PaletteColors.getTint1();
    private static final long swatch48 = PaletteColors.getTint2();
    private static final long swatch49 = PaletteColors.getTint1();
    private static final long swatch50 = PaletteColors.getTint2();
    /**
     * 51 and 52 are both tint2, so QuestionBottomBtns has the same color at both ends.
     */
    private static final long swatch51 = PaletteColors.getTint2();
    private static final long swatch52 = PaletteColors.getTint2();
    /**
     * 53 and 54 copy tint5 and tint6, the same pair that ButtonBrush.UnlockLevelBg reads from
     * PaletteColors directly, so VipLevelBg and UnlockLevelBg have the same start and end colors.
     */
    private static final long swatch53 = PaletteColors.getTint5();
    private static final long swatch54 = PaletteColors.getTint6();
    private static final long swatch55 = PaletteColors.getTint2();
    private static final long swatch56 = PaletteColors.getTint1();
    private static final long swatch57 = PaletteColors.getTint2();
    /**
     * 58 and 59 share a literal for MarketNormalBg. 60 and 61 feed MarketRemoveAdsBg, 62 and 63
     * MarketVipBg, 64 and 65 VipLevelsBg, and 66 and 67 WheelScreenBg.
     */
    private static final long swatch58 = w1_2.d(4293517055L);
    private static final long swatch59 = w1_2.d(4293517055L);
    private static final long swatch60 = w1_2.d(4294151822L);
    private static final long swatch61 = w1_2.d(4292491577L);
    private static final long swatch62 = w1_2.d(4294305881L);
    private static final long swatch63 = w1_2.d(4294952752L);
    private static final long swatch64 = w1_2.d(4294958160L);
    private static final long swatch65 = w1_2.d(4294945536L);
    private static final long swatch66 = w1_2.d(4289302236L);
    private static final long swatch67 = w1_2.d(4280942716L);
    private static final long swatch68 = w1_2.d(4292276735L);
    private static final long swatch69 = w1_2.d(4280765338L);
    /**
     * The only swatch built neither from a literal nor from a tint; it holds whatever u1_2.b.a()
     * returns when the class initializes.
     */
    private static final long swatch70 = u1_2.b.a();
    private static final long swatch71 = w1_2.d(4293377092L);
    /**
     * Progress groups hold three swatches: two gradient ends, then a solid color. Level uses 72 to
     * 74 and Video uses 75 to 77. Because 72 and 75 share a literal, 73 and 76 share one, and 74
     * and 77 are both tint1, the two styles resolve to equal values.
     */
    private static final long swatch72 = w1_2.d(4294962220L);
    private static final long swatch73 = w1_2.d(4294690836L);
    private static final long swatch74 = PaletteColors.getTint1();
    private static final long swatch75 = w1_2.d(4294962220L);
    private static final long swatch76 = w1_2.d(4294690836L);
    private static final long swatch77 = PaletteColors.getTint1();
    /**
     * Splash progress uses 78 and 79 for its gradient and 80, which is tint2, as its color.
     */
    private static final long swatch78 = w1_2.d(4294951980L);
    private static final long swatch79 = w1_2.d(4294691604L);
    private static final long swatch80 = PaletteColors.getTint2();
    /**
     * QuestionBonus progress: 81 and 82 share one literal, and 83 is tint2, the same value as
     * Splash's 80.
     */
    private static final long swatch81 = w1_2.d(4281138687L);
    private static final long swatch82 = w1_2.d(4281138687L);
    private static final long swatch83 = PaletteColors.getTint2();

    /**
     * The getters follow no numeric order, and each one only returns its field.
     */
    public static final long getSwatch39() {
        return swatch39;
    }

    public static final long getSwatch64() {
        return swatch64;
    }

    public static final long getSwatch38() {
        return swatch38;
    }

    public static final long getSwatch55() {
        return swatch55;
    }

    public static final long getSwatch37() {
        return swatch37;
    }

    public static final long getSwatch56() {
        return swatch56;
    }

    public static final long getSwatch40() {
        return swatch40;
    }

    public static final long getSwatch67() {
        return swatch67;
    }

    public static final long getSwatch23() {
        return swatch23;
    }

    public static final long getSwatch66() {
        return swatch66;
    }

    public static final long getSwatch22() {
        return swatch22;
    }

    public static final long getSwatch21() {
        return swatch21;
    }

    public static final long getSwatch24() {
        return swatch24;
    }

    public static final long getSwatch15() {
        return swatch15;
    }

    public static final long getSwatch14() {
        return swatch14;
    }

    public static final long getSwatch13() {
        return swatch13;
    }

    public static final long getSwatch16() {
        return swatch16;
    }

    public static final long getSwatch07() {
        return swatch07;
    }

    public static final long getSwatch06() {
        return swatch06;
    }

    public static final long getSwatch05() {
        return swatch05;
    }

    public static final long getSwatch08() {
        return swatch08;
    }

    public static final long getSwatch41() {
        return swatch41;
    }

    public static final long getSwatch68() {
        return swatch68;
    }

    public static final long getSwatch50() {
        return swatch50;
    }

    public static final long getSwatch49() {
        return swatch49;
    }

    public static final long getSwatch46() {
        return swatch46;
    }

    public static final long getSwatch45() {
        return swatch45;
    }

    public static final long getSwatch70() {
        return swatch70;
    }

    public static final long getSwatch74() {
        return swatch74;
    }

    public static final long getSwatch73() {
        return swatch73;
    }

    public static final long getSwatch72() {
        return swatch72;
    }

    public static final long getSwatch76() {
        return swatch76;
    }

    public static final long getSwatch54() {
        return swatch54;
    }

    public static final long getSwatch75() {
        return swatch75;
    }

    public static final long getSwatch53() {
        return swatch53;
    }

    public static final long getSwatch03() {
        return swatch03;
    }

    public static final long getSwatch59() {
        return swatch59;
    }

    public static final long getSwatch02() {
        return swatch02;
    }

    public static final long getSwatch58() {
        return swatch58;
    }

    public static final long getSwatch01() {
        return swatch01;
    }

    public static final long getSwatch61() {
        return swatch61;
    }

    public static final long getSwatch04() {
        return swatch04;
    }

    public static final long getSwatch60() {
        return swatch60;
    }

    public static final long getSwatch11() {
        return swatch11;
    }

    public static final long getSwatch63() {
        return swatch63;
    }

    public static final long getSwatch10() {
        return swatch10;
    }

    public static final long getSwatch62() {
        return swatch62;
    }

    public static final long getSwatch09() {
        return swatch09;
    }

    public static final long getSwatch83() {
        return swatch83;
    }

    public static final long getSwatch12() {
        return swatch12;
    }

    public static final long getSwatch82() {
        return swatch82;
    }

    public static final long getSwatch19() {
        return swatch19;
    }

    public static final long getSwatch81() {
        return swatch81;
    }

    public static final long getSwatch18() {
        return swatch18;
    }

    public static final long getSwatch52() {
        return swatch52;
    }

    public static final long getSwatch17() {
        return swatch17;
    }

    public static final long getSwatch51() {
        return swatch51;
    }

    public static final long getSwatch20() {
        return swatch20;
    }

    public static final long getSwatch71() {
        return swatch71;
    }

    public static final long getSwatch31() {
        return swatch31;
    }

    public static final long getSwatch43() {
        return swatch43;
    }

    public static final long getSwatch30() {
        return swatch30;
    }

    public static final long getSwatch44() {
        return swatch44;
    }

    public static final long getSwatch29() {
        return swatch29;
    }

    public static final long getSwatch57() {
        return swatch57;
    }

    public static final long getSwatch32() {
        return swatch32;
    }

    public static final long getSwatch80() {
        return swatch80;
    }

    public static final long getSwatch27() {
        return swatch27;
    }

    public static final long getSwatch79() {
        return swatch79;
    }

    public static final long getSwatch26() {
        return swatch26;
    }

    public static final long getSwatch78() {
        return swatch78;
    }

    public static final long getSwatch25() {
        return swatch25;
    }

    public static final long getSwatch48() {
        return swatch48;
    }

    public static final long getSwatch28() {
        return swatch28;
    }

    public static final long getSwatch47() {
        return swatch47;
    }

    public static final long getSwatch35() {
        return swatch35;
    }

    public static final long getSwatch42() {
        return swatch42;
    }

    public static final long getSwatch34() {
        return swatch34;
    }

    public static final long getSwatch69() {
        return swatch69;
    }

    public static final long getSwatch33() {
        return swatch33;
    }

    public static final long getSwatch77() {
        return swatch77;
    }

    public static final long getSwatch36() {
        return swatch36;
    }

    public static final long getSwatch65() {
        return swatch65;
    }
}
