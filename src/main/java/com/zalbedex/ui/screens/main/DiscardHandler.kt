/*
 * Stateless callback that ignores its argument and always returns null.
 */
package com.zalbedex.ui.screens.main

object DiscardHandler : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
