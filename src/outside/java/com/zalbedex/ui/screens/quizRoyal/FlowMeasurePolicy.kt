/*
 * Compose measure policy that lets a Measurer work out the layout size from the constraints,
 * layout direction, constraint set and optimization level. It then places the children through
 * that same Measurer.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class FlowMeasurePolicy(
    private val stateA: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: x_2,
    private val optimizationLevel: Int,
    private val stateB: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states makes this measure pass follow their changes
        stateA.value
        // This size feeds layout() below, so measuring has to complete before the layout's own
        // size can be reported.
        val size = measurer.w(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        stateB.value
        // The placement block runs in the layout's placement scope with the same measurables that
        // were measured above.
        return layout(size.width, size.height) { measurer.v(this, measurables) }
    }
}
