/*
 * Sorts in-app products into consumable, non-consumable and Sub kinds.
 */
package com.zalbedex.data.enums

enum class IapProductType {
    InAppConsumable,
    InAppNonConsumable,
    Sub
}
