/*
 * Keeps an activity and, when invoked with no arguments, sends OnStartClicked with that activity
 * to onEvent; the offer wall button uses it.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity

internal class PurchaseClickCallback(
    private val onEvent: (OfferWallViewModel.OfferWallEvent) -> Unit,
    private val activity: Activity,
) : Function0<Unit> {
    private fun dispatchAction() = onEvent(OfferWallViewModel.OfferWallEvent.OnStartClicked(activity))

    override operator fun invoke() = dispatchAction()
}
