/*
 * Click action that flips the expanded flag, then calls m(true) on the constraint set. Because it
 * negates the current value, two calls bring the flag back to where it started.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.x_2

class ToggleExpandedAction(private val expanded: MutableState<Boolean>, private val constraintSet: x_2) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        constraintSet.m(true)
    }
}
