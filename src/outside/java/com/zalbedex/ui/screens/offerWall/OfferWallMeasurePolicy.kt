/*
 * Measures the children through the shared Measurer using the given constraint set and revision,
 * sizes the layout from that result, then places the children with the same Measurer. Both boolean
 * states are read inside measurement, so changing either one triggers a fresh pass.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

import b2.t_2

class OfferWallMeasurePolicy(
    private val firstState: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: x_2,
    private val revision: Int,
    private val secondState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Read so that a change of the state triggers a new measure pass
        firstState.value
        // Passed to layout(width, height), so t_2.g gives the width and t_2.f the height of this
        // result.
        val measureResult =
            measurer.w(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                revision,
            )
        // Read after measuring, unlike firstState, yet it still registers the dependency.
        secondState.value
        return layout(
            t_2.g(measureResult),
            t_2.f(measureResult),
        ) {
            // Runs in the placement phase, after measure, with the same measurables.
            measurer.v(this, measurables)
        }
    }
}
