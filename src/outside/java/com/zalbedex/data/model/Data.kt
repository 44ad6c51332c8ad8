/*
 * Serializable holder for regular and VIP level lists, each empty when missing from the decoded
 * input.
 */
package com.zalbedex.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val levels: List<Level> = listOf(),
    val vipLevels: List<Level> = listOf()
)
