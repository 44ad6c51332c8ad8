/*
 * Maps an index to onItem(items[index]); an index outside items throws.
 */
package com.zalbedex.ui.screens.main

class ItemIndexMapper(
    private val onItem: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = onItem(items[index])
}
