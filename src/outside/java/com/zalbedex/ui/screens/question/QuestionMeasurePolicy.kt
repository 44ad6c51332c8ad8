/*
 * Implements g0_2 around a Measurer and a prebuilt constraintSet. In a, firstState is read, then
 * measurer.w computes layoutSize from the incoming constraints, layout direction, constraintSet,
 * measurables and optimizationLevel. After that, secondState is read and i0_2.a builds the result
 * from layoutSize together with a placement lambda. The four intrinsic overrides each delegate to
 * an f0_2 function, passing this policy.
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

internal class QuestionMeasurePolicy(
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
        // The values that t_2.g and t_2.f extract from layoutSize become the second and third
        // arguments to i0_2.a below.
        val layoutSize = measurer.w(
            constraints,
            scope.getLayoutDirection(),
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read comes after measurer.w, so it happens on every measure pass whatever the
        // measurement produced.
        secondState.getValue()
        // The placement lambda captures this call's measurables list, so measurer.v places exactly
        // the children that were measured here.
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
     * Delegation does not follow the letters one to one. e goes to f0_2.a, while b, c and d go to
     * f0_2.b, f0_2.c and f0_2.d.
     */
    override fun e(scope: l_2, measurables: List<*>, height: Int): Int {
        return f0_2.a(this, scope, measurables, height)
    }
}
