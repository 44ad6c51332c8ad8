package com.zalbedex.ui.wheel.state

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import com.zalbedex.data.enums.WheelItem

/**
 * The wheel's turn in degrees, clockwise. Slice i lies between i and i + 1 times 360 / pieCount
 * degrees, counted clockwise from the pointer at the top when the rotation is 0.
 */
@Stable
class SpinWheelState(val pieCount: Int) {
    val rotation = Animatable(0f)

    private var targetDegree = 0f

    /**
     * Where the next spin stops: the angle LogicManager picked inside the chosen slice, which
     * ends under the pointer. Its slice is the result index.
     */
    fun setResultIndex(targetDegree: Float) {
        this.targetDegree = targetDegree
    }

    /**
     * Turns the wheel several times and stops with the target angle under the pointer. onRotation
     * gets the degrees turned since this spin began; onResult gets the slice under the pointer.
     */
    suspend fun spin(onRotation: (Float) -> Unit, onResult: (Int) -> Unit, onStarted: () -> Unit) {
        onStarted()
        val start = rotation.value % 360f
        rotation.snapTo(start)
        rotation.animateTo(
            FULL_TURNS * 360f + (360f - targetDegree),
            tween(SPIN_MILLIS, easing = FastOutSlowInEasing)
        ) {
            onRotation(value - start)
        }
        onResult((targetDegree / (360f / pieCount)).toInt())
    }

    private companion object {
        const val FULL_TURNS = 5
        const val SPIN_MILLIS = 4000
    }
}

@Composable
fun rememberSpinWheelState(pieCount: Int = WheelItem.entries.size): SpinWheelState =
    remember(pieCount) { SpinWheelState(pieCount) }
