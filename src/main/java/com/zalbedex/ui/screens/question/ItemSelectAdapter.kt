/*
 * Ignores the OfferType passed to invoke and calls onSelect with button.type, so the result
 * depends only on the SecondBtnData given at construction.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.views.OfferType
import com.zalbedex.ui.views.SecondBtnData

private class ItemSelectAdapter(
    private val onSelect: (OfferType) -> Unit,
    private val button: SecondBtnData
) : (OfferType) -> Unit {

    override fun invoke(it: OfferType) {
        onItemSelected(it)
    }

    fun onItemSelected(it: OfferType) {
        onSelect(button.type)
    }
}
