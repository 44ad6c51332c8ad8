/*
 * Bound reference to MarketViewModel.onEvent: invoke casts the stored receiver to MarketViewModel
 * and passes the UiEvent on.
 */
package com.zalbedex.ui.screens.market

import kotlin.jvm.internal.FunctionReferenceImpl

class OnEventReference(receiver: Any) : FunctionReferenceImpl(
    1, receiver, MarketViewModel::class.java, "onEvent",
    "onEvent(Lcom/zalbedex/ui/screens/market/MarketViewModel\$UiEvent;)V", 0
), (MarketViewModel.UiEvent) -> Unit {
    override fun invoke(p1: MarketViewModel.UiEvent) {
        (receiver as MarketViewModel).onEvent(p1)
    }

}
