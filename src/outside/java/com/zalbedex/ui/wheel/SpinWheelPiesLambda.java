/*
 * Captures the wheel geometry, pie list, colour seed and stroke width, and when invoked passes
 * them with its single argument, cast to g_2, to SpinWheelPiesKt.drawPies, returning that result.
 */
package com.zalbedex.ui.wheel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import y0.g_2;

public final class SpinWheelPiesLambda implements Function1 {
    public final int pieCount;
    public final float outerRadius;
    public final float innerRadius;
    public final float padding;
    public final List pies;
    public final long colorSeed;
    public final float strokeWidth;

    public SpinWheelPiesLambda(int pieCount, float outerRadius, float innerRadius, float padding, List pies, long colorSeed, float strokeWidth) {
        this.pieCount = pieCount;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
        this.padding = padding;
        this.pies = pies;
        this.colorSeed = colorSeed;
        this.strokeWidth = strokeWidth;
    }


    @Override
    public final Object invoke(Object obj) {
        // The pies field holds the caller's list reference, so changes made to that list after
        // construction show up in later draws.
        return SpinWheelPiesKt.drawPies(this.pieCount, this.outerRadius, this.innerRadius, this.padding, this.pies, this.colorSeed, this.strokeWidth, (g_2) obj);
    }
}
