/*
 * Supplies each row of a lazy list of social networks. A row draws networks[index] through
 * MarketScreenKt.SocialNetwork with a SocialNetworkClick as its click block, or draws nothing when
 * that network is consumed.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import com.zalbedex.data.enums.SocialNetwork
import kotlin.jvm.internal.Lambda

/** Item content for the social networks list. */
class MarketScreenSocialNetworkItem(
    private val networks: List<SocialNetwork>,
    private val onNetworkClick: (SocialNetwork) -> Unit
) : Lambda<Unit>(4), Function4<b_2, Int, k_2, Int, Unit> {

    override fun invoke(scope: b_2, index: Int, composer: k_2, changed: Int) {
        var dirty: Int
        if ((changed and 14) == 0) {
            dirty = (if (composer.U(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }

        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }

        // Same skip rule as the market item rows: changed = 128 with scope and index unchanged
        // gives dirty 146, and with composer.j() true the row is skipped.
        if ((dirty and 731) == 146 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }

            val network = networks[index]
            composer.B(1720555811)
            // A consumed network still has its index in the list but emits nothing beyond the
            // composer.B and composer.T pair, so its slot stays empty while the item count is
            // unchanged.
            if (network.isConsumed) {
                composer.T()
            } else {
                composer.B(-221586355)
                // The click block is rebuilt only when composer.U reports true for onNetworkClick
                // or network, or the slot holds the k_2.a.a() marker.
                val clickChanged = composer.U(onNetworkClick) or composer.U(network)
                var clickAction = composer.C()
                if (clickChanged || clickAction === k_2.a.a()) {
                    clickAction = SocialNetworkClick(onNetworkClick, network)
                    composer.s(clickAction)
                }
                val onClick = clickAction as Function1<*, *>

                composer.T()
                MarketScreenKt.SocialNetwork(network, onClick, composer, 0)
                composer.T()
            }

            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
