package com.zalbedex.data.model.remoteConfig

import com.zalbedex.data.enums.OfferwallProvider

/**
 * The offerwall is hidden unless config sets show; provider holds the enum's providerName string,
 * defaulting to Welvatra.
 */
data class OfferwallConfig(
    val show: Boolean = false,
    val provider: String = OfferwallProvider.Welvatra.providerName
)
