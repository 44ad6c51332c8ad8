/*
 * Carries one question's id, topic id, status code, text and answer-text map.
 */
package com.zalbedex.db.model

data class OldQuestionModel(
    val questionLocal: String,
    val questionId: Int,
    val answerTxtMap: Map<String, String>,
    val topicId: Int,
    val status: Int
)
