/*
 * Keeps a Measurer and a reference list, and when invoked with a d1_2.a_2 scope it passes both to
 * measurer.v. applyMeasure is public, and invoke delegates to it.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.Measurer

/**
 * Forwards the given scope and [constraintRefs] to [measurer].
 */
internal class ConstraintMeasureBlock(
    private val measurer: Measurer,
    private val constraintRefs: List<*>,
) : Function1<d1_2.a_2, Unit> {
    fun applyMeasure(scope: d1_2.a_2) {
        measurer.v(scope, constraintRefs)
    }

    override operator fun invoke(v: d1_2.a_2) = applyMeasure(v)
}
