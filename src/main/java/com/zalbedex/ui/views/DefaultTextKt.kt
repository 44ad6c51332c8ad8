/*
 * Draws outlined text as two stacked copies of the same text: a lower copy stroked in the border
 * color with a hard drop shadow, and an upper copy filled in the main color. Stroke width, shadow
 * offset, letter spacing and line height are all derived from fontSize, so the outline scales with
 * the requested size. Both copies go through AutoResizeText with matching size and wrapping
 * settings so they shrink alike and stay aligned. The String overload only wraps its text and
 * forwards to the AnnotatedString version.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zalbedex.utils.percentOfFloat
import com.zalbedex.utils.percentOfLong
import app.helpers.LocaleHelper

/**
 * Both layer styles are merged into LocalTextStyle.current, so ambient style fields not set here,
 * such as font weight, still reach both layers.
 */
@Composable
fun DefaultText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    fontSize: TextUnit,
    color: Color = Color.White,
    borderColor: Color = Color.Black,
    textDecoration: TextDecoration = TextDecoration.None,
    contentAlignment: Alignment = Alignment.Center,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    lineHeightPercent: Double = 140.0,
    fontFamily: FontFamily = LocaleHelper.fontFamily,
    softWrap: Boolean = true,
    onTextLayout: ((Int) -> Unit)? = null,
) {
    val displayText = text
    // Letter spacing and line height are tied to fontSize through percentOfLong, so spacing stays
    // proportional when the size changes; lineHeightPercent defaults to 140.0.
    val letterSpacing = fontSize.percentOfLong(5.0)
    val lineHeight = fontSize.percentOfLong(lineHeightPercent)
    // Stroke width and shadow offset are computed from the raw numeric value of fontSize; the
    // offset is vertical only, so the shadow falls straight down.
    val strokeWidth = fontSize.value.percentOfFloat(25.0)
    val shadowOffset = fontSize.value.percentOfFloat(18.0)
    val borderStroke = Stroke(width = strokeWidth, join = StrokeJoin.Round)
    // The lower bound of 1.sp lets AutoResizeText shrink the text to fit, and fontSize is the
    // upper bound.
    val textSizeRange = FontSizeRange(1.sp, fontSize)
    // A blurRadius of 0 gives a hard-edged shadow in the border color, drawn only with the outline
    // layer.
    val borderShadow = Shadow(color = borderColor, offset = Offset(0f, shadowOffset), blurRadius = 0f)
    // Outlined layer: stroked glyphs in the border color with a drop shadow
    val shadowTextStyle = LocalTextStyle.current.merge(
        TextStyle(
            color = borderColor,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            shadow = borderShadow,
            drawStyle = borderStroke,
            textAlign = textAlign,
            textDirection = TextDirection.Content,
            lineHeight = lineHeight
        )
    )

    // Fill layer drawn on top of the outline
    val inverseTextStyle = LocalTextStyle.current.merge(
        TextStyle(
            color = color,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            textDirection = TextDirection.Content,
            lineHeight = lineHeight
        )
    )

    // Box draws its children in declaration order, so the second AutoResizeText paints over the
    // first; swapping them would hide the fill under the stroke.
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Outline layer. It needs the same text, size range, maxLines and softWrap as the fill
        // layer, otherwise the two could resize or wrap differently and the outline would stop
        // lining up.
        AutoResizeText(
            text = displayText,
            fontSizeRange = textSizeRange,
            maxLines = maxLines,
            style = shadowTextStyle,
            softWrap = softWrap,
            onClick = onTextLayout
        )
        // Fill layer; its range is built anew but equals textSizeRange. The same optional callback
        // is passed to both layers.
        AutoResizeText(
            text = displayText,
            fontSizeRange = FontSizeRange(1.sp, fontSize),
            maxLines = maxLines,
            style = inverseTextStyle,
            softWrap = softWrap,
            onClick = onTextLayout
        )
    }
}

/**
 * Overload for plain strings: wraps the text in an AnnotatedString with no styling spans and
 * passes no callback.
 */
@Composable
fun DefaultText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    color: Color = Color.White,
    borderColor: Color = Color.Black,
    textDecoration: TextDecoration = TextDecoration.None,
    contentAlignment: Alignment = Alignment.Center,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    lineHeightPercent: Double = 140.0,
    fontFamily: FontFamily = LocaleHelper.fontFamily,
    softWrap: Boolean = true,
) {
    DefaultText(
        modifier = modifier,
        text = AnnotatedString(text),
        fontSize = fontSize,
        color = color,
        borderColor = borderColor,
        textDecoration = textDecoration,
        contentAlignment = contentAlignment,
        textAlign = textAlign,
        maxLines = maxLines,
        lineHeightPercent = lineHeightPercent,
        fontFamily = fontFamily,
        softWrap = softWrap,
        onTextLayout = null
    )
}

/**
 * Preview with only the required arguments, so it shows the defaults: white fill, black outline,
 * centered alignment.
 */
@Composable
@Preview
fun DefaultTextPreview() {
    DefaultText(
        text = "Remove",
        fontSize = 18.sp
    )
}
