/*
 * Three item kinds an ItemAnimation can use, with Coin as its default.
 */
package com.zalbedex.data.enums

enum class ItemAnimationType {
    Coin,
    Hint,
    Star
}
