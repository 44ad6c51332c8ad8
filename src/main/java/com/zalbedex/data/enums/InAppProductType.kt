/*
 * Two product kinds that InAppProduct filters its id lists by.
 */
package com.zalbedex.data.enums

enum class InAppProductType {
    Consumable,NonConsumable
}
