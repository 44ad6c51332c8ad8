/*
 * Captures every argument of one default button call in final fields so the call can be replayed.
 * invoke takes a Composer and an Integer, unboxes the integer, and passes both after all captured
 * values to DefaultButtonKt.defaultButtonWithFlags, returning that call's result. The trailing
 * flags, extraFlags and changedFlags ints are passed through unchanged, so each replay uses the
 * same bit masks as the first call.
 */
package com.zalbedex.ui.views;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.e_2;

import com.zalbedex.data.enums.DefaultButtonContentType;
import com.zalbedex.ui.ButtonStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import t1.l_2;

// Recomposition lambda that re-invokes the default button with its captured arguments.
public final class DefaultButtonComposable implements Function2 {
    public final e_2 modifier;
    public final DefaultButtonContentType contentType;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final ButtonStyle colors;
    public final int iconRes;
    public final String label;
    public final long shadowColor;
    public final boolean enabled;
    public final boolean loading;
    public final Function0 onClick;
    public final l_2 textStyle;
    public final int maxLines;
    public final double weight;
    public final Function3 content;
    public final int flags;
    public final int extraFlags;
    public final int changedFlags;

    /**
     * Arguments are stored in parameter order, which must match the argument order in invoke; many
     * neighbours share types such as float, int or boolean, so a swap would still compile.
     */
    public DefaultButtonComposable(e_2 modifier, DefaultButtonContentType contentType, float horizontalPadding, float verticalPadding, ButtonStyle colors, int iconRes, String label, long shadowColor, boolean enabled, boolean loading, Function0 onClick, l_2 textStyle, int maxLines, double weight, Function3 content, int flags, int extraFlags, int changedFlags) {
        this.modifier = modifier;
        this.contentType = contentType;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.colors = colors;
        this.iconRes = iconRes;
        this.label = label;
        this.shadowColor = shadowColor;
        this.enabled = enabled;
        this.loading = loading;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        this.weight = weight;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.changedFlags = changedFlags;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException if the first argument is not a Composer or the second
        // not an Integer.
        return DefaultButtonKt.defaultButtonWithFlags(this.modifier, this.contentType, this.horizontalPadding, this.verticalPadding, this.colors, this.iconRes, this.label, this.shadowColor, this.enabled, this.loading, this.onClick, this.textStyle, this.maxLines, this.weight, this.content, this.flags, this.extraFlags, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
