package com.zalbedex.data.enums

/**
 * Read afresh from entries on each access, in declaration order.
 */
val marketItems : List<MarketItem>
    get() = MarketItem.entries
