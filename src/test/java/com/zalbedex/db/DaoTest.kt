/*
 * Runs the Room DAOs against an in-memory AppDatabase. The test checks that insertOrUpdate
 * replaces a level row with the same id, and that a question model keeps its status and letter
 * maps through a store and read. It also checks that deleteAll empties both tables.
 */
package com.zalbedex.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.model.file.Question
import com.zalbedex.db.model.LevelModel
import com.zalbedex.db.model.QuestionModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh empty database.
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun levelsAndQuestionsAreStoredReplacedAndDeleted() = runBlocking {
        db.levelDao().insertOrUpdate(LevelModel("1", isUnlockedWithCash = true))
        // The same id "1" is inserted again, so the whole row is replaced: the stored level has
        // isUnlockedWithCash back at its default.
        db.levelDao().insertOrUpdate(LevelModel("1", isUnlockedWithReward = true))
        assertEquals(listOf(LevelModel("1", isUnlockedWithReward = true)), db.levelDao().getAllLevels())

        val question = Question(id = "7", answerStringMap = mutableMapOf("en" to "SUN"))
        // The letters are initialized first, so the maps compared below are not empty and really
        // pass through the stored form.
        question.initLettersAndReturnLanguage("en", isTutorial = false)
        question.status = QuestionStatus.Solved
        db.questionDao().insertOrUpdate(QuestionModel("1_7", question))
        val stored = db.questionDao().getAllQuestions().single()
        assertEquals(QuestionStatus.Solved, stored.status)
        assertEquals(question.solutionLettersMap, stored.solutionLettersMap)
        assertEquals(question.keyboardLettersMap, stored.keyboardLettersMap)

        db.questionDao().deleteAll()
        db.levelDao().deleteAll()
        assertEquals(0, db.questionDao().getAllQuestions().size + db.levelDao().getAllLevels().size)
    }
}
