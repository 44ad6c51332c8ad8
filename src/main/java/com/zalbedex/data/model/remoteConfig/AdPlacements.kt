/*
 * Holds a list of strings for each ad format (banner, interstitial, rewarded), each list empty by
 * default.
 */
package com.zalbedex.data.model.remoteConfig

data class AdPlacements(
    val banner: List<String> = emptyList(),
    val interstitial: List<String> = emptyList(),
    val rewarded: List<String> = emptyList()
)
