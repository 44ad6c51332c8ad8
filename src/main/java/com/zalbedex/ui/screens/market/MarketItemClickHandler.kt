/*
 * Turns a market item click into an OnConsumableItemClicked event; the event carries the item
 * captured at construction, and the argument passed to invoke is ignored.
 */
package com.zalbedex.ui.screens.market

import com.zalbedex.data.enums.MarketItem

class MarketItemClickHandler(
    private val onEvent: (MarketViewModel.UiEvent) -> Unit,
    private val item: MarketItem
) : (MarketItem) -> Unit {
    override fun invoke(p1: MarketItem) {
        onEvent(MarketViewModel.UiEvent.OnConsumableItemClicked(item))
    }

}
