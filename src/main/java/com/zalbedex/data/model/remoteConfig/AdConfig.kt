/*
 * Holds the ad placements, defaulting to an AdPlacements instance whose lists are all empty.
 */
package com.zalbedex.data.model.remoteConfig

data class AdConfig(
    val adPlacements: AdPlacements = AdPlacements(),
)
