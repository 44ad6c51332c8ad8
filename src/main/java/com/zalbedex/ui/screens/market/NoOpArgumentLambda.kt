/*
 * Single shared one-argument function that ignores its input and always returns null, for use
 * where a no-op lambda is needed.
 */
package com.zalbedex.ui.screens.market

import kotlin.jvm.internal.Lambda

object NoOpArgumentLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
