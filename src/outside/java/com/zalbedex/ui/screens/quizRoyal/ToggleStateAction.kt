/*
 * Each call inverts the expanded flag and afterwards calls m(true) on the constraint set. Its body
 * matches ToggleExpandedAction.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.x_2

class ToggleStateAction(private val expanded: MutableState<Boolean>, private val constraintSet: x_2) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        constraintSet.m(true)
    }
}
