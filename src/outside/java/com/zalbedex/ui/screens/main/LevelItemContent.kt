/*
 * Lazy-list item content that looks up levels[item] and composes a LevelCell with size and a
 * LevelClickHandler bound to that level.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import com.zalbedex.data.model.file.Level
import com.zalbedex.ui.views.LevelCell

class LevelItemContent(
    private val levels: List<Level>,
    private val size: Int,
    private val onLevelClicked: (Level) -> Unit
) : (b_2, Int, k_2, Int) -> Unit {
    override fun invoke(
        itemScope: b_2, item: Int, composer: k_2,
        changed: Int
    ) {
        var i = changed

        // Bits are filled in only where the caller left them at zero: 4 or 2 from
        // composer.U(itemScope), then 32 or 16 from composer.d(item).
        if ((changed and 0b1110) == 0) {
            i = changed or if (composer.U(itemScope)) 0b0100 else 0b0010
        }

        if ((changed and 0b01110000) == 0) {
            i = i or if (composer.d(item)) 0b0100000 else 0b010000
        }

        // Worked example: changed 128 becomes 130, then 146, and 146 and 0b1011011011 = 146, so
        // composer.M() is called when composer.j() is true. Changed 0 gives 18 and always runs the
        // body.
        if ((i and 0b1011011011) == 0b10010010 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(-632812321, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }

            // item must be a valid index into levels, or this throws.
            val level = levels[item]

            composer.B(1245315184)
            LevelCell(
                level,
                size,
                LevelClickHandler(onLevelClicked, level),
                composer,
                Level.`$stable`,
                0
            )
            composer.T()

            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
