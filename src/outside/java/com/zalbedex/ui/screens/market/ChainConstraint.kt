package com.zalbedex.ui.screens.market

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.m_2

/**
 Binds the reference to the parent's anchors, places it between two references
 with a margin and sets its dimension.
 */
internal class ChainConstraint(private val startRef: m_2, private val startMargin: Float, private val topHolder: m_2) : (l_2) -> Unit {
    private fun l_2.constrainChain() {
        // The first two links carry zero margin; only the two reference-based links below use
        // startMargin.
        k0_2.a(j(), h().g(), 0.0f, 0.0f, 6, null)
        k0_2.a(e(), h().d(), 0.0f, 0.0f, 6, null)
        // startMargin is applied on both sides, once against startRef and once against topHolder.
        m1_2.a(i(), startRef.e(), startMargin, 0.0f, 4, null)
        m1_2.a(g(), topHolder.f(), startMargin, 0.0f, 4, null)
        q(f0_2.a.a())
    }

    override fun invoke(scope: l_2) = scope.constrainChain()
}
