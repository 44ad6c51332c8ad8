/*
 * Defines the store products with their kind and fallback price, plus helpers that split them by
 * kind and look one up by id. The two id lists are rebuilt from entries on every read. A lookup by
 * id never returns null, and iapProductType maps each product's kind onto IapProductType.
 */
package com.zalbedex.data.enums

val consumableProductIds : List<String>
    get() = InAppProduct.entries
        .filter { it.type == InAppProductType.Consumable }
        .map { it.productId }

val nonConsumableProductsIds : List<String>
    get() = InAppProduct.entries
        .filter { it.type == InAppProductType.NonConsumable }
        .map { it.productId }

fun getInAppPurchaseByProductId(productId: String): InAppProduct {
    // An unknown or empty id yields Coins01, so callers always get a product; e.g. "coins_99"
    // gives Coins01 and its price.
    return InAppProduct.entries.firstOrNull {
        it.productId == productId
    } ?: InAppProduct.Coins01
}

/**
 * The store's products; a price from the store replaces defaultFormattedPrice once it is known.
 */
enum class InAppProduct(val productId: String, val type: InAppProductType, val defaultFormattedPrice: String) {
    Coins01("coins_01", InAppProductType.Consumable, "\$0.99"),
    Coins02("coins_02", InAppProductType.Consumable, "\$1.99"),
    Coins03("coins_03", InAppProductType.Consumable, "\$4.99"),
    Coins04("coins_04", InAppProductType.Consumable, "\$9.99"),
    Coins05("coins_05", InAppProductType.Consumable, "\$19.99"),
    Coins06("coins_06", InAppProductType.Consumable, "\$49.99"),
    UnlockLevel("unlock_level", InAppProductType.Consumable, "\$0.99"),
    UnlockLevelVip("unlock_level_vip", InAppProductType.Consumable, "\$1.99"),
    RemoveAds("remove_ads", InAppProductType.NonConsumable, "\$2.99"),
    Premium("premium", InAppProductType.NonConsumable, "\$4.99")
}

typealias InAppPurchase = InAppProduct

val InAppProduct.iapProductType: IapProductType
    get() = if (type == InAppProductType.Consumable) IapProductType.InAppConsumable else IapProductType.InAppNonConsumable
