/*
 * Holds the regular and VIP level lists; absent keys decode as empty lists.
 */
package com.zalbedex.data.model.file

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val levels: List<Level> = emptyList(),
    val vipLevels: List<Level> = emptyList()
)
