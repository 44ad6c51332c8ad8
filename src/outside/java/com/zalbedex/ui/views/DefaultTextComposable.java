/*
 * Holds the arguments of one styled default text call, with a font family and a text layout
 * callback but no text string, and replays them through DefaultTextKt.defaultStyledTextWithFlags.
 * invoke casts its first argument to Composer and unboxes the second as an int, appending both
 * after the sixteen captured values; the trailing textFlags and flags pass through as stored.
 */
package com.zalbedex.ui.views;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import o1.d_2;

import q0.c_2;

import t1.l_2;

import z1.k_2;

// Recomposition lambda that re-invokes the default text with its captured arguments.
public final class DefaultTextComposable implements Function2 {
    public final e_2 modifier;
    public final d_2 fontFamily;
    public final long color;
    public final long backgroundColor;
    public final long borderColor;
    public final k_2 fontWeight;
    public final c_2 textAlign;
    public final int maxLines;
    public final int minLines;
    public final double letterSpacing;
    public final l_2 textDecoration;
    public final boolean softWrap;
    public final Function1 onTextLayout;
    public final int overflow;
    public final int textFlags;
    public final int flags;

    /**
     * The three long colour values sit side by side, so their order here and in invoke must stay
     * aligned; swapping them still compiles.
     */
    public DefaultTextComposable(e_2 modifier, d_2 fontFamily, long color, long backgroundColor, long borderColor, k_2 fontWeight, c_2 textAlign, int maxLines, int minLines, double letterSpacing, l_2 textDecoration, boolean softWrap, Function1 onTextLayout, int overflow, int textFlags, int flags) {
        this.modifier = modifier;
        this.fontFamily = fontFamily;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.fontWeight = fontWeight;
        this.textAlign = textAlign;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.softWrap = softWrap;
        this.onTextLayout = onTextLayout;
        this.overflow = overflow;
        this.textFlags = textFlags;
        this.flags = flags;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast uses its full package name because this file does not import the type.
        return DefaultTextKt.defaultStyledTextWithFlags(this.modifier, this.fontFamily, this.color, this.backgroundColor, this.borderColor, this.fontWeight, this.textAlign, this.maxLines, this.minLines, this.letterSpacing, this.textDecoration, this.softWrap, this.onTextLayout, this.overflow, this.textFlags, this.flags, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
    }
}
