/*
 * Holds one fixed ad unit string per format, set as a default value, unlike the per-format lists
 * in AdPlacements.
 */
package com.zalbedex.data.model.remoteConfig

data class DefaultAdPlacements(
    val banner: String = "ca-app-pub-0000000000000000/0000000001",
    val interstitial: String = "ca-app-pub-0000000000000000/0000000002",
    val rewarded: String = "ca-app-pub-0000000000000000/0000000003"
)
