/*
 * Keyboard extra kinds, serialized as the lowercase names letters and numbers.
 */
package com.zalbedex.data.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class KeyboardExtraType {
    @SerialName("letters")
    Letters,

    @SerialName("numbers")
    Numbers
}
