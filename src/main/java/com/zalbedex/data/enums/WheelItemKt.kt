package com.zalbedex.data.enums

import graphics.ColorValue

/**
 * Gives one color pair per WheelItem, in enum declaration order.
 */
fun getWheelItemsColors(): List<Pair<ColorValue, ColorValue>> {
    return WheelItem.entries.map { it.colors }
}
