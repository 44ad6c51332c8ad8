/*
 * Bound function reference to MarketViewModel.onBaseEvent: it holds the receiver and the arity,
 * name and JVM signature as reference metadata, and invoke casts the receiver back and forwards
 * the event.
 */
package com.zalbedex.ui.screens.market

import com.zalbedex.ui.BaseViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class OnBaseEventReference(receiver: Any) : FunctionReferenceImpl(
    1, receiver, MarketViewModel::class.java, "onBaseEvent",
    "onBaseEvent(Lcom/zalbedex/ui/BaseViewModel\$BaseUiEvent;)V", 0
), (BaseViewModel.BaseUiEvent) -> Unit {
    override fun invoke(p1: BaseViewModel.BaseUiEvent) {
        (receiver as MarketViewModel).onBaseEvent(p1)
    }

}
