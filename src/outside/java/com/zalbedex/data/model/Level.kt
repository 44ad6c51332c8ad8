/*
 * Holds one serializable level of questions and derives its display state from them. Progress,
 * completion and the progress label all count questions whose status is Solved. The name depends
 * on the level type, and locking compares a star balance with the unlock threshold. These values
 * are recomputed on each read, so they follow changes to the mutable questions list.
 */
package com.zalbedex.data.model

import com.zalbedex.data.enums.LevelType
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.utils.LocaleProvider
import localization.AppLanguage
import localization.Localizer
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
    companion object {
        fun createDefaultLevel(): Level = Level(
            id = "",
            type = LevelType.Normal.type,
            nameMap = emptyMap(),
            starsToUnlock = 0,
            coinsToUnlock = 0,
            questions = emptyList(),
            isUnlockedWithReward = false,
            isUnlockedWithCash = false
        )
    }

    private val solvedQuestionsCount: Int
        get() = questions.count { it.status == QuestionStatus.Solved }

    /**
     * With no solved questions this returns 0 without dividing, so an empty list is safe; 3 solved
     * of 4 gives 0.75.
     */
    val progress: Float
        get() = if (solvedQuestionsCount == 0) 0f else solvedQuestionsCount.toFloat() / questions.size

    val progressText: String
        get() = if (isCompleted) Localizer.tr("done")
                else "$solvedQuestionsCount/${questions.size}"

    // Searches every question once, starting at index and wrapping around to the start.
    fun findNextUnsolvedQuestionIdFromIndex(index: Int): String {
        for (i in index until index + questions.size) {
            // With 5 questions and index 3, this checks 3, 4, 0, 1, 2.
            val correctedIndex = i % questions.size
            if (questions[correctedIndex].status != QuestionStatus.Solved) {
                return questions[correctedIndex].id
            }
        }
        // Reached when every question is solved or the list is empty.
        return ""
    }

    val imageUrl: String
        get() = questions.getOrNull(0)?.imageUrl ?: ""

    val levelName: String
        get() = when (type) {
            LevelType.Normal.type -> Localizer.tr("level_x", args = listOf(id))
            // Tries the app language first, then the current locale, then falls back to empty.
            LevelType.Vip.type -> nameMap[AppLanguage.languageCode()]
                ?: nameMap[LocaleProvider.current().code]
                ?: ""
            else -> ""
        }

    fun getStarsLeftToUnlock(currentStarsBalance: Int): Int {
        // Not clamped: a balance above the threshold gives a negative result.
        return starsToUnlock - currentStarsBalance
    }

    /**
     * An empty question list counts as completed, since 0 equals 0.
     */
    val isCompleted: Boolean
        get() = solvedQuestionsCount == questions.size

    fun isNormalLocked(stars: Int): Boolean {
        // Either unlock flag overrides a short star balance.
        return stars < starsToUnlock && !isUnlockedWithReward && !isUnlockedWithCash
    }
}
