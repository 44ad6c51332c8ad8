package com.zalbedex.ui.screens.market

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q1_2
import com.zalbedex.data.enums.MarketItem

/**
 Links the reference to another reference with a margin and centers it against the parent.
 Its visibility follows whether the item has a discount.
 */
internal class DiscountBadgeConstraint(private val startRef: m_2, private val margin: Float, private val item: MarketItem) : (l_2) -> Unit {
    private fun l_2.constrainDiscountBadge() {
        m1_2.a(g(), startRef.f(), margin, 0.0f, 4, null)
        l_2.d(this, h(), 0.0f, 2, null)
        // Any nonzero discountPercent, negative included, selects q1_2.b.c(); only exactly 0
        // selects q1_2.b.b().
        p(if (item.discountPercent != 0) q1_2.b.c() else q1_2.b.b())
    }

    override fun invoke(scope: l_2) = scope.constrainDiscountBadge()
}
