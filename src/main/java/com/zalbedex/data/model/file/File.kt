/*
 * Serializable root that nests Data under "data", using an empty Data when absent.
 */
package com.zalbedex.data.model.file

import kotlinx.serialization.Serializable

@Serializable
data class File(
    val data: Data = Data()
)
