/*
 * Bottom button listener that ignores every button type and does nothing.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.data.enums.BottomButtonType

object NoOpBottomButtonListener : (BottomButtonType) -> Unit {
    override fun invoke(it: BottomButtonType) = Unit
}
