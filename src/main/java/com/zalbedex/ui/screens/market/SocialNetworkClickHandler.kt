/*
 * Turns a social network click into an OnSocialNetworkClicked event; the event carries the network
 * captured at construction, not the argument given to invoke.
 */
package com.zalbedex.ui.screens.market

import com.zalbedex.data.enums.SocialNetwork

class SocialNetworkClickHandler(
    private val onEvent: (MarketViewModel.UiEvent) -> Unit,
    private val network: SocialNetwork
) : (SocialNetwork) -> Unit {
    override fun invoke(p1: SocialNetwork) {
        onEvent(MarketViewModel.UiEvent.OnSocialNetworkClicked(network))
    }

}
