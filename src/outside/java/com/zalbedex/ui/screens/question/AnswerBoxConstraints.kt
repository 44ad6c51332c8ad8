/*
 * Builds a constraint block over l_2 from the captured uiState. After the same two m1_2.a calls as
 * ActionStateConstraints, it passes q1_2.b.c() to scope.p when isKeyboardGridShown is true and
 * q1_2.b.a() otherwise.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.q1_2
import com.zalbedex.ui.screens.question.QuestionViewModel.uiState

internal class AnswerBoxConstraints(private val uiState: uiState) : Function1<l_2, Unit> {
    fun applyAnswerConstraints(scope: l_2) {
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
        if (uiState.isKeyboardGridShown) {
            scope.p(q1_2.b.c())
        } else {
            scope.p(q1_2.b.a())
        }
    }

    override fun invoke(scope: l_2) {
        applyAnswerConstraints(scope)
    }
}
