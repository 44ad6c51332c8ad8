/*
 * Describes an item animation by its type and an amount range, defaulting to Coin and 8 to 12.
 */
package com.zalbedex.data

import com.zalbedex.data.enums.ItemAnimationType

data class ItemAnimation(
    val type: ItemAnimationType = ItemAnimationType.Coin,
    val amountRange: Pair<Int, Int> = Pair(8, 12)
)
