/*
 * Collects Compose modifier and unit helpers, a stepped value animator, list reordering and a
 * DataStore key reader. The reader wraps the DataStore data in a catch that turns an IOException
 * into empty preferences, then passes each snapshot to DefaultingCollector, which picks the key's
 * value or the default. dropShadow only registers a drawBehind step, and the private drawShadow
 * does the canvas work on each draw. The px, dp and sp conversions read LocalDensity, so those
 * helpers must be called from composition.
 */
package com.zalbedex.utils

import android.graphics.BlurMaskFilter

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

@Composable
fun ForceLayoutDirection(
    layoutDirection: LayoutDirection,
    content: @Composable () -> Unit
) {
    // Only content sees the overridden direction; siblings outside keep the inherited one.
    CompositionLocalProvider(
        LocalLayoutDirection provides layoutDirection
    ) {
        content()
    }
}

@Composable
fun Modifier.alpha(visible: Boolean): Modifier {
    // Only opacity changes, so hidden content still takes its layout space and still receives
    // input.
    return this.then(Modifier.alpha(if (visible) 1f else 0f))
}

/**
 * Clickable that ignores clicks arriving within [throttleWindowMs] of the last accepted one.
 */
@Composable
fun Modifier.clickableSingle(
    enabled: Boolean = true,
    throttleWindowMs: Long = 10,
    onClick: () -> Unit,
): Modifier {

    // The state is remembered across recompositions so the last accepted time survives. It starts
    // at 0, so the first click passes for any window shorter than the current epoch time.
    val lastClickTimeState = remember { mutableLongStateOf(0L) }
    fun getLastClickTime() = lastClickTimeState.longValue
    fun setLastClickTime(time: Long) { lastClickTimeState.longValue = time }

    // The lambda is rebuilt when the window or onClick changes, but it reads time through the
    // shared state, so throttling carries on across rebuilds. With the 10 ms default, clicks at
    // 1000 and 1005 ms accept only the first, and a click at 1010 is accepted.
    val clickIfIntervalElapsed = remember(throttleWindowMs, onClick) {
        {
            val now = System.currentTimeMillis()
            if (now - getLastClickTime() >= throttleWindowMs) {
                setLastClickTime(now)
                onClick()
            }
        }
    }

    return this.clickable(
        enabled = enabled,
        onClick = clickIfIntervalElapsed,
    )
}

fun Int.percentOfInt(prc: Double): Double {
    // The receiver is multiplied by prc/100, so 200.percentOfInt(15.0) = 30.0.
    return this * (prc / 100)
}

fun Float.percentOfFloat(prc: Double): Float {
    return (this * (prc / 100)).toFloat()
}

fun Float.percentOfDp(prc: Double): Dp {
    return (this * (prc / 100)).toFloat().dp
}

/**
 * 40.dp.percentOfDp(25.0) = 10.dp.
 */
fun Dp.percentOfDp(prc: Double): Dp {
    return (this.value * (prc / 100)).toFloat().dp
}

fun TextUnit.percentOfLong(prc: Double): TextUnit {
    // Only the raw value is scaled, so the result is always in sp, whatever unit the receiver had.
    return (this.value * (prc / 100)).sp
}

/**
 * ifTrue and ifFalse run on a fresh Modifier whose chain is then appended, so the lambdas do not
 * see the receiver's chain. When the condition is false and there is no ifFalse, the receiver is
 * returned unchanged.
 */
fun Modifier.modifyIf(
    condition: Boolean,
    ifTrue: (Modifier.() -> Modifier),
    ifFalse: (Modifier.() -> Modifier)? = null
) = if (condition) then(ifTrue(Modifier)) else if (ifFalse != null) then(ifFalse(Modifier)) else this

/**
 * Steps from [startValue] to [endValue] every 10 ms over [duration],
 * reporting each value as a fraction of [fullValue].
 */
suspend fun animateValue(
    startValue: Int,
    endValue: Int,
    fullValue: Int,
    duration: Long,
    onRefresh: (Float) -> Unit
) {
    val refreshTime = 10L
    // The step count is duration / 10, truncated, so a 95 ms duration gives 9 steps. Under 10 ms
    // the loop is skipped and only the final value is reported.
    val times = (duration / refreshTime).toInt()
    // For example, start 0, end 50, full 100 and duration 50 give 5 steps of 10, reporting 0.1
    // through 0.5.
    val increment = (endValue - startValue).toFloat() / times

    var fValue = startValue.toFloat()
    for (i in 0 until times) {
        delay(refreshTime)
        fValue += increment
        onRefresh(fValue / fullValue)
    }
    // The exact end fraction is reported after the loop, so float drift in the accumulated steps
    // cannot leave the last value off. When there is no drift, it repeats the last step's value.
    onRefresh(endValue / fullValue.toFloat())
}

