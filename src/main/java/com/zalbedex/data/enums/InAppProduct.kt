package com.zalbedex.data.enums

/**
 * Recomputed from entries on every read, in declaration order.
 */
val consumableProductIds : List<String>
    get() = InAppProduct.entries
        .filter { it.type == InAppProductType.Consumable }
        .map { it.productId }

val nonConsumableProductsIds : List<String>
    get() = InAppProduct.entries
        .filter { it.type == InAppProductType.NonConsumable }
        .map { it.productId }

/**
 * An unknown product id falls back to Coins01, so this never returns null or throws.
 */
fun getInAppPurchaseByProductId(productId: String): InAppProduct {
    return InAppProduct.entries.firstOrNull {
        it.productId == productId
    } ?: InAppProduct.Coins01
}
