/*
 * Supplies each row of a lazy list of market items: the row at index draws items[index] through
 * MarketScreenKt.ConsumableItem, with a MarketItemClick pairing onItemClick and that item as its
 * click block.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import com.zalbedex.data.enums.MarketItem
import kotlin.jvm.internal.Lambda

/** Item content for the consumable items list. */
class MarketScreenMarketItemContent(
    private val items: List<MarketItem>,
    private val onItemClick: (MarketItem) -> Unit
) : Lambda<Unit>(4), Function4<b_2, Int, k_2, Int, Unit> {

    override fun invoke(scope: b_2, index: Int, composer: k_2, changed: Int) {
        var dirty: Int
        // dirty adds 4 or 2 for scope, and 32 or 16 for index, only where changed leaves those
        // bits at zero. With changed = 128 and both checks false, dirty is 2 or 16 or 128 = 146,
        // which passes the skip test below when composer.j() is true.
        if ((changed and 14) == 0) {
            dirty = (if (composer.U(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }

        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }

        if ((dirty and 731) == 146 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }

            // index must lie within items, or items[index] throws IndexOutOfBoundsException.
            val item = items[index]
            composer.B(1721166759)
            composer.B(-221569716)
            // A new MarketItemClick is made only when composer.U reports true for onItemClick or
            // item, or the slot holds the k_2.a.a() marker.
            val clickChanged = composer.U(onItemClick) or composer.U(item)
            var clickAction = composer.C()
            if (clickChanged || clickAction === k_2.a.a()) {
                clickAction = MarketItemClick(onItemClick, item)
                composer.s(clickAction)
            }
            val onClick = clickAction as Function1<*, *>

            composer.T()
            MarketScreenKt.ConsumableItem(item, onClick, composer, 0)
            composer.T()
            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
