/*
 * Index lookup over a list: invoke(i) returns transform(items[i]), and an out-of-range index
 * throws IndexOutOfBoundsException.
 */
package com.zalbedex.ui.screens.market

import kotlin.jvm.internal.Lambda

class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }

}
