/*
 * Top-level lookups that build product id lists from the InAppPurchase entries, or find an entry
 * by its id.
 */
@file:JvmName("InAppPurchaseKt")

package com.zalbedex.data.enums

fun getAllProductsIds(): List<String> {
    val result = InAppPurchase.values().map {
        it.productId
    }.toMutableList()
    // These two ids belong to no entry, so they appear only in this list.
    result.add("vip")
    result.add("weekly_01")
    return result
}

fun getInAppPurchaseForProductId(productId: String): InAppPurchase {
    // An unknown id falls back to Coins01 instead of failing.
    return InAppPurchase.values().firstOrNull {
        it.productId == productId
    } ?: InAppPurchase.Coins01
}

fun getConsumableProductIds(): List<String> {
    return InAppPurchase.values().filter {
        it.iapProductType == IapProductType.InAppConsumable
    }.map { it.productId }
}
fun getNonConsumableProductsIds(): List<String> {
    return InAppPurchase.values().filter {
        it.iapProductType == IapProductType.InAppNonConsumable
    }.map { it.productId }
}
