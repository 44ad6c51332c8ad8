package app.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the database of the game's earlier version, whose level_table and question_table
 * DatabaseManager migrates. A fresh install gets the empty tables, so the migration finds nothing.
 */
class LegacyDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS level_table (level_num INTEGER PRIMARY KEY, is_purchased INTEGER)")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS question_table (question_id INTEGER PRIMARY KEY, question_local TEXT, " +
                "answer_txt_map TEXT, topic_id INTEGER, status INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        const val DATABASE_NAME = "game_database.db"
        const val DATABASE_VERSION = 1
    }
}
