/*
 * Binds one market item to a click handler, giving a no-argument action that passes that item to
 * onClick.
 */
package com.zalbedex.ui.screens.market

import com.zalbedex.data.enums.MarketItem

class ItemClickAction(
    private val onClick: (MarketItem) -> Unit,
    private val item: MarketItem
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }

}
