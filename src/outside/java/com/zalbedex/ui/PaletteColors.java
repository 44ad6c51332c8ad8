/*
 * Base tints shared by the other color tables. Each is the result of w1_2.d on a literal, fixed
 * when the class initializes and exposed through getters.
 */
package com.zalbedex.ui;

import w0.w1_2;

public abstract class PaletteColors {
    /**
     * AppColors copies tint1 and tint2 into many swatches, so changing either one recolors several
     * backgrounds and progress colors at once. tint5 to tint8 feed the level background gradients
     * in ButtonBrush.
     */
    private static final long tint1 = w1_2.d(4282984835L);
    private static final long tint2 = w1_2.d(4285805773L);
    private static final long tint3 = w1_2.d(4281146192L);
    private static final long tint4 = w1_2.d(4289764863L);
    private static final long tint5 = w1_2.d(4291340031L);
    private static final long tint6 = w1_2.d(4289160191L);
    private static final long tint7 = w1_2.d(4286013850L);
    private static final long tint8 = w1_2.d(4285022618L);

    public static final long getTint4() {
        return tint4;
    }

    public static final long getTint8() {
        return tint8;
    }

    public static final long getTint7() {
        return tint7;
    }

    public static final long getTint6() {
        return tint6;
    }

    public static final long getTint5() {
        return tint5;
    }

    public static final long getTint1() {
        return tint1;
    }

    public static final long getTint2() {
        return tint2;
    }

    public static final long getTint3() {
        return tint3;
    }
}
