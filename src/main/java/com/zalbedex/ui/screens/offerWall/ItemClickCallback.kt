/*
 * Binds one OfferWallItem to onEvent, so a no-argument call sends OnOfferWallCollectClicked
 * carrying that item; the offer wall list builds one instance per row.
 */
package com.zalbedex.ui.screens.offerWall

import com.zalbedex.data.model.firestore.OfferWallItem

/**
 * Forwards row taps to the OfferWall collect callback.
 */
internal class ItemClickCallback(
    private val onEvent: (OfferWallViewModel.OfferWallEvent) -> Unit,
    private val item: OfferWallItem,
) : Function0<Unit> {
    private fun dispatchAction() = onEvent(OfferWallViewModel.OfferWallEvent.OnOfferWallCollectClicked(item))

    override operator fun invoke() = dispatchAction()
}
