/*
 * Function object that holds a no-argument callback and calls it when invoked.
 */
package com.zalbedex.ui.screens.market

class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }

}
