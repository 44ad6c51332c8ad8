/*
 * No-argument callable whose invoke runs the wrapped action once per call.
 */
package com.zalbedex.ui.screens.question

private class InvokeAdapter(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        forwardInvoke()
    }

    fun forwardInvoke() {
        action()
    }
}
