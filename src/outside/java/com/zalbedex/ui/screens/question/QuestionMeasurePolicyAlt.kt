/*
 * Follows the same sequence as QuestionMeasurePolicy. In a, firstState is read, measurer.w turns
 * constraints, layout direction, constraintSet, measurables and optimizationLevel into layoutSize,
 * and secondState is read. i0_2.a then returns a result built from that size with a lambda that
 * calls measurer.v. Intrinsic queries are forwarded to f0_2 helpers with this policy as the first
 * argument.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.k1_2
import androidx.compose.ui.layout.d1_2
import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.layout.l_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

import b2.t_2

internal class QuestionMeasurePolicyAlt(
    private val firstState: k1_2<*>,
    private val measurer: Measurer,
    private val constraintSet: x_2,
    private val optimizationLevel: Int,
    private val secondState: k1_2<*>
) : g0_2 {

    override fun a(
        scope: j0_2,
        measurables: List<*>,
        constraints: Long
    ): h0_2 {
        // State is read only so that measuring follows its changes
        firstState.getValue()
        // t_2.g(layoutSize) and t_2.f(layoutSize) supply the second and third arguments of i0_2.a
        // below.
        val layoutSize = measurer.w(
            constraints,
            scope.getLayoutDirection(),
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read runs after measurer.w returns, on every call of a.
        secondState.getValue()
        // The lambda keeps the same measurables list that was measured, so placement works on
        // those children.
        return i0_2.a(
            scope,
            t_2.g(layoutSize),
            t_2.f(layoutSize),
            null,
            { placementScope: d1_2.a_2 -> measurer.v(placementScope, measurables) },
            4,
            null
        )
    }

    override fun b(scope: l_2, measurables: List<*>, height: Int): Int {
        return f0_2.b(this, scope, measurables, height)
    }

    override fun c(scope: l_2, measurables: List<*>, height: Int): Int {
        return f0_2.c(this, scope, measurables, height)
    }

    override fun d(scope: l_2, measurables: List<*>, height: Int): Int {
        return f0_2.d(this, scope, measurables, height)
    }

    /**
     * e maps to f0_2.a rather than f0_2.e, whereas b, c and d map to their same-letter f0_2
     * functions.
     */
    override fun e(scope: l_2, measurables: List<*>, height: Int): Int {
        return f0_2.a(this, scope, measurables, height)
    }
}
