package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2

// Centers the view in its parent with an equal fixed width and height.
internal class SizedCenterConstraints(
    private val size: Float,
) : (l_2) -> Unit {
    override fun invoke(constrainAs: l_2) {
        l_2.b(constrainAs, constrainAs.h(), 0f, 2, null)
        val bias = f0_2.a
        // The same size goes to q() and o() as dp, so 40f gives bias.c(40.dp) for each.
        constrainAs.q(bias.c(size.dp))
        constrainAs.o(bias.c(size.dp))
    }
}
