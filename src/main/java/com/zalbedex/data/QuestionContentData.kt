/*
 * Immutable bundle of a question's type, image URL, mask flag, trivia text and trivia image URL.
 */
package com.zalbedex.data

import com.zalbedex.data.enums.QuestionType

data class QuestionContentData(
    val questionType: QuestionType,
    val questionImageUrl: String,
    val questionImageShowMask: Boolean,
    val questionTriviaText: String,
    val questionTriviaImageUrl: String
)
