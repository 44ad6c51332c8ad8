/*
 * Gathers the drawable ids of the wall in one place, so composables refer to them by name. The
 * values are resource ids, not loaded images.
 */
package com.welvatra.offerwallsdk

import com.zalbedex.R

/** Drawable ids of the wall's icons (plain placeholder images). */
object EligibilityIcons {
    val coinsIcon = R.drawable.coin_icon
    /**
     * This is a different drawable from coinsIcon above (ic_coin rather than coin_icon).
     */
    val COINS = R.drawable.ic_coin
    val ribbonIcon = R.drawable.offerwall_ribbon
    val historyIcon = R.drawable.offerwall_history
    val shieldIcon = R.drawable.offerwall_shield
    val offersIcon = R.drawable.offerwall_offers
    val surveysIcon = R.drawable.offerwall_surveys
    val searchIcon = R.drawable.offerwall_search
    val filterIcon = R.drawable.offerwall_filter
    val NO_OFFERS_ICON = R.drawable.offerwall_no_offers
    val featured_offer = R.drawable.offerwall_featured
    val newUsers = R.drawable.offerwall_new_users
    val noVpnProxy = R.drawable.offerwall_no_vpn
    val noEmulators = R.drawable.offerwall_no_emulators
}
