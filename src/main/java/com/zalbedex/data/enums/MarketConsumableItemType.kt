/*
 * Consumable market item kinds; Coins is the only one defined.
 */
package com.zalbedex.data.enums

enum class MarketConsumableItemType {
    Coins
}
