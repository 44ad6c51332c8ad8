/*
 * Question kinds, serialized as image or trivia by kotlinx.serialization.
 */
package com.zalbedex.data.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class QuestionType {
    @SerialName("image")
    Image,
    @SerialName("trivia")
    Trivia
}
