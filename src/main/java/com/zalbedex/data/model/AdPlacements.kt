/*
 * Holds string lists for the banner, interstitial and rewarded ad formats, each empty by default.
 */
package com.zalbedex.data.model

data class AdPlacements(
    val banner: List<String> = listOf(),
    val interstitial: List<String> = listOf(),
    val rewarded: List<String> = listOf()
)
