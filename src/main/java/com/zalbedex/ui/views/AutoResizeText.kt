/*
 * Draws text that shrinks its font until it fits. Layout starts at the range's maximum size, and
 * each overflowing layout lowers the size by one step, which triggers another layout while drawing
 * stays hidden. Once a layout fits, or the size reaches the minimum, readyToDraw is set and the
 * text appears. Plain and clickable text run the same search; the clickable branch also logs and
 * forwards the tapped character offset.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalbedex.utils.Logger

@Composable
fun AutoResizeText(
    text: AnnotatedString,
    fontSizeRange: FontSizeRange,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    onClick: ((Int) -> Unit)? = null,
) {
    // softWrap only decides whether a new text restarts the size search
    var fontSizeValue by remember(if (softWrap) text else null) {
        // With softWrap false the key is always null, so a changed text keeps the earlier fitted
        // size and readiness.
        mutableFloatStateOf(fontSizeRange.maxSize.value)
    }
    // Uses the same key as the size, so both reset together and a new search starts hidden.
    var readyToDraw by remember(if (softWrap) text else null) {
        mutableStateOf(false)
    }
    if (null == onClick) {
        BasicText(
            text = text,
            modifier = Modifier.drawWithContent {
                // Skipping drawContent hides the oversized intermediate layouts, so only the final
                // size is ever shown.
                if (readyToDraw) drawContent()
            },
            style = style.copy(
                fontSize = fontSizeValue.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            ),
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow && !readyToDraw) {
                    // For example, with max 40, min 2 and step 4, the sizes tried go 40, 36, 32
                    // and so on. A candidate at or below 2 is clamped to 2 and drawn even if it
                    // still overflows.
                    val newFontSize = fontSizeValue - fontSizeRange.stepSize.value
                    if (newFontSize <= fontSizeRange.minSize.value) {
                        fontSizeValue = fontSizeRange.minSize.value
                        readyToDraw = true
                    } else {
                        fontSizeValue = newFontSize
                    }
                } else {
                    // This also runs for every layout after readyToDraw is set, so later overflow
                    // never restarts shrinking until the remember key changes.
                    readyToDraw = true
                }
            }
        )
    } else {
        ClickableText(
            text = text,
            onClick = { offset ->
                Logger.log("AutoResizeText-> ClickableText-> onClicked-> offset:$offset")
                onClick.invoke(offset)
            },
            modifier = Modifier.drawWithContent {
                if (readyToDraw) drawContent()
            },
            style = style.copy(
                fontSize = fontSizeValue.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            ),
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow && !readyToDraw) {
                    // Same step-down as in the BasicText branch; the two must stay in step for
                    // both variants to size alike.
                    val newFontSize = fontSizeValue - fontSizeRange.stepSize.value
                    if (newFontSize <= fontSizeRange.minSize.value) {
                        fontSizeValue = fontSizeRange.minSize.value
                        readyToDraw = true
                    } else {
                        fontSizeValue = newFontSize
                    }
                } else {
                    readyToDraw = true
                }
            }
        )
    }
}

@Preview()
@Composable
fun AutoSizeTextPreview() {
    AutoResizeText(
        text = AnnotatedString("TEXT"),
        fontSizeRange = FontSizeRange(minSize = 2.sp, maxSize = 40.sp),
        maxLines = 1
    )
}
