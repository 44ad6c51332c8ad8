/*
 * Applies a constraint block to an l_2 scope using the captured uiState. It makes two fixed m1_2.a
 * calls on scope members, then one scope.p call whose argument depends on four uiState flags.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.q1_2
import com.zalbedex.ui.screens.question.QuestionViewModel.uiState

internal class ActionStateConstraints(private val uiState: uiState) : Function1<l_2, Unit> {
    fun applyActionConstraints(scope: l_2) {
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
        // q1_2.b.a() is chosen only when all four flags are false. For example, with just
        // isBonusViewShown true, q1_2.b.c() is passed instead.
        val shouldBeGone = !uiState.isBonusProgressBarShown &&
                !uiState.isBonusViewShown &&
                !uiState.isNextLevelToUnlockShown &&
                !uiState.isSolvedButtonsShown
        scope.p(if (shouldBeGone) q1_2.b.a() else q1_2.b.c())
    }

    override fun invoke(scope: l_2) {
        applyActionConstraints(scope)
    }
}
