/*
 * Pairs an OfferType with text; both have defaults, so it needs no arguments.
 */
package com.zalbedex.ui.views

data class SecondBtnData(
    val type: OfferType = OfferType.Non,
    val text: String = ""
)
