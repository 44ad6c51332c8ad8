/*
 * Room type converters that store map columns as Gson JSON text and enum columns as their constant
 * names, then convert them back on read. The converters come in pairs by type, and a column reads
 * back correctly only when the matching pair wrote it, so changing a serialized model's fields or
 * an enum's constants changes what existing rows decode to.
 */
package com.zalbedex.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.SolutionLetterStatus
import com.zalbedex.db.model.KeyboardLetterModel
import com.zalbedex.db.model.SolutionLetterModel

object DataConverter {
    private val gson = Gson()

    //for map<string, List<KeyboardLetterModel>>
    @TypeConverter
    fun fromKeyboardLetterMap(value: String): MutableMap<String, MutableList<KeyboardLetterModel>> {
        // The anonymous TypeToken subclass keeps the generic argument types at runtime, so Gson
        // builds KeyboardLetterModel objects inside the lists instead of plain maps.
        val mapType = object : TypeToken<Map<String, List<KeyboardLetterModel>>>() {}.type
        return gson.fromJson(value, mapType)
    }

    @TypeConverter
    fun toKeyboardLetterMap(map: MutableMap<String, MutableList<KeyboardLetterModel>>): String {
        // Gson names the JSON properties after the model's fields, so renaming a field in
        // KeyboardLetterModel stops older stored values from filling it.
        return gson.toJson(map)
    }


    //for map<string, List<SolutionLetterModel>>
    @TypeConverter
    fun fromSolutionLetterMap(value: String): MutableMap<String, MutableList<SolutionLetterModel>> {
        val mapType = object : TypeToken<Map<String, List<SolutionLetterModel>>>() {}.type
        return gson.fromJson(value, mapType)
    }

    @TypeConverter
    fun toSolutionLetterMap(map: MutableMap<String, MutableList<SolutionLetterModel>>): String {
        return gson.toJson(map)
    }


    //for map<string, string>
    @TypeConverter
    fun fromStringMap(value: String): MutableMap<String, String> {
        val mapType = object : TypeToken<Map<String, String>>() {}.type
        return gson.fromJson(value, mapType)
    }

    @TypeConverter
    fun toStringMap(map: MutableMap<String, String>): String {
        return gson.toJson(map)
    }

    // QuestionStatus
    @TypeConverter
    fun fromQuestionStatus(value: com.zalbedex.data.enums.QuestionStatus): String = value.name

    /**
     * Enum.valueOf throws IllegalArgumentException for a name with no matching constant, so
     * renaming or removing a QuestionStatus constant makes older rows fail to read; the other enum
     * readers behave the same way.
     */
    @TypeConverter
    fun toQuestionStatus(value: String): com.zalbedex.data.enums.QuestionStatus = com.zalbedex.data.enums.QuestionStatus.valueOf(value)

    // KeyboardExtraType
    @TypeConverter
    fun fromKeyboardExtraType(value: com.zalbedex.data.enums.KeyboardExtraType): String = value.name

    @TypeConverter
    fun toKeyboardExtraType(value: String): com.zalbedex.data.enums.KeyboardExtraType = com.zalbedex.data.enums.KeyboardExtraType.valueOf(value)

    // LetterState
    @TypeConverter
    fun fromLetterState(value: LetterState): String = value.name

    @TypeConverter
    fun toLetterState(value: String): LetterState = LetterState.valueOf(value)

    // SolutionLetterStatus
    @TypeConverter
    fun fromSolutionLetterStatus(value: SolutionLetterStatus): String = value.name

    @TypeConverter
    fun toSolutionLetterStatus(value: String): SolutionLetterStatus = SolutionLetterStatus.valueOf(value)
}
