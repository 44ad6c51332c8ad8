/*
 * Wraps a no-argument action and calls it unchanged on each invoke.
 */
package com.zalbedex.ui.screens.main

internal class InvokeActionLambda(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
