/*
 * Serializable level model that holds its questions and unlock costs. Its methods derive progress,
 * display name and lock state from question statuses and a caller-supplied star balance. Progress,
 * progress text and completion all count Solved questions, so they agree.
 */
package com.zalbedex.data.model.file

import app.helpers.LocaleHelper
import app.helpers.LocalizedStrings
import com.zalbedex.data.enums.LevelType
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.utils.AppConfig
import kotlinx.serialization.Serializable

@Serializable
data class Level(
    var id: String = "",
    var type: String = LevelType.Normal.type,
    var nameMap: Map<String, String> = emptyMap(),
    var starsToUnlock: Int = 0,
    var coinsToUnlock: Int = 0,
    var questions: List<Question> = emptyList(),
    var isUnlockedWithReward: Boolean = false,
    var isUnlockedWithCash: Boolean = false
) {
    private fun getSolvedQuestionsCount(): Int {
        return questions.count { it.status == QuestionStatus.Solved }
    }

    // Searches forward from index, wrapping around to the start of the list.
    fun findNextUnsolvedQuestionIdFromIndex(index: Int): String =
        (index until index + questions.size).firstNotNullOfOrNull { i ->
            questions[i % questions.size].takeUnless { it.status == QuestionStatus.Solved }?.id
        }.orEmpty()

    /**
     * Uses the first question's image, or an empty string when the level has no questions.
     */
    fun getImageUrl() = if (questions.isEmpty()) "" else questions[0].imageUrl

    fun getLevelName() = when (type) {
        LevelType.Normal.type -> LocalizedStrings.getString("level_x", args = listOf(id))
        LevelType.Vip.type -> {
            // The language code is tried before the configured country code, and an empty string
            // is the fallback.
            nameMap[LocaleHelper.getLanguageCode()]
                ?: nameMap[AppConfig.country.code]
                ?: ""
        }

        else -> ""
    }

    fun getProgress(): Float {
        val solved = getSolvedQuestionsCount()
        // The zero check also covers an empty list, avoiding a division by zero; for example, 3 of
        // 4 solved gives 0.75.
        return if (solved == 0) 0f else solved.toFloat() / questions.size
    }

    fun getProgressText() =
        if (isCompleted()) LocalizedStrings.getString("done") else "${getSolvedQuestionsCount()}/${questions.size}"

    /**
     * The result goes negative when the balance exceeds the requirement; for example, 10 - 12
     * gives -2.
     */
    fun getStarsLeftToUnlock(currentStarsBalance: Int): Int =
        starsToUnlock - currentStarsBalance

    /**
     * A level with no questions counts as completed, since 0 equals 0.
     */
    fun isCompleted(): Boolean = getSolvedQuestionsCount() == questions.size

    /**
     * Either unlock flag overrides a star shortfall.
     */
    fun isNormalLocked(stars: Int) = stars < starsToUnlock && !isUnlockedWithReward && !isUnlockedWithCash

    companion object {
        fun createDefaultLevel() = Level("", LevelType.Normal.type, emptyMap(), 0, 0, emptyList())
    }
}
