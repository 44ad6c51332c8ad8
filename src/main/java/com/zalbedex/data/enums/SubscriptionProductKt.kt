/*
 * Finds subscription products and plans by id, returning a fixed "$0.0" string when either id is
 * unknown, and lists every product id.
 */
package com.zalbedex.data.enums

fun getSubscriptionPlanDefaultFormattedPrice(subscriptionId: String, planId: String): String {
    // A missing product or a missing plan both leave the chain null and so fall to "$0.0".
    return SubscriptionProduct.entries.find { it.productId == subscriptionId }
        ?.let { product ->
            product.plans[planId]?.defaultFormattedPrice
        } ?: "$0.0"
}

fun getSubscriptionProductsIds(): List<String>{
    return SubscriptionProduct.entries.map { it.productId }
}

/**
 * Subscriptions by product id, each with its plans keyed by plan id.
 */
enum class SubscriptionProduct(val productId: String, val plans: Map<String, SubscriptionPlan>) {
    Vip("vip", mapOf(SubscriptionPlan.VipWeekly01.planId to SubscriptionPlan.VipWeekly01))
}
