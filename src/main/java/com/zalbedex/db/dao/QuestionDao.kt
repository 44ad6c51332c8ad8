/*
 * Room access to the questions table through suspending read-all, single upsert and delete-all
 * calls, plus a blocking batch upsert; both upserts replace rows that share a primary key.
 */
package com.zalbedex.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalbedex.db.model.QuestionModel

@Dao
interface QuestionDao {
    @Query("SELECT * FROM questions")
    suspend fun getAllQuestions(): List<QuestionModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(question: QuestionModel)

    @Query("DELETE FROM questions")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateQuestions(questions: List<QuestionModel>)
}
