/*
 * Level kinds, normal or VIP, each with a lowercase type string.
 */
package com.zalbedex.data.enums

enum class LevelType(val type:String) {
    Normal("normal"),
    Vip("vip")
}
