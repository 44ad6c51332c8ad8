package com.zalbedex.ui.screens.market

import com.zalbedex.data.enums.SocialNetwork

/**
 Passes the social network to the click callback.
 */
internal class SocialNetworkClickAction(private val onClick: (SocialNetwork) -> Unit, private val network: SocialNetwork) : () -> Unit {
    override fun invoke() {
        // Always passes the network captured at construction.
        onClick(network)
    }
}
