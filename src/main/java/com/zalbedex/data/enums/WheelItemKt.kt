/*
 * Defines the wheel's six slices, each paying coins or hints with a stop weight, an icon and a
 * color pair. It also exposes those color pairs in slice order.
 */
package com.zalbedex.data.enums

import androidx.compose.ui.graphics.Color as ColorValue
import resources.AppDrawables

/**
 * The list follows declaration order, so index i holds the colors of the slice at index i.
 */
fun getWheelItemsColors(): List<Pair<ColorValue, ColorValue>> {
    return WheelItem.entries.map { it.colors }
}

/**
 * The wheel's slices in order; targetPercent weighs how often the spin stops on each.
 */
enum class WheelItem(
    val coinsAmount: Int,
    val hintsAmount: Int,
    val targetPercent: Int,
    val imageRes: Int,
    val colors: Pair<ColorValue, ColorValue>
) {
    /**
     * The weights sum to 100 (30+20+20+12+12+6), so each is a percentage; Coins20 at 30 is five
     * times as likely as Hint3 at 6.
     */
    Coins20(20, 0, 30, AppDrawables.coinIcon, ColorValue(0xFFFFC107) to ColorValue(0xFFFF8F00)),
    Hint1(0, 1, 20, AppDrawables.hintIcon, ColorValue(0xFF42A5F5) to ColorValue(0xFF1565C0)),
    Coins50(50, 0, 20, AppDrawables.coinIcon, ColorValue(0xFF66BB6A) to ColorValue(0xFF2E7D32)),
    Hint2(0, 2, 12, AppDrawables.hintIcon, ColorValue(0xFFAB47BC) to ColorValue(0xFF6A1B9A)),
    Coins100(100, 0, 12, AppDrawables.coinIcon, ColorValue(0xFFEF5350) to ColorValue(0xFFC62828)),
    Hint3(0, 3, 6, AppDrawables.hintIcon, ColorValue(0xFF26C6DA) to ColorValue(0xFF00838F))
}
