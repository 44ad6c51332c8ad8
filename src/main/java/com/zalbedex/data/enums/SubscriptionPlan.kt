/*
 * Pairs each subscription plan's id with a fallback price string for display.
 */
package com.zalbedex.data.enums

enum class SubscriptionPlan(
    val planId: String,
    val defaultFormattedPrice: String
) {
    VipWeekly01(
        planId = "weekly-01",
        defaultFormattedPrice = "\$2.99"
    )
}
