/*
 * Function object that wraps a no-argument callback and calls it each time it is invoked.
 */
package com.zalbedex.ui.screens.market

class InvokeCallback(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }

}