/**
 * Emits the value stored under [key], or [default] when it is missing;
 * IO errors while reading are treated as empty preferences.
 */
fun <T> DataStore<Preferences>.dataStoreKeyFlow(
    key: Preferences.Key<T>,
    default: T
): Flow<T> {

    // Only IOException is recovered: emitting empty preferences makes collectors see the default,
    // and any other exception propagates.
    val flow = data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }

    // Each collect starts a new collection of the upstream flow, mapping every snapshot through
    // DefaultingCollector.
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            flow.collect(
                DefaultingCollector(
                    collector = collector,
                    key = key,
                    defaultValue = default
                )
            )
        }
    }
}

fun Int.isEven(): Boolean = this % 2 == 0

fun <T> MutableList<T>.moveElement(
    element: T,
    newIndex: Int
) {
    // Only the first occurrence moves, and newIndex applies to the list after removal. For
    // example, moving a in [a, b, c] to 2 gives [b, c, a]. An index past the end throws after the
    // element was already removed.
    val currentIndex = this.indexOf(element)
    if (currentIndex == -1) return

    val item = this.removeAt(currentIndex)
    this.add(newIndex, item)
}

private fun noOp() {}

@Composable
fun Modifier.setVisibility(visible: Boolean): Modifier {
    return this
        .then(Modifier.alpha(if (visible) 1f else 0f))
        .then(
            if (!visible) {
                // Swallows clicks while hidden
                Modifier.clickable(
                    onClick = { noOp() }
                )
            } else {
                Modifier
            }
        )
}

@Composable
fun Int.sp(): TextUnit {
    val density = LocalDensity.current
    // The Int is taken as dp and converted through density and font scale, so 16.sp() gives 16.sp
    // at font scale 1 and 8.sp at font scale 2.
    return with(density) { dp.toSp() }
}

@Composable
fun Dp.sp(): TextUnit {
    val density = LocalDensity.current
    return with(density) { this@sp.toSp() }
}

/**
 * The drawBehind is attached to the modifier argument, and that combined chain is appended to the
 * receiver.
 */
public fun Modifier.dropShadow(
    color: Color = Color.Black,
    borderRadius: androidx.compose.ui.unit.Dp = 0.dp,
    blurRadius: androidx.compose.ui.unit.Dp = 0.dp,
    offsetY: androidx.compose.ui.unit.Dp = 0.dp,
    offsetX: androidx.compose.ui.unit.Dp = 0.dp,
    spread: androidx.compose.ui.unit.Dp = 0.dp,
    modifier: Modifier = Modifier
) = this.then(
    modifier.drawBehind {
        drawShadow(
            color,
            borderRadius,
            blurRadius,
            offsetY,
            offsetX,
            spread
        )
    }
)

/**
 * The Float is taken as pixels, so 300f at density 3 gives 100.dp.
 */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) {
    (this@toDp / density).dp
}

@Composable
fun TextUnit.toDp(): Dp = with(LocalDensity.current) {
    this@toDp.toDp()
}

private fun DrawScope.drawShadow(
    color: Color,
    borderRadius: Dp,
    blurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp,
    spread: Dp
) {
    this.drawIntoCanvas {
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // Spread enlarges the drawn rectangle on every side. With no offset, a 100x50 px node with
        // 4 px spread spans -4..104 by -4..54.
        val spreadPx = spread.toPx()
        val leftPixel = (0f - spreadPx) + offsetX.toPx()
        val topPixel = (0f - spreadPx) + offsetY.toPx()
        val rightPixel = (this@drawShadow.size.width + spreadPx)
        val bottomPixel = (this@drawShadow.size.height + spreadPx)

        // The blur mask is set only for a non-zero radius; otherwise the shadow is a hard-edged
        // rounded rectangle.
        if (blurRadius != 0.dp) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        frameworkPaint.color = color.toArgb()
        it.drawRoundRect(
            leftPixel,
            topPixel,
            rightPixel,
            bottomPixel,
            borderRadius.toPx(),
            borderRadius.toPx(),
            paint
        )
    }
}

/**
 * The measured pixel size is converted to dp, so 300x150 px at density 2 gives 150.dp to 75.dp.
 */
fun LayoutCoordinates.toDpPair(density: Density): Pair<Dp, Dp> {
    val widthDp = with(density) { size.width.toDp() }
    val heightDp = with(density) { size.height.toDp() }
    return widthDp to heightDp
}

/**
 * Convert days to milliseconds
 */
val Int.daysToMillis get() = this * 86_400_000L

/**
 * Convert hours to milliseconds
 */
val Int.hoursToMillis get() = this * 3_600_000L
