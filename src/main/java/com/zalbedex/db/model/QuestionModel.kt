/*
 * Stores one question's play state as a Room entity in the questions table, keyed by a string id.
 * Besides the answer strings, it keeps per-key lists of solution and keyboard letters, a lives
 * count, two life-timing values and a status.
 */
package com.zalbedex.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.model.file.Question

@Entity(tableName = "questions")
data class QuestionModel(
    @PrimaryKey val id: String,
    val answerStringMap: MutableMap<String, String>,
    var solutionLettersMap: MutableMap<String, MutableList<SolutionLetterModel>>,
    var keyboardLettersMap: MutableMap<String, MutableList<KeyboardLetterModel>>,
    var lives: Int,
    var lastLifeTime: Long,
    var remainingTimeUntilNextLife: Long,
    var status: QuestionStatus
) {
    /**
     * Builds the entity from a Question, taking every field from it except the id, which the
     * caller passes in.
     */
    constructor(id: String, question: Question) : this(
        id = id,
        answerStringMap = question.answerStringMap,
        solutionLettersMap = question.solutionLettersMap,
        keyboardLettersMap = question.keyboardLettersMap,
        lives = question.lives,
        lastLifeTime = question.lastLifeTime,
        remainingTimeUntilNextLife = question.remainingTimeUntilNextLife,
        status = question.status
    )
}
