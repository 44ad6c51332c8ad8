/*
 * Loads the bundled data.json into memory, lays saved progress from the level and question DAOs
 * over it, and exposes lookups over regular and VIP levels and their questions. initialize runs
 * four steps in order: an eligibility check, decoding the JSON into file, copying unlock flags and
 * question state from storage onto the in-memory objects, and a one-time import from a legacy
 * SQLite database. Every accessor goes through getFile, which runs initialize lazily when nothing
 * is loaded yet. Writes are launched on applicationScope without waiting, so they finish after the
 * saving call returns.
 */
package app.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalbedex.data.enums.Language
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.model.file.Question
import com.zalbedex.db.dao.LevelDao
import com.zalbedex.db.dao.QuestionDao
import com.zalbedex.db.model.LevelModel
import com.zalbedex.db.model.OldLevelModel
import com.zalbedex.db.model.OldQuestionModel
import com.zalbedex.db.model.QuestionModel
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Logger
import app.helpers.JsonMapParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class DatabaseManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val dataSyncManager: DataSyncManager,
    private val questionDao: QuestionDao,
    private val levelDao: LevelDao
) {
    /**
     * Null until loadData runs. After that it is the single in-memory copy of levels and
     * questions, which merging, migration and the save paths all change in place.
     */
    private var file: com.zalbedex.data.model.file.File? = null

    suspend fun initialize() {
        dataSyncManager.checkAdEligibility()
        loadData()
        // This step must come after loadData. Otherwise getAllLevels would find file null and
        // re-enter initialize through getFile.
        mergeProgress()
        migrateFromOldVersion()
    }

    private fun loadData() {
        val jsonString = readDataJson()
        file = Json.decodeFromString<com.zalbedex.data.model.file.File>(jsonString)
    }

    private suspend fun mergeProgress() {
        val levelModels = levelDao.getAllLevels()
        val questionModels = questionDao.getAllQuestions()
        val levels = getAllLevels()
        val langCodeSer = dataSyncManager.userId
        // Only rows whose id matches a bundled level are applied. Stored rows with no matching
        // level are ignored.
        levelModels.forEach { levelModel ->
            levels.firstOrNull { it.id == levelModel.id }?.apply {
                isUnlockedWithReward = levelModel.isUnlockedWithReward
                isUnlockedWithCash = levelModel.isUnlockedWithCash
            }
        }
        questionModels.forEach { questionModel ->
            levels.forEach { level ->
                level.questions.firstOrNull { it.id == questionModel.id }?.apply {
                    // Status is copied before the answer check, so it is kept even when the saved
                    // letters are thrown away below.
                    status = questionModel.status
                    var langCode = langCodeSer
                    var answerLocalRom = questionModel.answerStringMap[langCodeSer]
                    var answerLocalFile = answerStringMap[langCodeSer]
                    // Fall back to the current language when either side has no answer for the stored one
                    if(answerLocalRom == null || answerLocalFile == null) {
                        langCode = AppConfig.currentLanguage().code
                        answerLocalRom = questionModel.answerStringMap[langCode] ?: ""
                        answerLocalFile = answerStringMap[langCode] ?: ""
                    }
                    // If the saved answer differs from the bundled one, the saved record takes the
                    // new answer, its letters for that language are cleared, and it is written
                    // back. The in-memory question then keeps its own letter maps. For example,
                    // saved "CAT" against bundled "CATS" stores "CATS" with empty letter lists. If
                    // both sides lack an entry, both become "", the values match, and the saved
                    // letters are copied in.
                    if(answerLocalRom != answerLocalFile) {
                        questionModel.answerStringMap[langCode] = answerLocalFile
                        questionModel.solutionLettersMap[langCode]?.clear()
                        questionModel.keyboardLettersMap[langCode]?.clear()
                        questionDao.insertOrUpdate(questionModel)
                        return@apply
                    }
                    solutionLettersMap = questionModel.solutionLettersMap
                    keyboardLettersMap = questionModel.keyboardLettersMap
                }
            }
        }
    }

    private suspend fun migrateFromOldVersion() {
        // The flag makes the import run at most once. It is set after both tables are processed,
        // even if a read failed and was only logged.
        if (dataSyncManager.readMigratedFromOldDb()) {
            return
        }
        val db = LegacyDbHelper(context)
        Logger.log(message = "DatabaseManager-> migrateDataFromOldVersion-> oldDbHelpers: $db")
        val database = db.readableDatabase
        Logger.log(message = "DatabaseManager-> migrateDataFromOldVersion-> oldDb: $database")
        // Questions are imported before levels. Both tables are read from the same open database,
        // which is closed afterwards.
        migrateOldQuestions(database)
        migrateOldLevels(database)
        database.close()
        dataSyncManager.setMigratedFromOldDb()
    }

    private suspend fun migrateOldLevels(database: SQLiteDatabase) {
        val list = mutableListOf<OldLevelModel>()

        try {
            val cursor = database.query(
                true,
                "level_table",
                arrayOf(
                    "level_num",
                    "is_purchased"
                ),
                null, null, null, null, null, null
            )
            // A missing column gives id 0 or false instead of failing. If the query or a read
            // throws, the rows gathered so far are still applied, but the table is not cleared.
            while (cursor.moveToNext()) {
                val levelNum = cursor.getColumnIndex("level_num")
                val isPurchased = cursor.getColumnIndex("is_purchased")

                val oldLevelModel = OldLevelModel(
                    levelId = if (levelNum != -1) cursor.getInt(levelNum) else 0,
                    isPurchased = isPurchased != -1 && cursor.getInt(isPurchased) == 1
                )
                list.add(oldLevelModel)
            }
            cursor.close()
            database.delete("level_table", null, null)
        } catch (e: Exception) {
            Logger.log(message = "DatabaseManager-> migrateLevels-> Error: ${e.message}")
        }

        val levels = getLevels()
        // Only purchased rows count. They match a level whose string id equals the old number, for
        // example 5 matching "5". A level is saved only if it was not already unlocked with cash.
        list.filter { it.isPurchased }.forEach { oldLevel ->
            levels.firstOrNull { it.id == oldLevel.levelId.toString() }?.let { level ->
                if (!level.isUnlockedWithCash) {
                    level.isUnlockedWithCash = true
                    saveLevel(level)
                }
            }
        }
    }

    private suspend fun migrateOldQuestions(database: SQLiteDatabase) {
        val list = mutableListOf<OldQuestionModel>()

        try {
            val cursor = database.query(
                true,
                "question_table",
                arrayOf(
                    "question_local",
                    "question_id",
                    "answer_txt_map",
                    "topic_id",
                    "status"
                ),
                null, null,
                null, null, null, null
            )
            while (cursor.moveToNext()) {
                val localQuestion =
                    cursor.getColumnIndex("question_local")
                val idIndex = cursor.getColumnIndex("question_id")
                val answersIndex = cursor.getColumnIndex("answer_txt_map")
                val topicIdIndex =
                    cursor.getColumnIndex("topic_id")
                val statusIndex = cursor.getColumnIndex("status")

                // Missing columns fall back to "", 0 or an empty map, so a partly broken row still
                // gets a model.
                val oldQuestionModel = OldQuestionModel(
                    questionLocal = if (localQuestion != -1) cursor.getString(localQuestion) else "",
                    questionId = if (idIndex != -1) cursor.getInt(idIndex) else 0,
                    answerTxtMap = if (answersIndex != -1)
                        JsonMapParser.parseStringMap(cursor.getString(answersIndex))
                    else emptyMap(),
                    topicId = if (topicIdIndex != -1) cursor.getInt(topicIdIndex) else 0,
                    status = if (statusIndex != -1) cursor.getInt(statusIndex) else 0
                )
                list.add(oldQuestionModel)
            }
            cursor.close()
            database.delete("question_table", null, null)
        } catch (e: Exception) {
            Logger.log(message = "DatabaseManager-> migrateQuestions-> Error: ${e.message}")
        }

        val questions = getLevelQuestions()
        // Only rows with status 2 and topic 1 are taken. They are matched against regular-level
        // questions, not VIP ones.
        val solvedQuestions = list.filter {
            it.status == 2 && it.topicId == 1
        }
        Logger.log(message = "DatabaseManager-> migrateDataFromOldVersion-> solvedQuestions: $solvedQuestions")
        var solvedCount = 0
        // Old and new questions are matched by their English answer text, and the first equal one
        // wins. solvedCount counts only questions that change state. If three rows match and one
        // is already Solved, two stars are added.
        solvedQuestions.forEach { oldQuestion ->
            questions.firstOrNull { it.answerStringMap[Language.EN.code] == oldQuestion.answerTxtMap[Language.EN.code] }
                ?.let { question ->
                    if (question.status != QuestionStatus.Solved) {
                        solvedCount++
                        question.status = QuestionStatus.Solved
                        saveQuestion(question)
                    }
                }
        }
        dataSyncManager.addStars(solvedCount)
    }

    fun resetProgress() {
        // The reset runs asynchronously. Stars and both tables are cleared before the in-memory
        // questions are reset, so callers cannot see the reset as finished when this returns.
        applicationScope.launch {
            dataSyncManager.resetStars()
            levelDao.deleteAll()
            questionDao.deleteAll()
            val allLevels = getAllLevels()
            allLevels.forEach { level ->
                level.questions.forEach { question ->
                    question.reset()
                }
            }
        }
    }

    fun saveLevel(level: Level) {
        // The write is launched and not awaited. The row holds only the id and the two unlock
        // flags.
        applicationScope.launch {
            levelDao.insertOrUpdate(
                LevelModel(
                    id = level.id,
                    isUnlockedWithReward = level.isUnlockedWithReward,
                    isUnlockedWithCash = level.isUnlockedWithCash
                )
            )
        }
    }

    fun saveQuestion(question: Question) {
        Logger.log(message = "DatabaseManager-> updateQuestion")
        // The whole Question object is stored in the model under its id, and the write is not
        // awaited.
        applicationScope.launch {
            questionDao.insertOrUpdate(
                QuestionModel(
                    id = question.id,
                    question = question
                )
            )
        }
    }

    suspend fun collectQuestions(): List<Question> {
        // Regular-level questions come first, then VIP ones, each in file order.
        return mutableListOf<Question>().apply {
            addAll(getLevelQuestions())
            addAll(getVipQuestions())
        }
    }

    private fun readDataJson(): String {
        // Any failure to open or read the asset gives an empty string instead of throwing here.
        return try {
            context.assets.open("data.json").bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }

    private suspend fun getFile(): com.zalbedex.data.model.file.File {
        // Lazy start: any accessor called before initialize triggers the full initialize sequence.
        if (file == null) {
            initialize()
        }
        // If loading still left file null, a default File is returned instead of null.
        return file ?: com.zalbedex.data.model.file.File()
    }

    suspend fun getLevelById(id: String): Level {
        // Searches regular and VIP levels together and returns a default level when no id matches.
        return getAllLevels().firstOrNull { it.id == id } ?: Level.createDefaultLevel()
    }

    /**
     * Scans only the regular levels after the given one and returns the first whose starsToUnlock
     * is above stars. With thresholds [0, 10, 20, 30], id at index 1 and 25 stars, index 2 is
     * skipped and index 3 is returned. Returns null if the id is unknown or every later level is
     * already reachable.
     */
    suspend fun getNextLockedLevel(id: String, stars: Int): Level? {
        val levels = getLevels()
        val index = levels.indexOfFirst { it.id == id }
        if (index != -1) {
            for (i in index + 1 until levels.size) {
                if (stars < levels[i].starsToUnlock) {
                    return levels[i]
                }
            }
        } else {
            return null
        }
        return null
    }

    suspend fun getLevels() = getFile().data.levels

    private suspend fun getLevelQuestions(): List<Question> {
        return mutableListOf<Question>().apply {
            getLevels().forEach { level ->
                addAll(level.questions)
            }
        }
    }

    suspend fun getQuestionsCopy(): MutableList<Question> {
        // Each question goes through copy() into a new mutable list. Adding to or removing from
        // this list does not change the in-memory question lists.
        return collectQuestions().map { question -> question.copy() }.toMutableList()
    }

    suspend fun getQuestionCount() = collectQuestions().size

    suspend fun getQuestionTotal(): Int = collectQuestions().size

    suspend fun getLevelByStars(stars: Int): Level? {
        // Needs an exact threshold match. A star count between two thresholds returns null.
        return getLevels().firstOrNull { it.starsToUnlock == stars }
    }

    suspend fun getVipLevels() = getFile().data.vipLevels

    private suspend fun getVipQuestions(): List<Question> {
        return mutableListOf<Question>().apply {
            getVipLevels().forEach { level ->
                addAll(level.questions)
            }
        }
    }

    /**
     * True only when the current star count exactly equals some regular level's threshold.
     */
    suspend fun hasLevelWithStars(): Boolean {
        val stars = dataSyncManager.readStars()
        return getLevels().any { it.starsToUnlock == stars }
    }

    private suspend fun getAllLevels(): List<Level> {
        val file = getFile()
        // Regular levels come before VIP levels in the combined list.
        return file.data.levels + file.data.vipLevels
    }
}
