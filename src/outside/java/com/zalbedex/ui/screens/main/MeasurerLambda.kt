/*
 * Callback that passes the measure scope it receives, together with the stored items, to
 * measurer.v.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.Measurer

class MeasurerLambda(
    private val measurer: Measurer,
    private val items: List<Any?>
) : (d1_2.a_2) -> Unit {
    override fun invoke(measureScope: d1_2.a_2) {
        measurer.v(measureScope, items)
    }
}
