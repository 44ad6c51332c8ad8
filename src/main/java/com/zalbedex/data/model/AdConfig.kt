/*
 * Wraps ad placement settings, defaulting to an AdPlacements whose lists are all empty.
 */
package com.zalbedex.data.model

data class AdConfig(
    val adPlacements: AdPlacements = AdPlacements()
)
