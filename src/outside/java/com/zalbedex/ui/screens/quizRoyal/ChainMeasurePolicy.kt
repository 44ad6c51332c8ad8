/*
 * Compose measure policy that has a Measurer size the layout from the incoming constraints, the
 * layout direction, a constraint set and an optimization level. It then places the children
 * through the same Measurer.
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

class ChainMeasurePolicy(
    private val stateA: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: x_2,
    private val optimizationLevel: Int,
    private val stateB: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states makes this measure pass follow their changes
        stateA.value
        // The size returned here becomes the layout's own width and height, so the measurer call
        // must finish before layout() is called.
        val size = measurer.w(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        stateB.value
        // Placement reuses the measurables list passed to this measure call and runs inside the
        // layout's placement scope.
        return layout(size.width, size.height) { measurer.v(this, measurables) }
    }
}
