/*
 * Links each VIP perk to a text id and an AppDrawables image resource.
 */
package com.zalbedex.data.enums

import resources.AppDrawables

enum class VipReward(
    val textId: String,
    val imageRes: Int
) {
    NoAds(
        textId = "no_ads",
        imageRes = AppDrawables.icNoAds
    ),
    ExclusiveContent(
        textId = "exclusive_content",
        imageRes = AppDrawables.icExclusiveContent
    )
}
