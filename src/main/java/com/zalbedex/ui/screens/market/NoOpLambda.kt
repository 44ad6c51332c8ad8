/*
 * Shared no-op function of one argument: it discards the argument and always returns null.
 */
package com.zalbedex.ui.screens.market

import kotlin.jvm.internal.Lambda

object NoOpLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
