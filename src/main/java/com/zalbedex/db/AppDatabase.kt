/*
 * Declares the Room database, version 1 with schema export off, holding the questions and levels
 * tables; DataConverter turns their enum and map columns into strings.
 */
package com.zalbedex.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalbedex.db.dao.LevelDao
import com.zalbedex.db.dao.QuestionDao
import com.zalbedex.db.model.LevelModel
import com.zalbedex.db.model.QuestionModel

@Database(entities = [QuestionModel::class, LevelModel::class], exportSchema = false, version = 1)
@TypeConverters(DataConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun questionDao(): QuestionDao

    abstract fun levelDao(): LevelDao
}
