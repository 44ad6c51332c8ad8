/*
 * Describes the market's coin packs, each tied to a store product id with a coin reward, a
 * discount percent and an image; marketItems returns all of them in declared order.
 */
package com.zalbedex.data.enums

import resources.AppDrawables

val marketItems : List<MarketItem>
    get() = MarketItem.entries

/**
 * The coin packs of the market; priceFormatted holds the store's price once it is loaded.
 */
enum class MarketItem(val productId: String, val rewardAmount: Int, val discountPercent: Int, val imageRes: Int) {
    Coins01(InAppProduct.Coins01.productId, 200, 0, AppDrawables.coin),
    Coins02(InAppProduct.Coins02.productId, 500, 20, AppDrawables.coin),
    Coins03(InAppProduct.Coins03.productId, 1500, 35, AppDrawables.coin),
    Coins04(InAppProduct.Coins04.productId, 3500, 45, AppDrawables.coin),
    Coins05(InAppProduct.Coins05.productId, 8000, 55, AppDrawables.coin),
    Coins06(InAppProduct.Coins06.productId, 25000, 70, AppDrawables.coin);

    /**
     * Starts as the matching product's fallback price; it is mutable state held by the single enum
     * constant.
     */
    var priceFormatted: String = getInAppPurchaseByProductId(productId).defaultFormattedPrice
}
