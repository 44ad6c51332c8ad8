/*
 * Suspending Room access to the levels table: read every row, upsert one level by replacing any
 * row with the same id, or delete all rows.
 */
package com.zalbedex.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalbedex.db.model.LevelModel

@Dao
interface LevelDao {
    @Query("SELECT * FROM levels")
    suspend fun getAllLevels(): List<LevelModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(level: LevelModel)

    @Query("DELETE FROM levels")
    suspend fun deleteAll()
}
